/*
 * Shows one comment passed in the intent and, when allowed, posts a reply to it. initView reads
 * the Comment and product type, fills the header and wires the post button to reply. reply sends
 * the text through CommentActivity.sendComment; on a non-null result it clears the box and posts a
 * CommentInfoEventbus carrying the work's type and id. initData, initInfo and onThemeChanged do
 * nothing here.
 */
package com.obrelix.reader.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.obrelix.reader.R;
import com.obrelix.reader.base.BaseActivity;
import com.obrelix.reader.eventbus.CommentInfoEventbus;
import com.obrelix.reader.model.Comment;
import com.obrelix.reader.ui.utils.MyGlide;
import com.obrelix.reader.ui.utils.MyToast;
import com.obrelix.reader.utils.LanguageUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * One comment ("comment", with "comment_id" and "productType" 1 book or 2 comic) and, when
 * "is_show_input" is set, a box to reply to it. A reply posted tells the comment lists of that
 * work to reload (CommentInfoEventbus).
 */
public class CommentInfoActivity extends BaseActivity {

    private Comment comment;
    private int productType;
    private EditText input;

    @Override
    public int initContentView() {
        hasTopBar = true;
        titleResId = R.string.CommentListActivity_title;
        return R.layout.activity_comment_info;
    }

    @Override
    public void initView() {
        // The "comment" extra must be present, because the lines below read its fields without a
        // null check.
        comment = (Comment) intent.getSerializableExtra("comment");
        // Defaults to 1 when the extra is absent; only 2 makes reply use the comic id.
        productType = intent.getIntExtra("productType", 1);
        ((TextView) findViewById(R.id.activity_comment_info_nickname)).setText(comment.getNickname());
        ((TextView) findViewById(R.id.activity_comment_info_content)).setText(comment.content);
        ((TextView) findViewById(R.id.activity_comment_info_time)).setText(comment.time);
        MyGlide.GlideImageNoSize(activity, comment.avatar, findViewById(R.id.activity_comment_info_avatar), R.mipmap.icon_def_head);
        input = findViewById(R.id.activity_comment_info_input);
        input.setHint(LanguageUtil.getString(activity, R.string.CommentListActivity_huifu) + comment.getNickname());
        // The input row is hidden unless "is_show_input" is true, but the post listener below is
        // still attached either way.
        findViewById(R.id.activity_comment_info_input_layout).setVisibility(
                intent.getBooleanExtra("is_show_input", false) ? View.VISIBLE : View.GONE);
        findViewById(R.id.activity_comment_info_post).setOnClickListener(v -> reply());
    }

    private void reply() {
        String text = input.getText().toString().trim();
        if (text.isEmpty()) {
            MyToast.ToashError(activity, R.string.CommentListActivity_some);
            return;
        }
        // For example, productType 2 takes comic_id and any other value takes book_id; the same id
        // goes into the event, so listeners can match the right work.
        long workId = productType == 2 ? comment.comic_id : comment.book_id;
        // The "comment_id" extra must be a String holding a decimal number; a missing or
        // non-numeric value makes Long.parseLong throw before anything is sent.
        CommentActivity.sendComment(activity, productType, workId, 0, Long.parseLong(intent.getStringExtra("comment_id")), text, posted -> {
            // A null result means nothing was posted, so the typed text stays in the box and no
            // event is sent.
            if (posted == null) return;
            input.setText("");
            CommentInfoEventbus event = new CommentInfoEventbus();
            event.productType = productType;
            event.currentId = workId;
            EventBus.getDefault().post(event);
        });
    }

    @Override
    public void initData() {
    }

    @Override
    public void initInfo(String json) {
    }

    @Override
    public void onThemeChanged() {
    }
}

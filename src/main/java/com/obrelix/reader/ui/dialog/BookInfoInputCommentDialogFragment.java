/*
 * Shows a dialog anchored at the bottom with a text field for writing a comment on a product, or a
 * reply when a Comment is given. initView sets the panel background, puts the replied-to nickname
 * in the hint and opens the keyboard. The post button sends non-empty text through
 * CommentActivity.sendComment and closes the dialog, while the close button and any dismissal hide
 * the keyboard. The constructor with arguments supplies the activity, product type, id and parent
 * comment; the empty one leaves them at 0 and null.
 */
package com.obrelix.reader.ui.dialog;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.OnClick;

import com.obrelix.reader.R;
import com.obrelix.reader.base.BaseDialogFragment;
import com.obrelix.reader.model.Comment;
import com.obrelix.reader.ui.activity.CommentActivity;
import com.obrelix.reader.ui.fragment.BookInfoContentFragment;
import com.obrelix.reader.ui.utils.ColorsUtil;
import com.obrelix.reader.ui.utils.MyShape;
import com.obrelix.reader.ui.utils.SoftInputUtil;
import com.obrelix.reader.utils.LanguageUtil;

public class BookInfoInputCommentDialogFragment extends BaseDialogFragment {

    @BindView(R.id.dialog_book_info_input_comment_layout)
    LinearLayout linearLayout;
    @BindView(R.id.dialog_book_info_input_comment_editText)
    EditText editText;

    /**
     * productType and currentId are passed unchanged to sendComment.
     */
    private int productType;
    private long currentId;
    /**
     * Null when writing a new comment, otherwise the comment being replied to.
     */
    private Comment comment;

    private BookInfoContentFragment.OnCommentPostListener postListener;

    public BookInfoInputCommentDialogFragment() {
    }

    public BookInfoInputCommentDialogFragment(FragmentActivity activity, int productType, long currentId, Comment comment) {
        super(Gravity.BOTTOM, activity);
        this.productType = productType;
        this.currentId = currentId;
        this.comment = comment;
    }


    @Override
    public int initContentView() {
        return R.layout.dialog_book_info_input_comment;
    }

    @Override
    public void initInfo(String result) {

    }

    @Override
    public void initView() {
        linearLayout.setBackground(MyShape.setMyShapeRadiusWithBg(activity, 8, 8, 0, 0, ColorsUtil.getAppBgWhiteOrBlackColor(activity)));

        if (comment != null) {
            // The hint becomes the reply label followed directly by the parent's nickname.
            editText.setHint(LanguageUtil.getString(activity, R.string.CommentListActivity_huifu) + comment.getNickname());
        }

        // Posted so the keyboard request runs after the field has been laid out; asking straight
        // away in initView can come before the view can take focus.
        editText.post(() -> SoftInputUtil.showSoftInput(activity, editText));
    }

    @Override
    public void initData() {

    }

    @OnClick({R.id.dialog_book_info_input_comment_close_layout, R.id.dialog_book_info_input_comment_post})
    public void onCommentClick(View view) {
        switch (view.getId()) {
            case R.id.dialog_book_info_input_comment_close_layout:
                SoftInputUtil.hideSoftInput(activity, editText);
                // dismissAllowingStateLoss closes the dialog even after the activity has saved its
                // state, where a plain dismiss would throw.
                dismissAllowingStateLoss();
                break;
            case R.id.dialog_book_info_input_comment_post:
                String text = editText.getText().toString();
                // Empty text leaves the dialog open and sends nothing; text of only spaces is not
                // empty and is sent.
                if (TextUtils.isEmpty(text)) {
                    return;
                }
                SoftInputUtil.hideSoftInput(activity, editText);
                // The text has already been read, so closing first loses nothing; for a reply the
                // next call parses comment_id with Long.parseLong, which throws on a non-numeric
                // id.
                dismissAllowingStateLoss();
                // No chapter is given; a reply names its parent comment, and 0 sends a new comment.
                CommentActivity.sendComment(activity, productType, currentId, 0, comment != null ? Long.parseLong(comment.comment_id) : 0, text, posted -> editText.setText(""));
                break;
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Covers dismissal by back press or touch outside, which never pass through
        // onCommentClick.
        SoftInputUtil.hideSoftInput(activity, editText);
        super.onDismiss(dialog);
    }
}

/*
 * Shows a paged list of comments for a book (productType 1) or a comic (productType 2), optionally
 * limited to one chapter, and lets the user post a new comment from the bottom input. initView
 * reads the intent extras, builds the adapter and title, then init wires the keyboard send action.
 * initData requests one page, showing a skeleton placeholder on the first load when the caller
 * passed a nonzero count, and initInfo takes the returned JSON, merges it into commentList and
 * updates the title count, load-more state and empty view. Posting goes through the static
 * sendComment, whose callback resets page to 1 and reloads. EventBus subscribers reload on a
 * matching CommentInfoEventbus and drop a removed Comment, and the back key returns the count with
 * result code 111.
 */
package com.obrelix.reader.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.obrelix.reader.R;
import com.obrelix.reader.base.BaseActivity;
import com.obrelix.reader.eventbus.BookBottomTabRefresh;
import com.obrelix.reader.eventbus.CommentInfoEventbus;
import com.obrelix.reader.eventbus.CommentRefresh;
import com.obrelix.reader.eventbus.RefreshMine;
import com.obrelix.reader.model.Comment;
import com.obrelix.reader.model.CommentItem;
import com.obrelix.reader.net.HttpUtils;
import com.obrelix.reader.net.ReaderParams;
import com.obrelix.reader.ui.adapter.CommentAdapter;
import com.obrelix.reader.ui.adapter.SkeletonCommentAdapter;
import com.obrelix.reader.ui.link.EventReportUtils;
import com.obrelix.reader.ui.utils.ColorsUtil;
import com.obrelix.reader.ui.utils.ImageUtil;
import com.obrelix.reader.ui.utils.LoginUtils;
import com.obrelix.reader.ui.utils.MyShape;
import com.obrelix.reader.ui.utils.MyToast;
import com.obrelix.reader.ui.utils.StatusBarUtil;
import com.obrelix.reader.ui.view.EditTextMaxLength;
import com.obrelix.reader.ui.view.Input;
import com.obrelix.reader.ui.view.SkeletonView;
import com.obrelix.reader.ui.view.screcyclerview.SCRecyclerView;
import com.obrelix.reader.utils.LanguageUtil;
import com.obrelix.reader.utils.SystemUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 评论
 */
public class CommentActivity extends BaseActivity {

    @BindView(R.id.activity_comment_layout)
    RelativeLayout layout;
    @BindView(R.id.public_sns_topbar_back_img)
    ImageView backImg;
    /*
     * 列表
     * */
    @BindView(R.id.piblic_recycleview_layout)
    RelativeLayout recyclerViewLayout;
    @BindView(R.id.public_recycleview)
    SCRecyclerView publicRecycleview;
    /*
     * 无数据
     * */
    @BindView(R.id.fragment_option_noresult)
    LinearLayout noResultLayout;
    @BindView(R.id.fragment_option_noresult_text)
    TextView fragment_option_noresult_text;
    /*
     * 添加评论
     * */
    @BindView(R.id.activity_comment_list_add_comment_layout)
    RelativeLayout addCommentLayout;
    @BindView(R.id.activity_comment_list_add_comment)
    EditTextMaxLength editText;
    /**
     * Id of the book or comic, sent as book_id or comic_id depending on productType; 0 when the
     * extra is absent.
     */
    private long currentId;
    /**
     * 0 means comments on the whole work; a nonzero value scopes both the list and new posts to
     * that chapter and picks the chapter title string.
     */
    private long chapterId;
    /**
     * 1 selects the book endpoints and 2 the comic endpoints; any other value leaves the request
     * url empty.
     */
    private int productType;
    /*
     * 适配器
     * */
    private CommentAdapter mAdapter;
    private List<Comment> commentList;
    private CommentItem commentItem;
    /**
     * When true the title stays fixed and never shows the count.
     */
    private boolean isComicClickComment;
    /**
     * Count supplied by the caller; only used to decide whether the skeleton placeholder is shown.
     */
    private int commentNum;
    /**
     * Latest total from the server, changed by posts and removals and handed back when the back
     * key is pressed.
     */
    private int commentCount;
    @BindView(R.id.public_linear)
    LinearLayout publicLinear;
    /**
     * Only built in initData when commentNum > 0 and no page has loaded yet.
     */
    private SkeletonView.Builder skeleton;

    @Override
    public int initContentView() {
        immersive = true;
        tracking = true;
        hasTopBar = true;
        return R.layout.activity_comment;
    }

    @Override
    public void initView() {
        fragment_option_noresult_text.setText(LanguageUtil.getString(activity, R.string.app_no_pinglun));
        currentId = getIntent().getLongExtra("current_id", 0);
        chapterId = getIntent().getLongExtra("chapter_id", 0);
        // productType defaults to 1, so a missing extra is treated as a book.
        productType = getIntent().getIntExtra("productType", 1);
        commentNum = getIntent().getIntExtra("commentNum", 0);
        isComicClickComment = getIntent().getBooleanExtra("is_from_comic", false);
        setupRecyclerView(publicRecycleview, RecyclerView.VERTICAL, 0);

        commentList = new ArrayList<>();
        // Tapping a comment opens its detail screen with the reply input shown; entries whose
        // comment_id is "-1" are not opened.
        mAdapter = new CommentAdapter(activity, commentList, 1, comment -> {
            if (comment != null && (!comment.comment_id.equals("-1"))) {
                Intent intent = new Intent();
                intent.putExtra("productType", productType);
                intent.putExtra("comment_id", comment.comment_id);
                intent.putExtra("is_show_input", true);
                intent.setClass(activity, CommentInfoActivity.class);
                intent.putExtra("comment", comment);
                startActivity(intent);
            }
        });
        publicRecycleview.setPadding(ImageUtil.dp2px(10), 0, ImageUtil.dp2px(10), 0);
        publicRecycleview.setAdapter(mAdapter, true);
        editText.setBackground(MyShape.setMyShape(activity, 20, ColorsUtil.getAppBgWhiteOrBlackColor(activity)));
        if (isComicClickComment) {
            titleView.setText(LanguageUtil.getString(activity, R.string.CommentListActivity_title));
        } else {
            // "--" fills the count slot until the first response supplies total_count.
            if (chapterId == 0) {
                titleView.setText(String.format(LanguageUtil.getString(activity, R.string.commentListActivityBookPing), "--"));
            } else {
                titleView.setText(String.format(LanguageUtil.getString(activity, R.string.audio_comment), "--"));
            }
        }
        init();
    }

    private void init() {
        // The list stays hidden until initInfo finds at least one comment.
        publicRecycleview.setVisibility(View.GONE);
        editText.setHorizontallyScrolling(false);
        editText.setOnEditorActionListener((textView, actionId, keyEvent) -> {
            // Only the IME send action is handled; returning false lets other actions keep their
            // default behavior.
            if (actionId != EditorInfo.IME_ACTION_SEND) {
                return false;
            }
            String comment = "";
            if (editText.getText() != null) {
                comment += editText.getText().toString();
            }
            // The field is cleared as soon as the text is captured, so pressing send again does
            // not repost the same text.
            if (!comment.isEmpty()) {
                editText.setText("");
            }
            // Pattern.matches must match the whole string, so "   " counts as blank and shows the
            // error toast, while "hi " is sent.
            if (!TextUtils.isEmpty(comment) && !Pattern.matches("\\s*", comment)) {
                // Parent id 0 makes this a top-level comment rather than a reply.
                sendComment(activity, productType, currentId, chapterId, 0, comment, content -> {
                    editText.setText("");
                    // sendComment delivers null when login is required or the request fails, and
                    // then nothing is refreshed.
                    if (content != null && content.comment_id != null) {
                        // Only a positive comment_num updates the title; the bottom tab refresh is
                        // posted only for chapter comments on books, with tab index 3.
                        if (content.comment_num > 0) {
                            commentCount = content.comment_num;
                            if (chapterId == 0) {//小说评论
                                if (!isComicClickComment) {
                                    titleView.setText(String.format(LanguageUtil.getString(activity, R.string.commentListActivityBookPing), commentCount));
                                }
                            } else {//分章评论
                                if (!isComicClickComment) {
                                    titleView.setText(String.format(LanguageUtil.getString(activity, R.string.audio_comment), commentCount));
                                }
                                if (productType == 1) {
                                    EventBus.getDefault().post(new BookBottomTabRefresh(3, "" + commentCount, chapterId));
                                }
                            }
                        }
                        // Reloading from the first page makes the new comment appear, since
                        // initInfo clears the list when page is 1.
                        page = 1;
                        initData();
                    }
                });
                // The keyboard is hidden right after the request is sent, before any response.
                if (Input.getInstance().isKeyboardVisible(activity)) {
                    Input.getInstance().hindInput(editText, activity);
                }
                return true;
            }
            // Returning true consumes the send action even when the text is rejected.
            MyToast.ToashError(activity, LanguageUtil.getString(activity, R.string.CommentListActivity_some));
            return true;
        });
    }

    /**
     * Receives the parsed Comment on success, or null when login is required or the request fails.
     */
    public interface SendSuccess {
        void Success(Comment comment);
    }

    /**
     * 发送评论
     */
    public static void sendComment(Activity activity, int type, long novelId, long chapterId, long id, String contet, SendSuccess listener) {
        // When LoginUtils.goToLogin returns false, no request is made and the listener gets null
        // at once.
        if (!LoginUtils.goToLogin(activity)) {
            listener.Success(null);
            return;
        }
        String url = "";
        ReaderParams params = new ReaderParams(activity);
        Map<String, Object> stringObjectMap = new HashMap<>();
        // Type 1 posts to /comment/post with book_id and type 2 to /comic/post with comic_id;
        // novel_type in the report mirrors the type.
        switch (type) {
            case 1:
                params.putExtraParams("book_id", novelId);
                stringObjectMap.put("novel_type", 1);
                url = "/comment/post";
                break;
            case 2:
                stringObjectMap.put("novel_type", 2);
                params.putExtraParams("comic_id", novelId);
                url = "/comic/post";
                break;
        }
        // chapter_id and the parent comment_id, used for replies, are only added when nonzero.
        if (chapterId != 0) {
            params.putExtraParams("chapter_id", chapterId);
        }
        if (id != 0) {
            params.putExtraParams("comment_id", id);
        }
        stringObjectMap.put("novel_id", novelId);
        // The write_comment event is reported before the request, whatever its outcome.
        EventReportUtils.EventReport(activity, "write_comment", stringObjectMap);
        params.putExtraParams("content", contet);
        HttpUtils.getInstance().sendRequestRequestParams(activity, url, params.generateParamsJson(), new HttpUtils.ResponseListener() {
            @Override
            public void onResponse(String responseContent) {
                // On success a toast is shown, then RefreshMine(3) and CommentRefresh(type,
                // novelId) are posted before the body is parsed into a Comment for the listener.
                MyToast.ToashSuccess(activity, R.string.CommentListActivity_success);
                EventBus.getDefault().post(new RefreshMine(3));
                EventBus.getDefault().post(new CommentRefresh(type, novelId));
                if (listener != null) {
                    listener.Success(HttpUtils.getGson().fromJson(responseContent, Comment.class));
                }
            }

            @Override
            public void onErrorResponse(String responseContent) {
                if (listener != null) {
                    listener.Success(null);
                }
            }
        });
    }

    @Override
    public void initData() {
        // The skeleton appears only on the first load and temporarily hides the input bar while it
        // covers the list.
        if (commentNum > 0 && commentItem == null) {
            View view = LayoutInflater.from(activity).inflate(R.layout.skeleton_activity_comment, recyclerViewLayout, false);
            RecyclerView skeletonCommentRecycler = view.findViewById(R.id.skeleton_comment_recycler);
            skeletonCommentRecycler.setLayoutManager(new LinearLayoutManager(this));
            SkeletonCommentAdapter commentAdapter = new SkeletonCommentAdapter(this);
            skeletonCommentRecycler.setAdapter(commentAdapter);
            skeleton = SkeletonView.Builder.newInstance(activity)
                    .load(view)
                    .setRootView(publicLinear)
                    .setRealRootView(recyclerViewLayout)
                    .setTemHide(addCommentLayout)
                    .show();
        }
        String url = "";
        // Params are rebuilt on each call; page comes from the base class and is set to 1 by the
        // reload paths.
        readerParams = new ReaderParams(activity);
        readerParams.putExtraParams("page_num", page);
        if (chapterId != 0) {
            readerParams.putExtraParams("chapter_id", chapterId + "");
        }
        switch (productType) {
            case 1:
                readerParams.putExtraParams("book_id", currentId + "");
                url = "/comment/list";
                break;
            case 2:
                readerParams.putExtraParams("comic_id", currentId + "");
                url = "/comic/comment-list";
                break;
        }
        HttpUtils.getInstance().sendRequestRequestParams(activity, url, readerParams.generateParamsJson(), responseListener);
    }

    @Override
    public void initInfo(String json) {
        // An empty response skips parsing, but the visibility checks below still run.
        if (!TextUtils.isEmpty(json)) {
            if (commentNum > 0) {
                skeleton.hide(1500);
            }

            commentItem = gson.fromJson(json, CommentItem.class);
            if (commentItem != null) {
                // total_count replaces commentCount on every page, so the title always shows the
                // server total.
                commentCount = commentItem.total_count;
                if (!isComicClickComment) {
                    if (chapterId == 0) {//小说评论
                        titleView.setText(String.format(LanguageUtil.getString(activity, R.string.commentListActivityBookPing), commentCount));
                    } else {//分章评论
                        titleView.setText(String.format(LanguageUtil.getString(activity, R.string.audio_comment), commentCount));
                    }
                }
                if (!commentItem.list.isEmpty()) {
                    // A page is used only while current_page <= total_page; page 1 first clears
                    // the list, re-enables load-more and resets NoLinePosition to -1.
                    if (commentItem.current_page <= commentItem.total_page) {
                        if (page == 1) {
                            mAdapter.NoLinePosition = -1;
                            publicRecycleview.setLoadingMoreEnabled(true);
                            commentList.clear();
                        }
                        commentList.addAll(commentItem.list);
                    }
                }
                if (!commentList.isEmpty()) {
                    // On the last page NoLinePosition marks the final item and load-more is turned
                    // off, e.g. 25 items with current_page 3 of 3 gives NoLinePosition 24.
                    if (commentItem.current_page >= commentItem.total_page) {
                        mAdapter.NoLinePosition = commentList.size() - 1;
                        publicRecycleview.setLoadingMoreEnabled(false);
                    }
                }
                mAdapter.notifyDataSetChanged();
            }
        }
        if (commentList.isEmpty()) {
            publicRecycleview.setVisibility(View.GONE);
            noResultLayout.setVisibility(View.VISIBLE);
        } else {
            noResultLayout.setVisibility(View.GONE);
            publicRecycleview.setVisibility(View.VISIBLE);
        }
        // The empty view's final state depends on commentCount alone and overrides the list-based
        // choice just above.
        noResultLayout.setVisibility(commentCount == 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onThemeChanged() {
        // The theme is reapplied and each bound view is recolored; notifying the adapter redraws
        // the items in the new colors.
        activity.setTheme(SystemUtil.getTheme(activity));
        StatusBarUtil.setStatusWithTheme(activity);
        layout.setBackgroundColor(ColorsUtil.getAppBgWhiteOrBlackColor(activity));
        topbarLayout.setBackgroundColor(ColorsUtil.getAppBgWhiteOrBlackColor(activity));
        ColorsUtil.setTintColor(backImg, ColorsUtil.getFontWhiteOrBlackColor(activity));
        titleView.setTextColor(ColorsUtil.getFontWhiteOrBlackColor(activity));
        recyclerViewLayout.setBackgroundColor(ColorsUtil.getAppBgWhiteOrBlackColor(activity));
        noResultLayout.setBackgroundColor(ColorsUtil.getAppBgWhiteOrBlackColor(activity));
        addCommentLayout.setBackgroundColor(ColorsUtil.getAppBackGroundColor(activity));
        editText.setTextColor(ColorsUtil.getFontWhiteOrBlackColor(activity));
        editText.setBackground(MyShape.setMyShape(activity, 20, ColorsUtil.getAppBgWhiteOrBlackColor(activity)));
        mAdapter.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCommentRefresh(CommentInfoEventbus model) {
        // Reloads only when the event's product type and id match this screen.
        if (model.productType == productType && model.currentId == currentId) {
            page = 1;
            initData();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back returns comment_count with result code 111 and finishes; other keys keep their
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            Intent intent = new Intent();
            intent.putExtra("comment_count", commentCount);
            setResult(111, intent);
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void finish() {
        super.finish();
        // The closing animation is set after super.finish() so it applies to this exit.
        overridePendingTransition(0, R.anim.activity_top_bottom_close);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshMine(Comment comment) {
        // indexOf relies on Comment.equals; comments not in the list are ignored, and the count
        // drops only once a page has loaded.
        if (commentList.indexOf(comment) != -1) {
            commentList.remove(comment);
            mAdapter.notifyDataSetChanged();
            if (commentItem != null) {
                commentCount--;
                if (!isComicClickComment) {
                    if (chapterId == 0) {//小说评论
                        titleView.setText(String.format(LanguageUtil.getString(activity, R.string.commentListActivityBookPing), commentCount));
                    } else {//分章评论
                        titleView.setText(String.format(LanguageUtil.getString(activity, R.string.audio_comment), commentCount));
                    }
                }
            }
            noResultLayout.setVisibility(commentCount == 0 ? View.VISIBLE : View.GONE);
        }
    }

}

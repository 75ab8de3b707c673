/*
 * Shows the comic detail screen's description, hot comments, recommendation labels and ad slot,
 * filled from data held by the hosting ComicInfoActivity. initView builds both lists and starts a
 * poll that waits for the activity's comic. sendData then lays out every section in one pass and
 * stores the comic in baseComic. Clicks do nothing until that store; after it they expand or
 * collapse the description, open the comment input dialog or open the full comment list. EventBus
 * delivers removed comments on the main thread, and onThemeChanged recolors the views and rebinds
 * both adapters.
 */
package com.obrelix.reader.ui.fragment;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obrelix.reader.R;
import com.obrelix.reader.base.BaseFragment;
import com.obrelix.reader.model.BaseBookComic;
import com.obrelix.reader.model.BaseLabelBean;
import com.obrelix.reader.model.Comment;
import com.obrelix.reader.ui.activity.ComicInfoActivity;
import com.obrelix.reader.ui.activity.CommentActivity;
import com.obrelix.reader.ui.adapter.CommentAdapter;
import com.obrelix.reader.ui.adapter.PublicMainAdapter;
import com.obrelix.reader.ui.bwad.BaseAd;
import com.obrelix.reader.ui.dialog.BookInfoInputCommentDialogFragment;
import com.obrelix.reader.ui.utils.ColorsUtil;
import com.obrelix.reader.ui.view.AutoTextView;
import com.obrelix.reader.utils.LanguageUtil;
import com.obrelix.reader.utils.SystemUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 书籍详情 页 热门留言 fragment
 */
public class ComicInfoCommentFragment extends BaseFragment<Object> {

    //展开 收起 描述
    @BindView(R.id.fragment_comic_info_title)
    TextView descBtnTitle;
    @BindView(R.id.fragment_comic_info_des_layout)
    View desLayout;
    @BindView(R.id.fragment_comic_info_des_tv)
    AutoTextView descTv;
    @BindView(R.id.fragment_comic_info_des_img)
    ImageView descBtn;


    // 热门留言
    @BindView(R.id.fragment_comic_comment_space)
    View space;
    @BindView(R.id.fragment_comic_info_comment_title)
    TextView commentTitle;
    @BindView(R.id.public_list_line_id)
    View commentLine;
    @BindView(R.id.activity_book_info_content_comment_container)
    RecyclerView commentRecyclerView;

    //推荐 广告
    @BindView(R.id.fragment_comic_info_content_label_line)
    View likeLine;
    @BindView(R.id.activity_book_info_content_label_container)
    RecyclerView recommendRecyclerView;
    @BindView(R.id.list_ad_view_layout)
    FrameLayout list_ad_view_layout;

    @BindView(R.id.fragment_comic_info_add_comment_nums)
    TextView fragment_comic_info_add_comment_nums;
    @BindView(R.id.fragment_comic_info_add_comment)
    View fragment_comic_info_add_comment;

    private BaseBookComic baseComic;
    private final List<BaseLabelBean> labelBeans = new ArrayList<>();
    private PublicMainAdapter publicMainAdapter;
    /**
     * AutoTextView reports whether the text overflows its collapsed size (isOver) and its open
     * state. The arrow shows only when both are true, with the icon picked for dark or light mode,
     * and is hidden in every other case.
     */
    private final AutoTextView.SetAutoTextOver setAutoTextOver = (isOpen, isOver) -> {
        if (isOver) {
            if (isOpen) {
                descBtn.setVisibility(View.VISIBLE);
                if (SystemUtil.isAppDarkMode(activity)) {
                    descBtn.setImageResource(R.mipmap.icon_desc_open_black);
                } else {
                    descBtn.setImageResource(R.mipmap.icon_desc_open_white);
                }
            } else {
                descBtn.setVisibility(View.GONE);
            }
        } else {
            descBtn.setVisibility(View.GONE);
        }
    };

    /**
     * Starts collapsed; each description click flips it, and setDesc passes its negation to
     * AutoTextView as the expanded flag.
     */
    private boolean isCloseDesc = true;

    private List<Comment> commentList;
    private CommentAdapter commentAdapter;
    private BookInfoInputCommentDialogFragment commentDialogFragment;
    private ComicInfoActivity comicInfoActivity;


    @Override
    public int initContentView() {
        // Turns on EventBus use, which onRefreshMine relies on to receive posted Comment events.
        useEventBus = true;
        return R.layout.fragment_comicinfo_comment;
    }

    @Override
    public void initView() {

        commentList = new ArrayList<>();
        // Clicking a comment row hands that comment to the input dialog; the write button hands
        // null instead.
        commentAdapter = new CommentAdapter(activity, commentList, comment -> showCommentDialogFragment(comment));
        commentRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
        commentRecyclerView.setAdapter(commentAdapter);

        recommendRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
        // labelBeans is shared with this adapter, so sendData edits the list in place and only has
        // to notify.
        publicMainAdapter = new PublicMainAdapter(labelBeans, 2, activity, true);
        recommendRecyclerView.setAdapter(publicMainAdapter);
        // Needs ComicInfoActivity as host, since the poll reads its fields directly; any other
        // host throws ClassCastException here.
        comicInfoActivity = (ComicInfoActivity) activity;
        delayedSendData();
    }

    @Override
    public void initData() {

    }

    /**
     * Polls every 500 ms until the activity has loaded its comic, then pushes the activity's
     * comment, label and ad data in one call. The poll has no limit, so it keeps running while
     * comic stays null and the view lives; onDestroyView drops the pending poll.
     */
    private void delayedSendData() {
        if(comicInfoActivity.comic!=null){
            sendData(comicInfoActivity.comic,comicInfoActivity.bookInfoComment,comicInfoActivity.stroreComicLable,comicInfoActivity.baseAd);
        }else{
            sendDataHandler.sendEmptyMessageDelayed(0,500);
        }
    }

    /**
     * Created with no Looper, so it runs on the looper of the thread that constructs the fragment,
     * normally the main thread, where sendData touches views. Message 0 carries no data: the
     * callback rechecks comic itself and, while it is still null, schedules the next 500 ms check
     * through delayedSendData.
     */
    Handler sendDataHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (comicInfoActivity.comic != null) {
                sendData(comicInfoActivity.comic, comicInfoActivity.bookInfoComment, comicInfoActivity.stroreComicLable, comicInfoActivity.baseAd);
                return true;
            } else {
                delayedSendData();
                return false;
            }
        }
    });

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // initView starts the poll again for a new view.
        sendDataHandler.removeCallbacksAndMessages(null);
    }

    @OnClick({R.id.fragment_comic_info_des_img, R.id.fragment_comic_info_des_layout
            , R.id.fragment_comic_info_add_comment, R.id.fragment_comic_info_content_write_comment_layout})
    public void onCommentClick(View v) {
        // Every branch needs the comic's id or description, so each click is ignored until
        // sendData has stored the comic.
        if (baseComic == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.fragment_comic_info_content_write_comment_layout:
                showCommentDialogFragment(null);
                break;
            case R.id.fragment_comic_info_add_comment:
                intentComment();
                break;
            case R.id.fragment_comic_info_des_layout:
            case R.id.fragment_comic_info_des_img:
                // With no description, isCloseDesc stays unchanged, so the flag cannot drift away
                // from what is shown.
                if (baseComic != null && !TextUtils.isEmpty(baseComic.description)) {
                    isCloseDesc = !isCloseDesc;
                    setDesc(isCloseDesc, baseComic.description);
                }
                break;
            default:
                break;
        }
    }

    private void showCommentDialogFragment(Comment comment) {
        if (baseComic != null) {
            if (commentDialogFragment != null) {
                commentDialogFragment = null;
            }
            // Each call builds a new dialog from product type 2, the comic id and the comment
            // picked in the list, or null from the write button.
            commentDialogFragment = new BookInfoInputCommentDialogFragment(activity, 2, baseComic.getComic_id(), comment);
            commentDialogFragment.show(activity.getSupportFragmentManager(), "bookInfoInputCommentDialogFragment");
        }
    }

    @Override
    public void initInfo(String message) {

    }

    /**
     * Resets the title colors, line colors and arrow icon for the current mode, then rebinds both
     * lists so each row takes the new colors when it is bound again.
     */
    public void onThemeChanged() {
        descBtnTitle.setTextColor(ColorsUtil.getFontWhiteOrBlackColor(activity));
        commentTitle.setTextColor(ColorsUtil.getFontWhiteOrBlackColor(activity));
        if (SystemUtil.isAppDarkMode(activity)) {
            descBtn.setImageResource(R.mipmap.icon_desc_open_black);
        } else {
            descBtn.setImageResource(R.mipmap.icon_desc_open_white);
        }
        commentLine.setBackgroundColor(ColorsUtil.getAppLineBgColor(activity));
        likeLine.setBackgroundColor(ColorsUtil.getAppBackGroundColor(activity));
        space.setBackgroundColor(ColorsUtil.getAppBackGroundColor(activity));
        if (commentAdapter != null) {
            commentAdapter.notifyDataSetChanged();
        }
        if (publicMainAdapter != null) {
            publicMainAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Runs once the activity's comic is ready. A label bean replaces the previous one only when
     * its label list is non-empty; a null or empty bean keeps the labels already shown. The
     * divider line then tracks whether any labels remain.
     */
    public void sendData(BaseBookComic baseBookComic, List<Comment> comments, BaseLabelBean baseLabelBean, BaseAd baseAd) {
        if (baseLabelBean != null) {
            if (baseLabelBean.getLabel() != null && !baseLabelBean.getLabel().isEmpty()) {
                if (!labelBeans.isEmpty()) {
                    labelBeans.clear();
                }
                labelBeans.add(baseLabelBean);
                publicMainAdapter.notifyDataSetChanged();
            }
        }
        likeLine.setVisibility(labelBeans.isEmpty() ? View.GONE : View.VISIBLE);

        // Must be stored before setDesc, which reads its description, and before any click is
        // handled.
        baseComic = baseBookComic;
        if(!TextUtils.isEmpty(baseComic.description)){
            descBtnTitle.setVisibility(View.VISIBLE);
            descTv.setVisibility(View.VISIBLE);
            setDesc(isCloseDesc, baseComic.description);
        }else{
            desLayout.setVisibility(View.GONE);
            descBtnTitle.setVisibility(View.GONE);
            descTv.setVisibility(View.GONE);
        }

        // The ad frame and the spacer take turns: with an ad the spacer is hidden, and without one
        // the frame is.
        if (baseAd != null) {
            space.setVisibility(View.GONE);
            list_ad_view_layout.setVisibility(View.VISIBLE);
            baseAd.setAd(activity, list_ad_view_layout, 1);
        } else {
            list_ad_view_layout.setVisibility(View.GONE);
            space.setVisibility(View.VISIBLE);
        }
        // For example, total_comment 12 gives the view-all text followed by " (12)"; zero hides
        // the view-all row instead.
        if (baseBookComic.total_comment > 0) {
            fragment_comic_info_add_comment_nums.setText(LanguageUtil.getString(activity, R.string.CommentListActivity_view_all) + " (" + baseBookComic.total_comment + ")");
        } else {
            fragment_comic_info_add_comment.setVisibility(View.GONE);
        }
        setComment(comments);
    }

    /**
     * isClose is the collapsed flag, so the second argument to setAutoText is true when the
     * text should be expanded.
     */
    private void setDesc(boolean isClose, String description) {
        if (TextUtils.isEmpty(baseComic.description)) {
            return;
        }
        descTv.setAutoText(
                description,
                !isClose, setAutoTextOver);
    }

    /**
     * A null or empty list returns early, so earlier comments stay on screen. Otherwise the list
     * shared with commentAdapter is refilled in place, so the adapter keeps seeing the same
     * object.
     */
    public void setComment(List<Comment> list) {
        if (list == null || list.isEmpty()) {
            return;
        }
        if (commentList != null && !commentList.isEmpty()) {
            commentList.clear();
        }

        if (commentList == null) {
            commentList = new ArrayList<>();
        }

        commentList.addAll(list);
        commentAdapter.notifyDataSetChanged();
    }

    /**
     * CommentActivity receives the comic id and product type 2, the same type the input dialog
     * gets.
     */
    private void intentComment() {
        Intent intent = new Intent(activity, CommentActivity.class);
        intent.putExtra("current_id", baseComic.comic_id);
        intent.putExtra("productType", 2);
        startActivity(intent);
    }

    /**
     * Runs on the main thread, so the list and adapter change where the views live. indexOf
     * compares with Comment.equals, and a comment not listed here is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshMine(Comment comment) {
        if (commentList.indexOf(comment) != -1) {
            commentList.remove(comment);
            commentAdapter.notifyDataSetChanged();
        }
    }
}

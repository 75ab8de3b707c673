/*
 * Lists the user's own comments for one product type, chosen at construction: 1 reads
 * /user/comments and 2 reads /user/comic-comments. initView sets up the recycler view, the adapter
 * and a no-result panel, and initData requests the current page. initInfo merges the parsed
 * MyCommentItem, replacing the list on page 1 and appending after that. Tapping a comment opens
 * CommentInfoActivity with it. A RefreshMine event of type 1 or 3, or a CommentInfoEventbus for
 * the same product type, reloads from page 1. When there is nothing to show, the panel asks a
 * logged-out user to log in.
 */
package com.obrelix.reader.ui.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obrelix.reader.R;
import com.obrelix.reader.base.BaseFragment;
import com.obrelix.reader.eventbus.CommentInfoEventbus;
import com.obrelix.reader.eventbus.RefreshMine;
import com.obrelix.reader.model.Comment;
import com.obrelix.reader.model.MyCommentItem;
import com.obrelix.reader.net.HttpUtils;
import com.obrelix.reader.net.ReaderParams;
import com.obrelix.reader.ui.activity.CommentInfoActivity;
import com.obrelix.reader.ui.adapter.MyCommentAdapter;
import com.obrelix.reader.ui.utils.ColorsUtil;
import com.obrelix.reader.ui.utils.LoginTypeJudge;
import com.obrelix.reader.ui.utils.MyShape;
import com.obrelix.reader.ui.view.screcyclerview.SCRecyclerView;
import com.obrelix.reader.utils.LanguageUtil;
import com.obrelix.reader.utils.UserUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyCommentFragment extends BaseFragment<Object> {

    @BindView(R.id.public_recycleview)
    SCRecyclerView recyclerView;
    @BindView(R.id.piblic_recycleview_layout)
    RelativeLayout layout;
    @BindView(R.id.fragment_option_noresult)
    LinearLayout fragment_option_noresult;
    @BindView(R.id.fragment_option_noresult_try)
    TextView goLogin;
    @BindView(R.id.fragment_option_noresult_text)
    TextView noResult;
    private MyCommentAdapter commentAdapter;
    private List<Comment> commentList;
    /**
     * A value of 1 or 2 selects the endpoint in initData. The no-argument constructor leaves it 0,
     * which matches neither branch, so the path stays empty.
     */
    private int productType;

    public MyCommentFragment() {

    }

    public MyCommentFragment(int productType) {
        this.productType = productType;
    }
    @Override
    public int initContentView() {
        useEventBus = true;
        return R.layout.fragment_readhistory;
    }

    @Override
    public void initView() {
        commentList = new ArrayList<>();
        setupRecyclerView(recyclerView, RecyclerView.VERTICAL, 0);
        goLogin.setText(LanguageUtil.getString(activity, R.string.app_login_now));
        goLogin.setBackground(MyShape.setMyshapeStroke(activity, 2, 1, ContextCompat.getColor(activity,R.color.main_color)));
        commentAdapter = new MyCommentAdapter(activity, commentList);
        recyclerView.setAdapter(commentAdapter, true);
        // Starts on the no-result panel so nothing blank shows before the first reply. initInfo
        // switches to the list once it has items.
        setNoResult(true);
        initListener();
    }
    /**
     * Only the login button in the no-result panel is wired to this handler, so any click that
     * arrives here means go to login.
     */
    @OnClick({R.id.fragment_option_noresult_try})
    public void onClick(View view) {
        new LoginTypeJudge().gotoLogin(activity);
    }

    private void initListener() {
        commentAdapter.setOnCommentListener(new MyCommentAdapter.onCommentListener() {
            @Override
            public void onCommentItemClickListener(Comment comment) {
                Intent intent = new Intent();
                intent.putExtra("productType", productType);
                intent.putExtra("comment_id",comment.comment_id);
                intent.putExtra("is_show_input",false);
                intent.putExtra("comment",comment);
                intent.setClass(activity, CommentInfoActivity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    public void initData() {
        String url="";
        if (productType==1){
            url = "/user/comments";
        }else if (productType==2){
            url = "/user/comic-comments";
        }
        params = new ReaderParams(activity);
        params.putExtraParams("page_num",  page);
        HttpUtils.getInstance().sendRequestRequestParams(activity, url, params.generateParamsJson(), responseListener);
    }

    @Override
    public void initInfo(String json) {
        if (TextUtils.isEmpty(json)) {
            return;
        }

        MyCommentItem myCommentItem = gson.fromJson(json, MyCommentItem.class);
        // Assumes the response parses to an object with a non-null list; a null result here
        // throws. A first page with no comments empties the list, so removed comments go too.
        if (page == 1 && myCommentItem.list.isEmpty()) {
            commentList.clear();
        }
        // For example, with total_page 4, a reply for page 2 holding 10 comments is appended. A
        // reply for page 1 first clears the list, resets NoLinePosition to -1 and turns load-more
        // back on.
        if (myCommentItem.current_page <= myCommentItem.total_page && !myCommentItem.list.isEmpty()) {
            if(page == 1){
                commentList.clear();
                commentAdapter.NoLinePosition=-1;
                recyclerView.setLoadingMoreEnabled(true);
            }
            commentList.addAll(myCommentItem.list);
        }
        // Once the last page is in, NoLinePosition is set to the index of the final item (25
        // comments gives 24), and load-more is turned off.
        if (!commentList.isEmpty() &&myCommentItem.current_page >= myCommentItem.total_page) {
            commentAdapter.NoLinePosition = commentList.size()-1;
            recyclerView.setLoadingMoreEnabled(false);
        }

        // Decided only after the merge, so the panel reflects the combined list rather than this
        // reply alone.
        setNoResult(commentList.isEmpty());
        commentAdapter.notifyDataSetChanged();
    }

    public void onThemeChanged() {
        layout.setBackgroundColor(ColorsUtil.getAppBgWhiteOrBlackColor(activity));
        fragment_option_noresult.setBackgroundColor(ColorsUtil.getAppBgWhiteOrBlackColor(activity));
        commentAdapter.notifyDataSetChanged();
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refresh(RefreshMine refreshMine){
        // Only types 1 and 3 trigger a reload; other types are ignored. Resetting page to 1 makes
        // initInfo replace the list instead of appending.
        if (refreshMine.type ==1 ||refreshMine.type ==3){
            page = 1;
            initData();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCommentRefresh(CommentInfoEventbus commentInfoEventbus){
        // Events for a different product type are ignored, so each of the two comment lists
        // reloads only for its own type.
        if (commentInfoEventbus.productType == productType){
            page = 1;
            initData();
        }
    }
    /**
     * Passing true shows the panel and hides the list. The text and the login button depend on the
     * login state read at the moment of the call, so a later login shows only on the next call.
     */
    private void setNoResult(boolean isShow){
        if (isShow){
            recyclerView.setVisibility(View.GONE);
            fragment_option_noresult.setVisibility(View.VISIBLE);
            if (!UserUtils.isLogin(activity)){
                goLogin.setVisibility(View.VISIBLE);
                noResult.setText(LanguageUtil.getString(activity, R.string.app_comment_no_login));
            }else {
                goLogin.setVisibility(View.GONE);
                noResult.setText(LanguageUtil.getString(activity, R.string.app_no_pinglun));
            }
        }else {
            fragment_option_noresult.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
    }
}

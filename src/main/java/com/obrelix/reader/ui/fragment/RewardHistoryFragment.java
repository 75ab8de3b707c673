/*
 * Lists the user's reward history a page at a time from /reward/history. initData posts the page
 * number when logged in and otherwise only calls showList. initInfo merges each reply into list,
 * which the adapter shares, and showList sets the empty view, its text and the login button from
 * the row count and the login state.
 */
package com.obrelix.reader.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obrelix.reader.R;
import com.obrelix.reader.base.BaseFragment;
import com.obrelix.reader.model.PayGoldDetail;
import com.obrelix.reader.model.RewardHistoryBean;
import com.obrelix.reader.ui.adapter.GoldRecordAdapter;
import com.obrelix.reader.ui.utils.LoginTypeJudge;
import com.obrelix.reader.ui.view.screcyclerview.SCRecyclerView;
import com.obrelix.reader.utils.LanguageUtil;
import com.obrelix.reader.utils.UserUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The gifts the user has sent to books, newest first, paged from /reward/history. Logged out, it
 * offers the login instead.
 */
public class RewardHistoryFragment extends BaseFragment<Object> {

    RelativeLayout layout;
    SCRecyclerView publicRecycleview;
    LinearLayout fragmentReadhistoryPop;
    TextView fragmentHistoryNoResult;
    TextView fragmentHistoryGoLogin;

    /**
     * Shared with the adapter by reference, so it is only cleared and refilled.
     */
    private final List<PayGoldDetail> list = new ArrayList<>();
    private GoldRecordAdapter adapter;

    @Override
    public int initContentView() {
        return R.layout.fragment_readhistory;
    }

    @Override
    public void initView() {
        setupRecyclerView(publicRecycleview, RecyclerView.VERTICAL, 0);
        adapter = new GoldRecordAdapter(list, activity, false, null);
        publicRecycleview.setAdapter(adapter, true);
        fragmentHistoryGoLogin.setText(LanguageUtil.getString(activity, R.string.app_login_now));
    }

    public void onClick(View view) {
        new LoginTypeJudge().gotoLogin(activity);
    }

    @Override
    public void initData() {
        // When logged out no request is sent, and the list keeps whatever rows it already held.
        if (!UserUtils.isLogin(activity)) {
            showList();
            return;
        }
        // Only the page number is sent; there is no type filter.
        params.putExtraParams("page_num", page);
        httpUtils.sendRequestRequestParams(activity, "/reward/history", params.generateParamsJson(), responseListener);
    }

    @Override
    public void initInfo(String json) {
        RewardHistoryBean bean = gson.fromJson(json, RewardHistoryBean.class);
        // Page 1 replaces the rows and any later page is appended.
        if (page == 1) list.clear();
        list.addAll(bean.list);
        // Load-more stays on while current_page is below total_page, so 2 of 5 keeps it on.
        publicRecycleview.setLoadingMoreEnabled(bean.current_page < bean.total_page);
        showList();
    }

    private void showList() {
        boolean login = UserUtils.isLogin(activity);
        // The empty view shows whenever the list is empty; its text and the login button depend on
        // the login state.
        fragmentReadhistoryPop.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
        fragmentHistoryGoLogin.setVisibility(login ? View.GONE : View.VISIBLE);
        fragmentHistoryNoResult.setText(LanguageUtil.getString(activity, login ? R.string.RewardHistoryFragment_none : R.string.BaseOptionActivity_no_login));
        adapter.notifyDataSetChanged();
    }
}

/*
 * Lists the logged-in user's coin or money records a page at a time. initData either shows the
 * empty state at once when logged out or posts the page request, and the reply comes back into
 * initInfo, which merges the page into list and ends in showList. showList is the one place that
 * sets the empty view, its text and the login button. The adapter holds the same list object, so
 * any change shows once notifyDataSetChanged runs.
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
import com.obrelix.reader.ui.utils.IntentClickSkipUtils;
import com.obrelix.reader.ui.utils.LoginTypeJudge;
import com.obrelix.reader.ui.view.screcyclerview.SCRecyclerView;
import com.obrelix.reader.utils.LanguageUtil;
import com.obrelix.reader.utils.UserUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's coin records (option 45, gold detail) or money records (46, wallet detail), newest
 * first, paged from /pay/gold-detail. Logged out, it offers the login instead.
 */
public class GoldRecordFragment extends BaseFragment<Object> {

    RelativeLayout layout;
    SCRecyclerView recyclerView;
    LinearLayout noResultLayout;
    TextView noResult;
    TextView goLogin;

    /**
     * Picks which records to ask for. The no-argument constructor leaves it at 0, which asks for
     * type 1.
     */
    private int option;
    /**
     * Final and handed to the adapter by reference, so it is only cleared and refilled, never
     * replaced.
     */
    private final List<PayGoldDetail> list = new ArrayList<>();
    private GoldRecordAdapter adapter;

    public GoldRecordFragment() {
    }

    public GoldRecordFragment(int option) {
        this.option = option;
    }

    @Override
    public int initContentView() {
        return R.layout.fragment_readhistory;
    }

    @Override
    public void initView() {
        setupRecyclerView(recyclerView, RecyclerView.VERTICAL, 0);
        adapter = new GoldRecordAdapter(list, activity, false, null);
        recyclerView.setAdapter(adapter, true);
        goLogin.setText(LanguageUtil.getString(activity, R.string.app_login_now));
    }

    public void onClick(View view) {
        new LoginTypeJudge().gotoLogin(activity);
    }

    @Override
    public void initData() {
        if (!UserUtils.isLogin(activity)) {
            showList();
            return;
        }
        // For example, an option equal to ACTION_MONEY_DETAIL sends type 2, and any other value, 0
        // included, sends type 1.
        params.putExtraParams("type", option == IntentClickSkipUtils.ACTION_MONEY_DETAIL ? 2 : 1);
        params.putExtraParams("page_num", page);
        httpUtils.sendRequestRequestParams(activity, "/pay/gold-detail", params.generateParamsJson(), responseListener);
    }

    @Override
    public void initInfo(String json) {
        RewardHistoryBean bean = gson.fromJson(json, RewardHistoryBean.class);
        // Page 1 replaces the rows and any later page is appended after them.
        if (page == 1) list.clear();
        list.addAll(bean.list);
        // Load-more stays on only while current_page is below total_page, so page 3 of 3 turns it
        // off.
        recyclerView.setLoadingMoreEnabled(bean.current_page < bean.total_page);
        showList();
    }

    private void showList() {
        boolean login = UserUtils.isLogin(activity);
        // The no-result layout shows for an empty list whether or not the user is logged in; the
        // text and the login button tell the two cases apart.
        noResultLayout.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
        goLogin.setVisibility(login ? View.GONE : View.VISIBLE);
        noResult.setText(LanguageUtil.getString(activity, login ? R.string.GoldRecordFragment_none : R.string.BaseOptionActivity_no_login));
        adapter.notifyDataSetChanged();
    }
}

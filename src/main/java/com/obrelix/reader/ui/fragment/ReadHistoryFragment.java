/*
 * Lists the works of one content type that the user has read, paging through /user/read-history.
 * initData sends content_type and the page number, or, when logged out, clears the list and shows
 * the login prompt. The reply goes through initInfo, which merges the page and calls showList to
 * set the empty view, its text and the login button. A RefreshMine event resets to page 1 and
 * loads again, so the list starts over when the login state changes.
 */
package com.obrelix.reader.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obrelix.reader.R;
import com.obrelix.reader.base.BaseFragment;
import com.obrelix.reader.eventbus.RefreshMine;
import com.obrelix.reader.model.BaseBookComic;
import com.obrelix.reader.model.OptionItem;
import com.obrelix.reader.ui.adapter.PublicStoreListAdapter;
import com.obrelix.reader.ui.utils.LoginTypeJudge;
import com.obrelix.reader.ui.view.screcyclerview.SCRecyclerView;
import com.obrelix.reader.utils.LanguageUtil;
import com.obrelix.reader.utils.UserUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * The books (productType 1) or comics (2) the user has read, last read first, paged from
 * /user/read-history; a tap opens the work, whose page goes on reading. Logged out, it offers the
 * login instead.
 */
public class ReadHistoryFragment extends BaseFragment<Object> {

    RelativeLayout layout;
    SCRecyclerView recyclerView;
    LinearLayout mFragmentReadhistoryPop;
    TextView mFragmentHistoryText;
    TextView mFragmentHistoryGoLogin;

    /**
     * Passed to the adapter and sent as content_type. The no-argument constructor leaves it at 0.
     */
    private int productType;
    private final List<BaseBookComic> list = new ArrayList<>();
    private PublicStoreListAdapter adapter;

    public ReadHistoryFragment() {
    }

    public ReadHistoryFragment(int productType) {
        this.productType = productType;
    }

    @Override
    public int initContentView() {
        useEventBus = true;
        return R.layout.fragment_readhistory;
    }

    @Override
    public void initView() {
        setupRecyclerView(recyclerView, RecyclerView.VERTICAL, 0);
        adapter = new PublicStoreListAdapter(activity, productType, list, (type, id) -> {
        });
        recyclerView.setAdapter(adapter, true);
        mFragmentHistoryGoLogin.setText(LanguageUtil.getString(activity, R.string.app_login_now));
    }

    public void onClick(View view) {
        new LoginTypeJudge().gotoLogin(activity);
    }

    @Override
    public void initData() {
        if (!UserUtils.isLogin(activity)) {
            // Clearing drops any rows left from an earlier login, so the empty view with the login
            // button shows.
            list.clear();
            showList();
            return;
        }
        params.putExtraParams("content_type", productType);
        params.putExtraParams("page_num", page);
        httpUtils.sendRequestRequestParams(activity, "/user/read-history", params.generateParamsJson(), responseListener);
    }

    @Override
    public void initInfo(String json) {
        OptionItem item = gson.fromJson(json, OptionItem.class);
        // Page 1 replaces the rows and any later page is appended.
        if (page == 1) list.clear();
        list.addAll(item.list);
        // For example, current_page 1 of total_page 4 keeps load-more on, and 4 of 4 turns it off.
        recyclerView.setLoadingMoreEnabled(item.current_page < item.total_page);
        showList();
    }

    private void showList() {
        boolean login = UserUtils.isLogin(activity);
        // The empty view shows whenever there are no rows; showList then chooses its text by login
        // state.
        mFragmentReadhistoryPop.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
        mFragmentHistoryGoLogin.setVisibility(login ? View.GONE : View.VISIBLE);
        mFragmentHistoryText.setText(LanguageUtil.getString(activity, login ? R.string.ReadHistoryFragment_none : R.string.BaseOptionActivity_no_login));
        adapter.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refresh(RefreshMine refreshMine) {
        // Going back to page 1 makes initInfo clear the old pages instead of appending to them.
        page = 1;
        initData();
    }
}

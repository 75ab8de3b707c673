/*
 * Shows the user's messages as a paged list. initView builds an empty list and a MessageAdapter
 * over it, and initData posts the current page number to /user/new-message. initInfo parses the
 * JSON reply into a MessageBean, replacing the list on page 1 and appending on later pages. It
 * then switches between the list and a no-result panel, and turns load-more off once the last page
 * is in. onThemeChanged repaints the backgrounds for the current theme.
 */
package com.obrelix.reader.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.obrelix.reader.R;
import com.obrelix.reader.base.BaseFragment;
import com.obrelix.reader.model.MessageBean;
import com.obrelix.reader.model.MessageListBean;
import com.obrelix.reader.net.HttpUtils;
import com.obrelix.reader.net.ReaderParams;
import com.obrelix.reader.ui.adapter.MessageAdapter;
import com.obrelix.reader.ui.utils.ColorsUtil;
import com.obrelix.reader.ui.view.screcyclerview.SCRecyclerView;
import com.obrelix.reader.utils.LanguageUtil;

import java.util.ArrayList;
import java.util.List;

public class MessageFragment extends BaseFragment {

    @BindView(R.id.public_recycleview)
    SCRecyclerView recyclerView;
    @BindView(R.id.piblic_recycleview_layout)
    RelativeLayout layout;
    @BindView(R.id.fragment_option_noresult)
    LinearLayout noResultLayout;
    @BindView(R.id.fragment_option_noresult_text)
    TextView noResultTv;


    private MessageAdapter messageAdapter;
    private List<MessageListBean> list;

    @Override
    public void initView() {
        // The list must exist before the adapter is built on it a few lines below. Later, initInfo
        // changes the list and then calls notifyDataSetChanged.
        list = new ArrayList<>();
        setupRecyclerView(recyclerView, RecyclerView.VERTICAL, 0);
        recyclerView.setBackgroundColor(ColorsUtil.getAppBackGroundColor(activity));
        messageAdapter = new MessageAdapter(list, activity);
        recyclerView.setAdapter(messageAdapter, true);
        noResultTv.setText(LanguageUtil.getString(activity, R.string.app_message_no_data));
    }

    @Override
    public void initData() {
        params = new ReaderParams(activity);
        // page is a field of BaseFragment and is sent here as a string.
        params.putExtraParams("page_num",  page + "");
        HttpUtils.getInstance().sendRequestRequestParams(activity,
                "/user/new-message",
                params.generateParamsJson(), responseListener);
    }

    @Override
    public void initInfo(String json) {
        MessageBean messageBean = HttpUtils.getGson().fromJson(json, MessageBean.class);
        // A reply is used only if it parsed, has a non-empty list and its current_page is not past
        // total_page. Otherwise the list keeps what it already had.
        if (messageBean != null && messageBean.list != null
                && messageBean.current_page <= messageBean.total_page && !messageBean.list.isEmpty()) {
            // On page 1 the old items are dropped and load-more is turned back on, so a refresh
            // starts over.
            if(page==1) {
                list.clear();
                recyclerView.setLoadingMoreEnabled(true);
            }
            list.addAll(messageBean.list);
        }
        if (!list.isEmpty()) {
            // For example, current_page 3 of total_page 3 turns load-more off, while 2 of 3 leaves
            // it on. The null check is needed because the list can hold items from earlier pages
            // even when this reply did not parse.
            if (messageBean != null &&messageBean.current_page >= messageBean.total_page) {
                recyclerView.setLoadingMoreEnabled(false);
            }
            noResultLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            messageAdapter.notifyDataSetChanged();
        } else {
            recyclerView.setVisibility(View.GONE);
            noResultLayout.setVisibility(View.VISIBLE);
        }
    }

    public void onThemeChanged() {
        layout.setBackgroundColor(ColorsUtil.getAppBgWhiteOrBlackColor(activity));
        recyclerView.setBackgroundColor(ColorsUtil.getAppBackGroundColor(activity));
        noResultLayout.setBackgroundColor(ColorsUtil.getAppBgWhiteOrBlackColor(activity));
        messageAdapter.notifyDataSetChanged();
    }

    @Override
    public int initContentView() {
        return R.layout.public_recycleview;
    }
}

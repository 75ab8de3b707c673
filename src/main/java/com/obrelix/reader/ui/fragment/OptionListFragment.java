package com.obrelix.reader.ui.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.obrelix.reader.R;
import com.obrelix.reader.base.BaseFragment;
import com.obrelix.reader.model.BaseBookComic;
import com.obrelix.reader.model.OptionItem;
import com.obrelix.reader.ui.adapter.NewRankingListAdapter;
import com.obrelix.reader.ui.adapter.PublicStoreListAdapter;
import com.obrelix.reader.ui.view.screcyclerview.SCRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * The whole list behind a store section's "more" (BaseOptionActivity, option 8): the works of
 * recommendation list recommend_id, paged from /book|comic/recommend, or from
 * /book|comic/free-time while the section is free for a limited time. A ranking section's list
 * (is_ranking) shows each work with its rank.
 */
public class OptionListFragment extends BaseFragment<Object> {

    private int productType;
    private String recommendId;
    private boolean free;
    private boolean ranking;
    private String filterKey;
    private String filterValue;
    private SCRecyclerView recyclerView;
    private final List<BaseBookComic> list = new ArrayList<>();
    private RecyclerView.Adapter<?> adapter;

    /**
     * The no-argument constructor leaves productType 0 and free false, so it asks /book/recommend
     * with a null recommend_id.
     */
    public OptionListFragment() {
    }

    public OptionListFragment(int productType, String recommendId, boolean free, boolean ranking) {
        this.productType = productType;
        this.recommendId = recommendId;
        this.free = free;
        this.ranking = ranking;
    }

    /**
     * The works of a category ("cat"), a tag ("tag_id") or the VIP library ("vip" 1): the
     * recommend path with that param in place of a list id.
     */
    public OptionListFragment(int productType, String filterKey, String filterValue) {
        this.productType = productType;
        this.filterKey = filterKey;
        this.filterValue = filterValue;
    }

    @Override
    public int initContentView() {
        return R.layout.public_recycleview;
    }

    @Override
    public void initView() {
        recyclerView = mView.findViewById(R.id.public_recycleview);
        setupRecyclerView(recyclerView, RecyclerView.VERTICAL, 0);
        // Ranking lists show each work with its rank, and a tap opens the work through openInfo.
        adapter = ranking ? new NewRankingListAdapter(activity, list, productType, (position, item) -> PublicStoreListAdapter.openInfo(activity, productType, item))
                : new PublicStoreListAdapter(activity, productType, list, (type, id) -> {
        });
        recyclerView.setAdapter(adapter, true);
    }

    @Override
    public void initData() {
        // Exactly one of the filter and recommend_id is sent.
        if (filterKey != null) params.putExtraParams(filterKey, filterValue);
        else params.putExtraParams("recommend_id", recommendId);
        params.putExtraParams("page_num", page);
        // productType 2 means comics and any other value books; free with productType 2 asks
        // /comic/free-time.
        httpUtils.sendRequestRequestParams(activity, (productType == 2 ? "/comic/" : "/book/") + (free ? "free-time" : "recommend"),
                params.generateParamsJson(), responseListener);
    }

    @Override
    public void initInfo(String json) {
        // The recommend reply holds the page under "list"; the free-time reply is the page.
        JsonObject reply = JsonParser.parseString(json).getAsJsonObject();
        OptionItem item = gson.fromJson(free ? reply : reply.get("list"), OptionItem.class);
        // Page 1 replaces the list and later pages append.
        if (page == 1) list.clear();
        list.addAll(item.list);
        // Loading more stays on only while current_page is below total_page.
        recyclerView.setLoadingMoreEnabled(item.current_page < item.total_page);
        mView.findViewById(R.id.fragment_option_noresult).setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
        adapter.notifyDataSetChanged();
    }
}

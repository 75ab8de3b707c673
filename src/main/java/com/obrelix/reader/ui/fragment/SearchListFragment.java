/*
 * Runs a keyword search for one product type and shows the paged results. initView builds the
 * list, the adapter and a ten-row skeleton placeholder. initData posts keyword, page_num and
 * content_type to "/book/search" and reports a "search" event. initInfo merges each page into
 * searchList, hides the skeleton, and posts a SearchNoData event that SearchDefaultFragment uses
 * to show or hide its no-data view. SearchShowContentFragment calls setSearKey and clear to start
 * a new search or reset; tapping a result sends a stat request to "/stat/search-add" whose reply
 * is ignored.
 */
package com.obrelix.reader.ui.fragment;

import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.obrelix.reader.R;
import com.obrelix.reader.base.BaseFragment;
import com.obrelix.reader.eventbus.SearchNoData;
import com.obrelix.reader.model.BaseBookComic;
import com.obrelix.reader.model.OptionItem;
import com.obrelix.reader.net.HttpUtils;
import com.obrelix.reader.net.ReaderParams;
import com.obrelix.reader.ui.adapter.PublicStoreListAdapter;
import com.obrelix.reader.ui.link.EventReportUtils;
import com.obrelix.reader.ui.view.SkeletonRecyclerview;
import com.obrelix.reader.ui.view.screcyclerview.SCRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class SearchListFragment extends BaseFragment<Object>
{
    @BindView(R.id.fragment_search_list_recyclerview)
    SCRecyclerView recyclerView;
    @BindView(R.id.fragment_search_list_recyclerview_skeleton)
    SCRecyclerView fragment_search_list_recyclerview_skeleton;
    /**
     * Shows placeholder rows in the separate skeleton list until initInfo hides it.
     */
    private SkeletonRecyclerview skeletonRecyclerview;
    private int productType;
    private List<BaseBookComic> searchList;
    private PublicStoreListAdapter publicStoreListAdapter;
    /**
     * A null or empty keyword makes initData return without a request; clear sets it to "".
     */
    private String keyword;
    public SearchListFragment()
    {
    }

    public SearchListFragment(int productType,String keyword)
    {
        this.productType = productType;
        this.keyword = keyword;
    }

    @Override
    public int initContentView()
    {
        return R.layout.fragment_search_list;
    }

    @Override
    public void initView()
    {
        searchList = new ArrayList<>();
        setupRecyclerView(recyclerView,RecyclerView.VERTICAL,0);
        // The adapter's click callback passes the tapped item's content type and id on to
        // setUserClickBean.
        publicStoreListAdapter = new PublicStoreListAdapter(activity,productType, searchList,((contentType, contentId) -> setUserClickBean(contentType,contentId)));
        recyclerView.setAdapter(publicStoreListAdapter,true);
        // Pull-to-refresh is off; load-more is switched on and off in initInfo.
        recyclerView.setPullRefreshEnabled(false);

        skeletonRecyclerview = new SkeletonRecyclerview(activity);
        fragment_search_list_recyclerview_skeleton.setLayoutManager(new LinearLayoutManager(activity));
        // Ten placeholder rows using the search-list skeleton layout.
        skeletonRecyclerview.show(fragment_search_list_recyclerview_skeleton, R.layout.skeleton_fragment_searchlist, 10, publicStoreListAdapter);
    }

    @Override
    public void initData()
    {
        // A child built with an empty keyword sends nothing until setSearKey supplies one.
        if (TextUtils.isEmpty(keyword)){
            return;
        }
        // The skeleton appears only when no results are shown yet, so loading a later page does
        // not cover the current list.
        if (searchList.isEmpty()){
            fragment_search_list_recyclerview_skeleton.setVisibility(View.VISIBLE);
        }
        params = new ReaderParams(activity);
        params.putExtraParams("keyword", keyword);
        // page is the inherited counter; clear resets it to 1, and page 1 is what makes initInfo
        // replace the list.
        params.putExtraParams("page_num", page);
        params.putExtraParams("content_type", productType);
        HttpUtils.getInstance().sendRequestRequestParams(activity, "/book/search", params.generateParamsJson(), responseListener);

        Map<String, Object> hashMap = new HashMap<>();
        hashMap.put("novel_type", productType);
        hashMap.put("keyword",keyword);
        // The analytics event goes out with every request, later pages included.
        EventReportUtils.EventReport(activity, "search", hashMap);

    }

    @Override
    public void initInfo(String result)
    {
        if (!TextUtils.isEmpty(result))
        {
            // Set before parsing, so the adapter holds the keyword this reply belongs to.
            publicStoreListAdapter.searchWord=keyword;
            OptionItem item = gson.fromJson(result, OptionItem.class);
            // Items are taken only when the list is non-empty and current_page is within
            // total_page. Page 1 replaces the list and turns load-more on again; later pages
            // append.
            if (item.list!=null&&item.current_page<=item.total_page&& !item.list.isEmpty()) {
                if (page == 1) {
                    // -1 clears the last-row marker that an earlier last page had set.
                    publicStoreListAdapter.NoLinePosition = -1;
                    searchList.clear();
                    recyclerView.setLoadingMoreEnabled(true);
                }
                searchList.addAll(item.list);
            }
            // Tests the whole list, not this reply, so an empty later page keeps earlier results
            // visible.
            if (!searchList.isEmpty()) {
                recyclerView.setVisibility(View.VISIBLE);
                // On the last page load-more stops and the last index is marked, e.g. current_page
                // 3 of total_page 3 with 25 items gives NoLinePosition 24.
                if (item.current_page>=item.total_page){
                    recyclerView.setLoadingMoreEnabled(false);
                    publicStoreListAdapter.NoLinePosition = searchList.size()-1;
                }
                publicStoreListAdapter.setProductType(productType);
                // Only page 1 posts noSearchData false, once per search, so later pages send no
                // event.
                if (page == 1) {
                    EventBus.getDefault().post(new SearchNoData(false,productType));
                }
            }else {
                recyclerView.setVisibility(View.GONE);
                // An empty list after the merge posts noSearchData true, letting
                // SearchDefaultFragment show its no-data view.
                EventBus.getDefault().post(new SearchNoData(true,productType));

            }
        }else {
            // An empty reply string is treated the same as a search with no results.
            recyclerView.setVisibility(View.GONE);
            EventBus.getDefault().post(new SearchNoData(true,productType));

        }
        // Every reply path hides the skeleton and refreshes the adapter.
        fragment_search_list_recyclerview_skeleton.setVisibility(View.GONE);
        publicStoreListAdapter.notifyDataSetChanged();
    }

    public void onThemeChanged() {
        publicStoreListAdapter.notifyDataSetChanged();
    }

    /**
     * Both values are sent as strings; the listener does nothing, so neither success nor failure
     * changes the UI.
     */
    private void setUserClickBean(int productType,long contentId) {
        ReaderParams params = new ReaderParams(activity);
        params.putExtraParams("content_id", contentId+"");
        params.putExtraParams("content_type", productType+"");
        HttpUtils.getInstance().sendRequestRequestParams(activity, "/stat/search-add", params.generateParamsJson(), new HttpUtils.ResponseListener() {
            @Override
            public void onErrorResponse(String msg) {

            }

            @Override
            public void onResponse(String result) {

            }
        });

    }


    /**
     * page is left as it is; clear sets it back to 1, which initInfo needs in order to replace
     * rather than append.
     */
    public void setSearKey(String keyword){
        this.keyword=keyword;
        initData();
    }
    /**
     * Returns the fragment to its empty state; searchList and the adapter are null until initView
     * has run.
     */
    public void clear(){
        this.keyword="";
        page=1;
        if (searchList!=null&&!searchList.isEmpty()) {
            searchList.clear();
        }
        if (publicStoreListAdapter != null) publicStoreListAdapter.notifyDataSetChanged();
    }
    /**
     * Same (productType, contentId) shape as the click callback given to the adapter in initView.
     */
    public interface onClickListener{
        void onClick(int productType,long contentId);
    }
}

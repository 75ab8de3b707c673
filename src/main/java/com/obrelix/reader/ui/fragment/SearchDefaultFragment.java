/*
 * Builds the search landing page for one product type. initData posts content_type to
 * "/book/search-index", and initInfo parses the JSON into hot words, shown in a grid, and
 * recommended titles, shown in a three-column RecyclerView. initView must run before initInfo
 * because it creates recommendList and the adapter that initInfo fills. Tapping a hot word casts
 * the host to SearchActivity, sets its text and starts a search. The SearchNoData subscriber shows
 * or hides the no-data view for events carrying this fragment's productType, and onThemeChanged
 * recolors the header and refreshes both adapters.
 */
package com.obrelix.reader.ui.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.obrelix.reader.R;
import com.obrelix.reader.base.BaseFragment;
import com.obrelix.reader.eventbus.SearchNoData;
import com.obrelix.reader.model.BaseBookComic;
import com.obrelix.reader.model.SerachItem;
import com.obrelix.reader.net.HttpUtils;
import com.obrelix.reader.net.ReaderParams;
import com.obrelix.reader.ui.activity.SearchActivity;
import com.obrelix.reader.ui.adapter.HotWordsAdapter;
import com.obrelix.reader.ui.adapter.SearchHotAdapter;
import com.obrelix.reader.ui.utils.ColorsUtil;
import com.obrelix.reader.ui.view.AdaptionGridViewNoMargin;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SearchDefaultFragment extends BaseFragment<Object>
{
    /**
     * Set only by the two-argument constructor; the adapters, the request parameters and the
     * hot-word click all use it.
     */
    private FragmentActivity activity;
    private HotWordsAdapter hotWordsAdapter;
    private SearchHotAdapter searchHotAdapter;
    /**
     * Sent as content_type and compared with each SearchNoData event, so results for another
     * product type never toggle this fragment's no-data view.
     */
    private int productType;
    /**
     * The same list object is handed to searchHotAdapter, so initInfo can append to it and call
     * notifyDataSetChanged without giving the adapter a new list.
     */
    private List<BaseBookComic> recommendList;
    @BindView(R.id.fragment_search_hot_word_grid)
    AdaptionGridViewNoMargin gridViewNoMargin;
    @BindView(R.id.fragment_search_recommend_head_layout)
    LinearLayout recommendHeadLayout;
    @BindView(R.id.fragment_search_recommend_head_img)
    ImageView recommendHeadImg;
    @BindView(R.id.fragment_search_recommend_head_name)
    TextView recommendHeadName;
    @BindView(R.id.fragment_search_recommend_recyclerView)
    RecyclerView recommendRecyclerView;
    @BindView(R.id.fragment_search_noData)
    View fragment_search_noData;

    public SearchDefaultFragment()
    {
    }

    public SearchDefaultFragment(FragmentActivity activity, int productType)
    {
        this.activity = activity;
        this.productType = productType;
    }

    @Override
    public int initContentView()
    {
        // Sets the base-class useEventBus flag while supplying the layout; SearchNoData below is
        // this fragment's only @Subscribe method.
        useEventBus = true;
        return R.layout.fragment_search_default;
    }

    @Override
    public void initView()
    {
        recommendList = new ArrayList<>();
        // Three columns, so six recommended titles fill two rows.
        GridLayoutManager layoutManager = new GridLayoutManager(activity, 3);
        recommendRecyclerView.setLayoutManager(layoutManager);
        searchHotAdapter = new SearchHotAdapter(activity,recommendList);
        recommendRecyclerView.setAdapter(searchHotAdapter);
    }

    @Override
    public void initData()
    {
        params = new ReaderParams(activity);
        params.putExtraParams("content_type", productType);
        HttpUtils.getInstance().sendRequestRequestParams(activity, "/book/search-index", params.generateParamsJson(), responseListener);

    }

    @Override
    public void initInfo(String result)
    {
        if (!TextUtils.isEmpty(result))
        {
            // A JSON null literal parses to null, which is why the result is checked before its
            // fields are read.
            SerachItem item = gson.fromJson(result, SerachItem.class);
            if (item==null){
                return;
            }
            // The grid only gets an adapter when hot words exist; otherwise hotWordsAdapter stays
            // null, which onThemeChanged checks.
            if (item.hot_word!=null&&!item.hot_word.isEmpty()) {
                hotWordsAdapter = new HotWordsAdapter(activity,item.hot_word);
                gridViewNoMargin.setAdapter(hotWordsAdapter);
                // Position indexes the same hot_word list the adapter shows, so tapping the third
                // cell searches hot_word.get(2); both casts need the host to be a SearchActivity.
                gridViewNoMargin.setOnItemClickListener((parent, view, position, id) -> {
                    ((SearchActivity) activity).setHotText(item.hot_word.get(position));
                    ((SearchActivity) getActivity()).gotoSearch(item.hot_word.get(position));
                });
            }
            if (item.list!=null&&!item.list.isEmpty()) {
                recommendHeadLayout.setVisibility(View.VISIBLE);
                // Items are appended, so a second reply adds its titles after the first instead of
                // replacing them.
                recommendList.addAll(item.list);
                searchHotAdapter.notifyDataSetChanged();
            }else {
                // A null or empty list only hides the header; titles already in recommendList stay
                // in the adapter.
                recommendHeadLayout.setVisibility(View.GONE);
            }

        }

    }

    public void onThemeChanged(){
        recommendHeadName.setTextColor(ColorsUtil.getFontWhiteOrBlackColor(activity));
        // No hot-words adapter exists before a reply with hot words.
        if (hotWordsAdapter != null) hotWordsAdapter.notifyDataSetChanged();
        // searchHotAdapter is used without a null check, so this needs initView to have run.
        searchHotAdapter.notifyDataSetChanged();

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void SearchNoData(SearchNoData myData) {
        // noSearchData true shows the no-data view and false hides it; events for other product
        // types are ignored.
        if (myData.productType ==productType){
            if (myData.noSearchData){
                fragment_search_noData.setVisibility(View.VISIBLE);
            }else {
                fragment_search_noData.setVisibility(View.GONE);

            }
        }
    }
}

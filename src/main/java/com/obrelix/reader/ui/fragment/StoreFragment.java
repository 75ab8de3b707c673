/*
 * Shows one store channel as a recycler view with a banner header. It first fetches the channel
 * index for one content type and draws a skeleton placeholder while waiting. Then it can page
 * through a recommend or free-time list. initView builds the header and adapter, and initData
 * picks the request from isLoadingMore and itemCount. The responses arrive in initInfo, where
 * itemCount 0 means channel index and 2 means an extra page. ViewHolder must be built before
 * initSkeleton runs, because it fills the shared layoutParams.
 */
package com.obrelix.reader.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;

import com.obrelix.reader.R;
import com.obrelix.reader.base.BaseActivity;
import com.obrelix.reader.base.BaseFragment;
import com.obrelix.reader.eventbus.DiscoverExpierTimeEnd;
import com.obrelix.reader.model.BaseLabelBean;
import com.obrelix.reader.model.BookComicStoare;
import com.obrelix.reader.model.OptionItem;
import com.obrelix.reader.model.StoreChannelBean;
import com.obrelix.reader.model.StoreMoreBean;
import com.obrelix.reader.net.HttpUtils;
import com.obrelix.reader.net.ReaderParams;
import com.obrelix.reader.ui.adapter.PublicMainAdapter;
import com.obrelix.reader.ui.adapter.PublicStoreListAdapter;
import com.obrelix.reader.ui.utils.ColorsUtil;
import com.obrelix.reader.ui.utils.ImageUtil;
import com.obrelix.reader.ui.utils.MyShape;
import com.obrelix.reader.ui.view.SkeletonView;
import com.obrelix.reader.ui.view.banner.ConvenientBanner;
import com.obrelix.reader.ui.view.screcyclerview.SCRecyclerView;
import com.obrelix.reader.utils.ScreenSizeUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class StoreFragment extends BaseFragment {
    @BindView(R.id.piblic_recycleview_layout)
    RelativeLayout storeLayout;
    @BindView(R.id.public_recycleview)
    SCRecyclerView storeRecyclerView;


    private List<BaseLabelBean> list;
    private ViewHolder viewHolder;
    private SkeletonView.Builder skeleton;
    private PublicMainAdapter publicMainAdapter;
    /**
     * Sent as channel_id to /book/channel-index; it stays 0 with the no-argument constructor
     * unless restored from saved state.
     */
    private int channel_id = 0;
    /**
     * Set by ViewHolder to the banner's own params object; initSkeleton copies its height so the
     * placeholder banner matches the real one.
     */
    private ViewGroup.LayoutParams layoutParams;
    /**
     * Taken from the last label of the channel index and sent with every load-more request.
     */
    private int recommendId = 0;
    /**
     * Set true when the last label has limit_free above 0; it then selects the free-time URL and
     * OptionItem parsing.
     */
    private boolean isFree = false;
    private int pos;
    public static int measuredWidth;
    public static int measuredHeight;
    /**
     * Last response text; showSkeleton draws the placeholder only while this is empty.
     */
    private String json = "";
    /**
     * Value 1 selects /book/ endpoints and 2 selects /comic/ endpoints and the taller banner
     * ratio.
     */
    public int productType;
    @BindView(R.id.public_linear)
    LinearLayout publicLinear;

    public StoreFragment() {
    }

    public StoreFragment(StoreChannelBean.ChannelBean label) {
        this.productType = label.content_type;
        this.channel_id = label.channel_id;
    }

    public StoreFragment(StoreChannelBean.ChannelBean label, int pos) {
        this.pos = pos;
        this.productType = label.content_type;
        this.channel_id = label.channel_id;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showEmptyOnError = true;
        // A recreated fragment is built with the no-argument constructor, so these two values come
        // back only from the bundle written in onSaveInstanceState.
        if (savedInstanceState != null) {
            productType = savedInstanceState.getInt("productType");
            channel_id = savedInstanceState.getInt("channel_id");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putInt("productType", productType);
        outState.putInt("channel_id", channel_id);
        super.onSaveInstanceState(outState);
    }

    @Override
    public int initContentView() {
        return R.layout.public_recycleview;
    }


    @Override
    public void initView() {
        // 0 marks the next response in initInfo as a channel index rather than an extra page.
        itemCount = 0;
        // Paging stays off until initInfo finds a qualifying last label.
        storeRecyclerView.setLoadingMoreEnabled(false);
        setupRecyclerView(storeRecyclerView, RecyclerView.VERTICAL, 0);
        list = new ArrayList<>();
        // The header is bound and sized by ViewHolder before it is added, which also fills
        // layoutParams for later skeletons.
        View head = LayoutInflater.from(activity).inflate(R.layout.head_book_store_item, null);
        viewHolder = new ViewHolder(head);
        storeRecyclerView.addHeaderView(head);
        // The adapter holds this same list, so the clear and addAll calls in initInfo take effect
        // after notifyDataSetChanged.
        publicMainAdapter = new PublicMainAdapter(list, productType, activity, false);
        storeRecyclerView.setAdapter(publicMainAdapter, true);
    }

    @Override
    public void initData() {
        params = new ReaderParams(activity);
        //加载更多
        if (isLoadingMore) {
            //获取推荐或限免列表
            String url = "";
            // Any productType other than 1 or 2 leaves url empty.
            switch (productType) {
                case 1:
                    if (isFree) {
                        url = "/book/free-time";
                    } else {
                        url = "/book/recommend";
                    }
                    break;
                case 2:
                    if (isFree) {
                        url = "/comic/free-time";
                    } else {
                        url = "/comic/recommend";
                    }
                    break;
            }
            // 2 routes the response to the load-more branch of initInfo.
            itemCount = 2;
            params.putExtraParams("recommend_id", recommendId);
            params.putExtraParams("page_num", page);
            HttpUtils.getInstance().sendRequestRequestParams(activity, url, params.generateParamsJson(), responseListener);
        } else {
            // If data is already loaded and no refresh is in progress, this call sends nothing.
            if (itemCount == 0 || isRefreshing) {
                showSkeleton();
                itemCount = 0;
                //获取频道首页信息
                params.putExtraParams("channel_id", channel_id);
                HttpUtils.getInstance().sendRequestRequestParams(activity, "/book/channel-index", params.generateParamsJson(), responseListener);
            }
        }
    }

    public void showSkeleton() {
        if (TextUtils.isEmpty(json)) {
            // The skeleton is built later on the UI thread through post, not inside the current
            // call.
            storeRecyclerView.post(new Runnable() {
                @Override
                public void run() {
                    int[] location = new int[2];
                    storeRecyclerView.getLocationInWindow(location);//获取在当前窗口内的绝对坐标
                    skeleton = SkeletonView.Builder.newInstance(activity)
                            .setRealRootView(storeLayout)
                            .setRootView(publicLinear)
                            .load(initSkeleton())
                            .show();
                    // The 2000 delay is set whether or not data has arrived; initInfo calls
                    // hide(0) only in the no-data cases.
                    skeleton.hide(2000);
                }
            });
        }
    }

    class SkeletonViewHolder {
        @BindView(R.id.skeleton_search_banner)
        View skeletonBanner;
        @BindViews(value = {R.id.skeleton_search_cover1, R.id.skeleton_search_cover2, R.id.skeleton_search_cover3,
                R.id.skeleton_search_cover11, R.id.skeleton_search_cover22, R.id.skeleton_search_cover33,
                R.id.skeleton_search_cover111, R.id.skeleton_search_cover222, R.id.skeleton_search_cover333})
        List<View> viewByIds;

        public SkeletonViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }


    private View initSkeleton() {
        // Inflating against storeLayout without attaching yields layout params. The cast below
        // needs the banner's parent to be a ConstraintLayout.
        View view = LayoutInflater.from(activity).inflate(R.layout.skeleton_fragment_search, storeLayout, false);
        SkeletonViewHolder skeletonViewHolder = new SkeletonViewHolder(view);

        ConstraintLayout.LayoutParams layoutParam = (ConstraintLayout.LayoutParams) skeletonViewHolder.skeletonBanner.getLayoutParams();
        // Reads the fragment field that ViewHolder fills, so this throws if no ViewHolder was
        // built first.
        layoutParam.height = layoutParams.height;
        layoutParam.topMargin = ImageUtil.dp2px(activity, 10.0F);
        skeletonViewHolder.skeletonBanner.setLayoutParams(layoutParam);
        skeletonViewHolder.skeletonBanner.setBackground(MyShape.setMyShape(activity, 8, ContextCompat.getColor(activity, R.color.dark_transparent)));

        for (View cover : skeletonViewHolder.viewByIds) {
            // Covers get the same tinted shape as the banner, but with 6 instead of 8 as the first
            // number.
            cover.setBackground(MyShape.setMyShape(activity, 6, ContextCompat.getColor(activity, R.color.dark_transparent)));
        }


        return view;
    }

    @Override
    public void initInfo(String info) {
        // Stored before the empty check, so an empty response lets the next showSkeleton run
        // again.
        json = info;
        //判断数据是否为空
        if (TextUtils.isEmpty(info)) {
            //两个都空才提示错误
            if (itemCount == 0) {
                if (list.isEmpty()) {
                    if (skeleton != null) {
                        skeleton.hide(0);
                    }
                    viewHolder.noDataLayout.setVisibility(View.VISIBLE);
                    storeRecyclerView.setLoadingMoreEnabled(false);
                }
            }
            return;
        }
        if (itemCount == 0) {
            list.clear();
            // The banner and labels are parsed from one response; the banner counts as data even
            // when no labels follow.
            BookComicStoare bookComicStoare = gson.fromJson(info, BookComicStoare.class);
            boolean isData = false;
            if (bookComicStoare.getBanner() != null && !bookComicStoare.getBanner().isEmpty()) {
                viewHolder.mStoreBannerMale.setVisibility(View.VISIBLE);
                ConvenientBanner.initBanner(activity, 2, bookComicStoare.getBanner(), viewHolder.mStoreBannerMale, productType);
                isData = true;
            } else {
                viewHolder.mStoreBannerMale.setVisibility(View.GONE);
            }
            List<BaseLabelBean> labels = bookComicStoare.getLabel();
            if (labels != null && !labels.isEmpty()) {
                list.addAll(labels);
                // Paging depends only on the last label: for example, a book channel whose last
                // label has style 7 and limit_free 3 gets isFree true, paging on and that label's
                // recommend_id, so the next load-more call goes to /book/free-time.
                boolean noMainAdapter = (productType != 2 && (labels.get(labels.size() - 1)).getStyle() == 7) ||
                        (productType == 2 && (labels.get(labels.size() - 1)).getStyle() == 9);
                if (noMainAdapter) {
                    if (labels.get(labels.size() - 1).getLimit_free() > 0) {
                        isFree = true;
                    }
                    storeRecyclerView.setLoadingMoreEnabled(true);
                    recommendId = labels.get(labels.size() - 1).getRecommend_id();
                } else {
                    // Drops the recycler's extra footer reference when this channel cannot page.
                    if (storeRecyclerView.mFootViewsMyShelf != null) {
                        storeRecyclerView.mFootViewsMyShelf = null;
                    }
                    storeRecyclerView.setLoadingMoreEnabled(false);
                }
            } else {
                storeRecyclerView.setLoadingMoreEnabled(false);
            }
            // No-data appears only when both the banner and the label list are missing.
            if (!isData && list.isEmpty()) {
                if (skeleton != null) {
                    skeleton.hide(0);
                }
                viewHolder.noDataLayout.setVisibility(View.VISIBLE);
            } else {
                viewHolder.noDataLayout.setVisibility(View.GONE);
                if (list.isEmpty()) {
                    storeRecyclerView.setLoadingMoreEnabled(false);
                }
            }


        } else if (itemCount == 2) {

            // With no inner list adapter there is nowhere to append, so paging stops and the
            // response is ignored.
            if (publicMainAdapter.listAdapter == null) {
                storeRecyclerView.setLoadingMoreEnabled(false);
                publicMainAdapter.notifyDataSetChanged();
                return;
            }
            if (isFree) {
                OptionItem data = HttpUtils.getGson().fromJson(info, OptionItem.class);
                CommonData(data);
            } else {
                StoreMoreBean storeMoreBean = gson.fromJson(info, StoreMoreBean.class);
                if (storeMoreBean != null && storeMoreBean.list != null) {
                    CommonData(storeMoreBean.list);
                } else {
                    // A missing list ends paging and stores the last label index in
                    // NoLinePosition.
                    publicMainAdapter.NoLinePosition = list.size() - 1;
                    storeRecyclerView.setLoadingMoreEnabled(false);
                }
            }
        }
        // With no labels there is nothing to page, so the loading footer is removed.
        if (list.isEmpty()) {
            storeRecyclerView.removeFootView();
        }
        publicMainAdapter.notifyDataSetChanged();
    }

    @Override
    public void errorInfo(String error) {
        // Any exception from these calls is ignored, so the error callback never throws one.
        try {
            storeRecyclerView.removeFootView();
            publicMainAdapter.notifyDataSetChanged();
        } catch (Exception ignored) {
        }

    }

    /**
     * Runs on the main thread. It resets to page 1 and a first load, so when isLoadingMore is
     * false initData fetches the channel index again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refresh(DiscoverExpierTimeEnd vipLevel) {
        itemCount = 0;
        page = 1;
        initData();
    }

    /**
     * 将加载更多的一页数据追加到列表适配器
     */
    private void CommonData(OptionItem data) {
        if (data != null && data.list != null && !data.list.isEmpty()) {

            page = data.current_page;
            if (page <= data.total_page) {
                ((PublicStoreListAdapter) publicMainAdapter.listAdapter).list.addAll(data.list);
            }
            if (data.current_page >= data.total_page) {
                publicMainAdapter.NoLinePosition = list.size() - 1;
                storeRecyclerView.setLoadingMoreEnabled(false);
            }
        } else {
            publicMainAdapter.NoLinePosition = list.size() - 1;
            storeRecyclerView.setLoadingMoreEnabled(false);
        }
    }

    public void onThemeChanged() {
        // The activity is read again, and nothing happens once the fragment is detached or its
        // view is destroyed.
        activity = getActivity();
        if (activity == null || isViewDestroyed) {
            return;
        }
        storeLayout.setBackgroundColor(ColorsUtil.getAppBgWhiteOrBlackColor(activity));
        storeRecyclerView.setAdapter(publicMainAdapter, true);
        // Requests again only when itemCount is 0, a refresh is running, or more is loading, as
        // initData decides.
        initData();
    }

    public class ViewHolder {
        @BindView(R.id.store_banner_male)
        ConvenientBanner mStoreBannerMale;
        @BindView(R.id.fragment_option_noresult)
        LinearLayout noDataLayout;

        /**
         * Binds the header, widens the no-data layout to the screen, and sizes the banner from the
         * screen width. It must run before initSkeleton, which reuses the layoutParams it stores.
         */
        public ViewHolder(View view) {
            ButterKnife.bind(this, view);

            ViewGroup.LayoutParams layoutParam = noDataLayout.getLayoutParams();
            layoutParam.width = ScreenSizeUtils.getInstance(activity).getScreenWidth();
            noDataLayout.setLayoutParams(layoutParam);
            BaseActivity.initNoDataUi(activity, (ImageView) view.findViewById(R.id.fragment_option_noresult_img));
            measuredWidth = mStoreBannerMale.getMeasuredWidth();
            measuredHeight = mStoreBannerMale.getMeasuredHeight();
            // This is the banner's own params object, shared through the fragment field, so the
            // height set below is the one initSkeleton copies.
            layoutParams = mStoreBannerMale.getLayoutParams();

            // Integer arithmetic truncates. For example, a 1080 px screen with 20 dp as 60 px
            // gives 1020, so comics get 1020*35/69 = 517 and books 1020*25/69 = 369.
            int width = ScreenSizeUtils.getInstance(activity).getScreenWidth() - ImageUtil.dp2px(activity, 20.0F);
            if (productType == 2) {
                layoutParams.height = width * 35 / 69;
            } else {
                layoutParams.height = width * 25 / 69;
            }
            mStoreBannerMale.setLayoutParams(layoutParams);

        }
    }
}

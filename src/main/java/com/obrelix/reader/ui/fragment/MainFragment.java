/*
 * Builds a paged top-level screen whose content depends on pageType. In mode 1 it builds bookshelf
 * pages locally, one ShelfFragment per product type. In mode 2 it requests "storeChannel" data and
 * creates one StoreFragment per channel in the reply. fragmentList and stringList are built
 * together, so each title matches its page, and currentPagePosition, kept current by the page
 * listener, chooses the page that click handling and theme recoloring act on. pageType has to be
 * set before initView runs, either by the constructor or by the bundle restored in onCreate; any
 * other value only sizes the top bar and registers the page listener.
 */
package com.obrelix.reader.ui.fragment;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.obrelix.reader.R;
import com.obrelix.reader.base.BWNApplication;
import com.obrelix.reader.base.BaseFragment;
import com.obrelix.reader.constant.Constant;
import com.obrelix.reader.eventbus.ShelfDeleteRefresh;
import com.obrelix.reader.model.ProductTypeList;
import com.obrelix.reader.model.StoreChannelBean;
import com.obrelix.reader.net.HttpUtils;
import com.obrelix.reader.net.MainHttpTask;
import com.obrelix.reader.ui.activity.SearchActivity;
import com.obrelix.reader.ui.activity.TaskCenterActivity;
import com.obrelix.reader.ui.dialog.ShelfEditMorePop;
import com.obrelix.reader.ui.utils.ColorsUtil;
import com.obrelix.reader.ui.utils.ImageUtil;
import com.obrelix.reader.ui.utils.MyShape;
import com.obrelix.reader.ui.view.GuideView;
import com.obrelix.reader.ui.view.IndexPagerAdapter;
import com.obrelix.reader.ui.view.screcyclerview.SCOnItemClickListener;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.obrelix.reader.utils.LanguageUtil;
import com.obrelix.reader.utils.ShareUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MainFragment extends BaseFragment {

    @BindView(R.id.fragment_public_main_layout)
    LinearLayout layout;

    @BindView(R.id.fragment_pubic_main_ViewPager)
    ViewPager viewPager;
    @BindView(R.id.fragment_public_main_store_top)
    RelativeLayout topLayout;
    @BindView(R.id.public_main_top_select_tab)
    SmartTabLayout smartTabLayout;
    @BindView(R.id.public_main_top_select_layout)
    LinearLayout topSelectLayout;
    @BindView(R.id.public_main_top_select_shelf_layout)
    LinearLayout topShelfLayout;
    @BindView(R.id.public_main_top_select_search_layout)
    LinearLayout topSelectSearchLayout;
    @BindView(R.id.public_main_top_select_search)
    RelativeLayout tabSearchLayout;
    /**
     * The onboarding guide in showGuide anchors to this view, so it is laid out and measured
     * before the guide is built.
     */
    @BindView(R.id.public_main_top_select_welfare)
    public RelativeLayout publicMainTopSelectWelfare;

    @BindView(R.id.fragment_option_noresult)
    LinearLayout noResultLayout;
    @BindView(R.id.fragment_option_noresult_text)
    TextView noResultText;
    @BindView(R.id.fragment_option_noresult_try)
    TextView noResultTry;
    /**
     * These four shelf toolbar views are handed to every ShelfFragment built in setFragmentType,
     * and onThemeChanged recolors them in mode 1.
     */
    @BindView(R.id.fragment_shelf_sett)
    TextView fragment_shelf_sett;
    @BindView(R.id.fragment_shelf_set)
    ImageView fragment_shelf_set;
    @BindView(R.id.fragment_shelf_his)
    ImageView fragment_shelf_his;
    @BindView(R.id.fragment_shelf_welfare)
    ImageView fragment_shelf_welfare;


    @BindView(R.id.public_main_top_select_store_line)
    View public_main_top_select_store_line;
    /**
     * Holds the most recently parsed channel reply; it stays null until a non-empty result
     * arrives, so the search click checks it before indexing into its list.
     */
    private StoreChannelBean storeChannelBean;


    /**
     * Title i in stringList labels page i here; both lists are filled in the same loop or
     * callback, and in mode 2 they are cleared together before a rebuild.
     */
    public final List<Fragment> fragmentList = new ArrayList<>();
    private final List<String> stringList = new ArrayList<>();

    /**
     * Starts at 0, which matches the first tab styled as selected; in mode 2 it also indexes
     * storeChannelBean.list, since pages are created one per channel in list order.
     */
    public int currentPagePosition;
    /**
     * Value 1 means bookshelf mode and value 2 means store mode; each branch in initView, onClick,
     * initData, initInfo and onThemeChanged tests these exact values.
     */
    public int pageType;

    private int pageSize;

    public MainFragment() {
    }

    public MainFragment(int pageType) {
        this.pageType = pageType;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A saved pageType of 0 counts as nothing saved, so notchHeight is restored only when a
        // nonzero pageType was stored alongside it.
        if (savedInstanceState != null && savedInstanceState.getInt("pageType", 0) != 0) {
            pageType = savedInstanceState.getInt("pageType", 0);
            int savedNotchHeight = savedInstanceState.getInt("NotchHeight", 0);
            if (savedNotchHeight != 0) {
                notchHeight = savedNotchHeight;
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Both values are written before calling super so they are part of the bundle that
        // onCreate reads back.
        outState.putInt("pageType", pageType);
        outState.putInt("NotchHeight", notchHeight);
        super.onSaveInstanceState(outState);
    }

    @Override
    public int initContentView() {
        return R.layout.fragment_public_main;
    }

    @Override
    public void initView() {
        // Runs first because the bar height and the visibility of the search row depend only on
        // pageType.
        setTopBarHeight();
        // Store mode only styles the search bar and the retry button here; its tabs are built
        // later in initInfo, once channel data has arrived.
        if (pageType == 2) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tabSearchLayout.getLayoutParams();
            layoutParams.rightMargin = ImageUtil.dp2px(activity, 10);
            tabSearchLayout.setLayoutParams(layoutParams);
            RelativeLayout.LayoutParams topSelectParams = (RelativeLayout.LayoutParams) topSelectLayout.getLayoutParams();
            topSelectParams.bottomMargin = 0;
            topSelectLayout.setLayoutParams(topSelectParams);
            tabSearchLayout.setBackground(MyShape.setMyshape(ImageUtil.dp2px(activity, 20), ColorsUtil.getSearchBgColor(activity)));
            noResultTry.setVisibility(View.VISIBLE);
            noResultTry.setText(LanguageUtil.getString(activity, R.string.app_try));

            noResultTry.setBackground(MyShape.setMyshapeStroke(activity, ImageUtil.dp2px(activity, 20), 1, ContextCompat.getColor(activity, R.color.main_color)));

        } else if (pageType == 1) {

            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) smartTabLayout.getLayoutParams();
            params.rightMargin = ImageUtil.dp2px(activity, 115);
            public_main_top_select_store_line.setVisibility(View.GONE);
            public_main_top_select_store_line.setVisibility(View.GONE);

            // The lists must be filled before the adapter is built; pageSize copies the page count
            // at that moment.
            setFragmentType();
            pageSize = fragmentList.size();
            IndexPagerAdapter indexPagerAdapter = new IndexPagerAdapter(getChildFragmentManager(), stringList, fragmentList);
            viewPager.setAdapter(indexPagerAdapter);
            smartTabLayout.setViewPager(viewPager);
            // The limit equals the page count, so every shelf page stays alive; for example, two
            // product types give a limit of 2.
            viewPager.setOffscreenPageLimit(fragmentList.size());
            // Tab 0 gets the selected style (18 dip, bold, main color) to match
            // currentPagePosition starting at 0; the other tabs only get the normal font color.
            for (int i = 0; i < fragmentList.size(); i++) {
                TextView textView = smartTabLayout.getTabAt(i).findViewById(R.id.item_tab_layout_text);
                if (i == 0) {
                    textView.setTextColor(ContextCompat.getColor(activity, R.color.main_color));
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18f);
                    textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                } else {
                    textView.setTextColor(ColorsUtil.getFontWhiteOrBlackColor(activity));
                }
            }
        }
        // Registered in both modes because initInfo later sets an adapter on the same ViewPager.
        initListener();
    }

    private void initListener() {
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // The old tab must be restyled before currentPagePosition is overwritten, because
                // the deselect call reads the previous index.
                setTabLayoutTv(currentPagePosition, true);
                setTabLayoutTv(position, false);
                currentPagePosition = position;
                // Every page in mode 1 is a ShelfFragment, so the cast holds; the event is posted
                // before the newly shown shelf reloads its data.
                if (pageType == 1) {
                    EventBus.getDefault().post(new ShelfDeleteRefresh());
                    ((ShelfFragment) fragmentList.get(position)).initData();
                }
            }


            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void setFragmentType() {
        topShelfLayout.setVisibility(View.VISIBLE);
        // When more than one product type exists, the callback adds one tab per type in the order
        // the callback calls it. Otherwise a single generic tab uses the first type.
        int typeSise = Constant.getProductTypeList(activity).size();

        // Acts as a one-shot flag: the stored value is captured for the new ShelfFragments and
        // then reset to empty, so later builds receive "".
        String firstRecommend = ShareUtils.getString(activity, "isFirstRecommend", "");
        if (!TextUtils.isEmpty(firstRecommend)) {
            ShareUtils.putString(activity, "isFirstRecommend", "");

        }

        if (typeSise > 1) {
            Constant.getProductTypeList(activity, new ProductTypeList() {
                @Override
                public void isBook() {
                    stringList.add(LanguageUtil.getString(activity, R.string.noverfragment_xiaoshuo));
                    fragmentList.add(new ShelfFragment(1, fragment_shelf_sett, fragment_shelf_set, fragment_shelf_his, fragment_shelf_welfare, firstRecommend));
                }

                @Override
                public void isComic() {
                    stringList.add(LanguageUtil.getString(activity, R.string.noverfragment_manhua));
                    fragmentList.add(new ShelfFragment(2, fragment_shelf_sett, fragment_shelf_set, fragment_shelf_his, fragment_shelf_welfare, firstRecommend));

                }
            });
        } else {
            stringList.add(LanguageUtil.getString(activity, R.string.activity_main1));
            // With a single type there is one tab using element 0; an empty type list makes get(0)
            // throw IndexOutOfBoundsException.
            int type = Constant.getProductTypeList(activity).get(0);
            fragmentList.add(new ShelfFragment(type, fragment_shelf_sett, fragment_shelf_set, fragment_shelf_his, fragment_shelf_welfare, firstRecommend));
        }
    }

    @OnClick({R.id.fragment_shelf_sett,
            R.id.fragment_shelf_set,
            R.id.fragment_shelf_his,
            R.id.fragment_shelf_welfare,
            R.id.public_main_top_select_search,
            R.id.public_main_top_select_welfare,
            R.id.fragment_option_noresult_try,})
    public void onClick(View view) {
        // Ids that do not belong to the current mode fall through both switches and do nothing.
        if (pageType == 1) {

            switch (view.getId()) {
                case R.id.fragment_shelf_sett:
                    ((ShelfFragment) fragmentList.get(currentPagePosition)).setCancelDelete();
                    break;
                case R.id.fragment_shelf_set:
                    ShelfFragment shelfFragment = (ShelfFragment) fragmentList.get(currentPagePosition);
                    boolean isShow = true;
                    // The popup is told to hide an option only on the first page (index 0); every
                    // other page passes true.
                    if (currentPagePosition == 0) {
                        isShow = false;
                    }

                    new ShelfEditMorePop(shelfFragment, isShow, activity, new SCOnItemClickListener() {
                        @Override
                        public void OnItemClickListener(int flag, int position, Object item) {
                            // currentPagePosition is read when a popup item is clicked, not when
                            // the popup opens, and indexes the product type list.
                            int productType = Constant.getProductTypeList(activity).get(currentPagePosition);
                            shelfFragment.shelfAdapter.setDelete(null, 0, productType);
                        }

                        @Override
                        public void OnItemLongClickListener(int flag, int position, Object item) {

                        }
                    }).showAsDropDownShelf(fragment_shelf_set);
                    break;
                case R.id.fragment_shelf_his:
                    Intent intent = new Intent();
                    // Without pages there is no product type to pass, so SearchActivity starts
                    // without the extra.
                    if (!fragmentList.isEmpty()) {
                        intent.putExtra("productType", ((ShelfFragment) fragmentList.get(currentPagePosition)).productType);
                    }
                    intent.setClass(activity, SearchActivity.class);
                    startActivity(intent);
                    break;
                case R.id.fragment_shelf_welfare:
                    activity.startActivity(new Intent(activity, TaskCenterActivity.class));
                    break;
            }
        } else if (pageType == 2) {

            switch (view.getId()) {
                case R.id.public_main_top_select_search:
                    Intent intent = new Intent();
                    // The channel's content_type is sent only when a non-empty channel list has
                    // been parsed; otherwise the intent carries no product type.
                    if (storeChannelBean != null && storeChannelBean.list != null && !storeChannelBean.list.isEmpty()) {
                        intent.putExtra("productType", storeChannelBean.list.get(currentPagePosition).content_type);
                    }
                    intent.setClass(activity, SearchActivity.class);
                    startActivity(intent);
                    break;
                case R.id.public_main_top_select_welfare:
                    //跳转到福利页面
                    activity.startActivity(new Intent(activity, TaskCenterActivity.class));
                    break;
                // Retry repeats the same request that initData makes on first load.
                case R.id.fragment_option_noresult_try:
                    initData();
                    break;
            }
        }
    }

    @Override
    public void initData() {
        // Only store mode fetches remote data; bookshelf pages were already built in initView.
        if (pageType != 2) {
            return;
        }
        // The second argument is false on the first load and true after any response, because the
        // callback below sets itemCount to 1.
        MainHttpTask.getInstance().getResultString(activity, itemCount != 0, "storeChannel", new MainHttpTask.GetHttpData() {
            @Override
            public void getHttpData(String result) {
                // itemCount is set before the result is forwarded, so a retry triggered from the
                // handling code already sees it as nonzero.
                itemCount = 1;
                responseListener.onResponse(result);
            }
        });
    }

    @Override
    public void initInfo(String result) {
        if (pageType != 2) {
            return;
        }
        // A null or empty reply leaves the old pages in place and shows the retry layout.
        if (!TextUtils.isEmpty(result)) {
            noResultLayout.setVisibility(View.GONE);
            storeChannelBean = HttpUtils.getGson().fromJson(result, StoreChannelBean.class);
            // A reply without a channel list shows the retry layout, as an empty list does.
            if (storeChannelBean != null && storeChannelBean.list != null && !storeChannelBean.list.isEmpty()) {
                int i = 0;
                // Both lists are cleared first so a retried load replaces the tabs instead of
                // adding to them.
                stringList.clear();
                fragmentList.clear();
                for (StoreChannelBean.ChannelBean channelBean : storeChannelBean.list) {
                    stringList.add(channelBean.channel_name);
                    // The pre-increment numbers the StoreFragments from 1, so three channels get
                    // 1, 2 and 3.
                    fragmentList.add(new StoreFragment(channelBean, ++i));
                }
                pageSize = fragmentList.size();
                IndexPagerAdapter indexPagerAdapter = new IndexPagerAdapter(getChildFragmentManager(), stringList, fragmentList);
                viewPager.setAdapter(indexPagerAdapter);
                smartTabLayout.setViewPager(viewPager);
                // At most three pages stay alive off screen; with 5 channels the limit is 3, and
                // with 2 channels it is 2.
                viewPager.setOffscreenPageLimit(Math.min(pageSize, 3));
                // Applies the selected style to the first tab, since the adapter has just been
                // replaced.
                setTabLayoutTv(0, false);
            } else {
                noResultLayout.setVisibility(View.VISIBLE);
            }
            // The guide is attempted after any non-empty reply, including one whose channel list
            // is missing or empty.
            showGuide();
        } else {
            noResultLayout.setVisibility(View.VISIBLE);
        }
    }

    public void showGuide() {
        // Once the "GuideView" preference is true the guide never shows; this method only reads
        // that flag.
        if (ShareUtils.getBoolean(BWNApplication.applicationContext, "GuideView", false)) {
            return;
        }
        // Passing layout as the parent with attachToRoot false gives the view layout params
        // without adding it to the hierarchy.
        View view = LayoutInflater.from(activity).inflate(R.layout.item_leader, layout, false);
        TextView message = view.findViewById(R.id.item_tv_leader);
        message.setText(getString(R.string.leader_task));
        message.setGravity(Gravity.RIGHT | Gravity.TOP);
        // Posting defers the work until the anchor has been laid out, so getLocationInWindow and
        // getMeasuredWidth return real values.
        publicMainTopSelectWelfare.post(new Runnable() {
            @Override
            public void run() {
                int[] location = new int[2];
                publicMainTopSelectWelfare.getLocationInWindow(location); //获取在当前窗口内的绝对坐标
                // When the anchor's window x-coordinate exceeds 1000, the guide is skipped for
                // this call.
                if (location[0] > 1000) {
                    return;
                }
                // The anchor's measured width is used as the guide's horizontal offset, with no
                // vertical offset.
                int width = publicMainTopSelectWelfare.getMeasuredWidth();
                GuideView.Builder.newInstance(activity)
                        .setTargetView(publicMainTopSelectWelfare)//设置目标
                        .setCustomGuideView(view)
                        .setDirction(GuideView.Direction.BOTTOM)
                        .setShape(GuideView.MyShape.CIRCULAR)   // 设置圆形显示区域，
                        .setBgColor(ContextCompat.getColor(activity, R.color.shadow))
                        .setOnclickExit(true)
                        .setOffset(width, 0)
                        .build()
                        .show();
            }
        });
    }

    public void onThemeChanged() {
        // The activity reference is fetched again before any color lookups, because every
        // ColorsUtil and ContextCompat call below uses it.
        activity = getActivity();
        layout.setBackgroundColor(ColorsUtil.getAppBgWhiteOrBlackColor(activity));
        noResultLayout.setBackgroundColor(ColorsUtil.getAppBackGroundColor(activity));
        noResultTry.setBackground(MyShape.setMyshapeStroke(activity, ImageUtil.dp2px(activity, 20), 1, ContextCompat.getColor(activity, R.color.main_color)));
        // Only tab colors change here; the size and typeface set by setTabLayoutTv stay as they
        // are, so the selected tab remains bold.
        for (int i = 0; i < fragmentList.size(); i++) {
            TextView textView = smartTabLayout.getTabAt(i).findViewById(R.id.item_tab_layout_text);
            if (textView == null) {
                continue;
            }
            if (i == currentPagePosition) {
                textView.setTextColor(ContextCompat.getColor(activity, R.color.main_color));
            } else {
                textView.setTextColor(ColorsUtil.getFontWhiteOrBlackColor(activity));
            }
        }
        // The toolbar tint is set before the page loop, so it is recolored even with no pages.
        if (pageType == 1) {
            // Only the text and the two icon tints are recolored; the welfare icon's tint is left
            // unchanged.
            fragment_shelf_sett.setTextColor(ColorsUtil.getFontWhiteOrBlackColor(activity));
            ColorsUtil.setTintColor(fragment_shelf_set, ColorsUtil.getFontWhiteOrBlackColor(activity));
            ColorsUtil.setTintColor(fragment_shelf_his, ColorsUtil.getFontWhiteOrBlackColor(activity));
        } else if (pageType == 2) {
            tabSearchLayout.setBackground(MyShape.setMyshape(ImageUtil.dp2px(activity, 20), ColorsUtil.getSearchBgColor(activity)));
            public_main_top_select_store_line.setBackgroundColor(ColorsUtil.getAppLineBgColor(activity));
        }
        // Each child is checked with instanceof against its mode's page type before its own
        // onThemeChanged is called.
        for (Fragment fragment : fragmentList) {
            switch (pageType) {
                case 1:
                    if (fragment instanceof ShelfFragment) {
                        ((ShelfFragment) fragment).onThemeChanged();
                    }
                    break;
                case 2:
                    if (fragment instanceof StoreFragment) {
                        ((StoreFragment) fragment).onThemeChanged();
                    }
                    break;
            }
        }
    }

    /**
     * When deselect is true the tab is styled as deselected (16, normal, font color). When it is
     * false it is styled as selected (18, bold, main color). A missing text view is skipped quietly.
     */
    private void setTabLayoutTv(int position, boolean deselect) {
        // getTabAt is used without a null check; only the text view lookup inside the tab is
        // checked.
        TextView textView = smartTabLayout.getTabAt(position).findViewById(R.id.item_tab_layout_text);
        if (textView == null) {
            return;
        }
        if (deselect) {
            // applyDimension with COMPLEX_UNIT_PX returns its input unchanged, so 16 becomes 16
            // dip, and on the other branch 18 becomes 18 dip.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, 16, getResources().getDisplayMetrics()));
            textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            textView.setTextColor(ColorsUtil.getFontWhiteOrBlackColor(activity));
        } else {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, 18, getResources().getDisplayMetrics()));
            textView.setTextColor(ContextCompat.getColor(activity, R.color.main_color));
            textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }
    }

    private void setTopBarHeight() {
        ViewGroup.LayoutParams layoutParams = topLayout.getLayoutParams();
        int height;
        // Mode 2 hides nothing and gets the taller 90 dp bar, which leaves room for the search
        // row; every other mode hides the search row and uses 50 dp.
        if (pageType != 2) { //小说漫画的Fragment
            topSelectSearchLayout.setVisibility(View.GONE);
            height = ImageUtil.dp2px(activity, 50);
        } else {
            topSelectSearchLayout.setVisibility(View.VISIBLE);
            height = ImageUtil.dp2px(activity, 90);
        }
        // The status bar height is added because the top layout extends under the status bar.
        layoutParams.height = height + ImmersionBar.getStatusBarHeight(activity);
        topLayout.setLayoutParams(layoutParams);
    }
}

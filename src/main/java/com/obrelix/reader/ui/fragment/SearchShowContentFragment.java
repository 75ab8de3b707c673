/*
 * Hosts search results for one product type in a ViewPager that holds a single SearchListFragment
 * page, titled by one of two string resources chosen by productType. The tab strip is hidden, and
 * setTabLayoutTv returns at once while there is one page, so tab restyling only happens if more
 * pages are added. setSearKey and clear pass through to every child SearchListFragment, and
 * setSearKey also moves the pager back to defaultPosition. initData and initInfo are empty, so
 * this fragment makes no request of its own.
 */
package com.obrelix.reader.ui.fragment;

import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.obrelix.reader.R;
import com.obrelix.reader.base.BaseFragment;
import com.obrelix.reader.ui.utils.ColorsUtil;
import com.obrelix.reader.ui.view.IndexPagerAdapter;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.obrelix.reader.utils.LanguageUtil;

import java.util.ArrayList;
import java.util.List;

public class SearchShowContentFragment extends BaseFragment<Object>
{
    @BindView(R.id.fragment_search_show_content_smartTab_layout)
    RelativeLayout smartTabLayout;
    @BindView(R.id.fragment_search_show_content_smartTab)
    SmartTabLayout smartTab;
    @BindView(R.id.fragment_search_show_content_smartTab_line)
    View smartLine;
    @BindView(R.id.fragment_search_show_content_viewPager)
    ViewPager viewPager;
    /**
     * Filled in initView and null before it; setSearKey and clear check for that, onThemeChanged
     * does not.
     */
    private List<Fragment> fragmentList;
    private int productType;
    /**
     * Index of the selected page, kept by onPageSelected so the old tab can be restyled on the
     * next change.
     */
    private int currentPosition = 0;
    /**
     * Stays 0 here; setSearKey returns the pager to this page.
     */
    private int defaultPosition = 0;
    private String keyword;

    public SearchShowContentFragment()
    {
    }

    public SearchShowContentFragment(int productType,String keyword)
    {
        this.productType = productType;
        this.keyword = keyword;
    }

    @Override
    public int initContentView()
    {
        return R.layout.fragment_search_show_content;
    }

    @Override
    public void initView()
    {
        List<String> stringList = new ArrayList<>();
        fragmentList = new ArrayList<>();
        smartTabLayout.setVisibility(View.GONE);

        // productType 1 takes the first title; any other value takes the second.
        if (productType == 1) {
            stringList.add(LanguageUtil.getString(activity,R.string.noverfragment_xiaoshuo));
        } else {
            stringList.add(LanguageUtil.getString(activity,R.string.noverfragment_manhua));
        }

        // The child gets the keyword at construction, so its own initData can search straight
        // away.
        fragmentList.add(new SearchListFragment(productType,keyword));
        IndexPagerAdapter pagerAdapter = new IndexPagerAdapter(getChildFragmentManager(), stringList, fragmentList);
        viewPager.setAdapter(pagerAdapter);
        smartTab.setViewPager(viewPager);
        // The limit equals the page count, so every child stays alive and setSearKey can reach its
        // views.
        viewPager.setOffscreenPageLimit(fragmentList.size());
        initListener();

    }

    @Override
    public void initData()
    {
    }

    @Override
    public void initInfo(String result)
    {

    }

    private void initListener()
    {
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener()
        {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {


            }

            @Override
            public void onPageSelected(int position)
            {
                // The old tab is styled first and currentPosition updated last, because the first
                // call must still see the previous index.
                setTabLayoutTv(currentPosition, true);
                setTabLayoutTv(position, false);
                currentPosition = position;

            }

            @Override
            public void onPageScrollStateChanged(int state)
            {

            }
        });
    }


    public void onThemeChanged() {
        // Tabs are restyled only with more than one page, but each child's adapter is refreshed
        // either way.
        for (int i=0;i<fragmentList.size();i++) {
            if (fragmentList.size()>1){
                if (currentPosition==i){
                    setTabLayoutTv(currentPosition,false);
                }else {
                    setTabLayoutTv(i,true);
                }
            }
            ((SearchListFragment) fragmentList.get(i)).onThemeChanged();
        }

    }

    public void setSearKey(String keyword){
        if (fragmentList!=null&&!fragmentList.isEmpty()){
            // The pager returns to the default page before the tabs are restyled.
            viewPager.setCurrentItem(defaultPosition);
            for (int i=0;i<fragmentList.size();i++){
                if (defaultPosition==i){
                    setTabLayoutTv(defaultPosition,false);
                }else {
                    setTabLayoutTv(i,true);
                }
                ((SearchListFragment) fragmentList.get(i)).setSearKey(keyword);
            }
        }
    }
    /**
     * Empties this keyword and calls clear on each child; with fragmentList null or empty, no
     * child is touched.
     */
    public void clear(){
        this.keyword="";
        if (fragmentList!=null&&!fragmentList.isEmpty()){
            for (int i=0;i<fragmentList.size();i++){
                ((SearchListFragment) fragmentList.get(i)).clear();
            }
        }
    }
    private void setTabLayoutTv(int position, boolean isHind)
    {

        // With the single page built in initView this always returns, so no tab is restyled.
        if (fragmentList.size() <= 1)
        {
            return;
        }
        View tab = smartTab.getTabAt(position);
        // The tab layout must contain item_tab_layout_text; without it the tab is left unchanged.
        TextView textView = tab.findViewById(R.id.item_tab_layout_text);
        if (textView == null)
        {
            return;
        }
        // isHind true gives the theme's white-or-black color; false gives main_color for the
        // selected tab.
        if (isHind)
        {
            float textSp = 16.0f;
            int textSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, textSp, getResources().getDisplayMetrics());
            int textColor = ColorsUtil.getFontWhiteOrBlackColor(activity);
            textView.setTextColor(textColor);

        } else
        {

            float textSp = 18.0f;
            int textSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, textSp, getResources().getDisplayMetrics());
            int textColor = ContextCompat.getColor(activity, R.color.main_color);
            textView.setTextColor(textColor);

        }
    }

}

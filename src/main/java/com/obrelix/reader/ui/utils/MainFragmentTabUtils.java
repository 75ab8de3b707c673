/*
 * Binds the main screen's bottom RadioGroup to a paging container of three fragments. The
 * constructor adds a MainFragment(1), a MainFragment(2) and a MineFragment to the caller's list,
 * attaches the adapter and opens page 1. Checking a tab switches pages without animation through
 * IntentFragment, which records the position in the static currentPosition and saves positions 0
 * and 1 to preferences. The bookstore tab may show a guide, the mine tab may show a one-time
 * bottom dialog, and onRestart reloads the mine page when it is current.
 */
package com.obrelix.reader.ui.utils;

import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.obrelix.reader.R;
import com.obrelix.reader.model.PublicIntent;
import com.obrelix.reader.model.SearchDialogBean;
import com.obrelix.reader.ui.activity.MainActivity;
import com.obrelix.reader.ui.adapter.MyFragmentPagerAdapter;
import com.obrelix.reader.ui.fragment.MainFragment;
import com.obrelix.reader.ui.fragment.MineFragment;
import com.obrelix.reader.ui.fragment.ShelfFragment;
import com.obrelix.reader.ui.view.CustomScrollViewPager;
import com.obrelix.reader.ui.view.RadioButton;
import com.obrelix.reader.utils.InternetUtils;
import com.obrelix.reader.utils.ShareUtils;
import com.obrelix.reader.utils.UserUtils;

import java.util.List;

public class MainFragmentTabUtils implements RadioGroup.OnCheckedChangeListener {
    private final MainActivity mainActivity;
    private final List<Fragment> fragments;
    private final CustomScrollViewPager customScrollViewPager;
    /**
     * Static, so it is shared across instances; onRestart reads it to decide whether to reload the
     * mine page.
     */
    public static int currentPosition;
    public static boolean UserCenterRefarsh;
    /**
     * Set once a type-2 pop entry has been shown, so the mine dialog appears at most once per
     * instance.
     */
    private boolean is_load = false;
    private MainFragment shelfMainFragment;

    public MainFragmentTabUtils(MainActivity mainActivity, List<Fragment> fragments, CustomScrollViewPager customScrollViewPager, RadioGroup mainTabLayout) {
        this.mainActivity = mainActivity;
        // The caller's list is filled before the adapter is built, so the adapter sees all three
        // pages.
        initFragment(fragments);

        //绑定适配器
        FragmentManager fragmentManager = mainActivity.getSupportFragmentManager();
        this.fragments = fragments;
        this.customScrollViewPager = customScrollViewPager;
        mainTabLayout.setOnCheckedChangeListener(this);

        MyFragmentPagerAdapter myFragmentPagerAdapter = new MyFragmentPagerAdapter(fragmentManager, fragments);
        customScrollViewPager.setAdapter(myFragmentPagerAdapter);
        IntentFragment(1);
        ((RadioButton) mainTabLayout.findViewById(R.id.activity_main_Bookstore)).setChecked(true);
        // Posting defers the call until the pager has been laid out. A limit equal to the page
        // count (3) keeps every page alive when switching tabs.
        customScrollViewPager.post(() -> customScrollViewPager.setOffscreenPageLimit(fragments.size()));
    }

    private void initFragment(List<Fragment> fragments) {
        shelfMainFragment = new MainFragment(1);
        fragments.add(shelfMainFragment);
        fragments.add(new MainFragment(2));
        fragments.add(new MineFragment());
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.activity_main_Bookshelf:
                StatusBarUtil.setStatusWithTheme(mainActivity);

                IntentFragment(0);
                break;
            case R.id.activity_main_Bookstore:
                IntentFragment(1);
                StatusBarUtil.setStatusWithTheme(mainActivity);

                //书城
                MainFragment fragment = (MainFragment) fragments.get(1);
                // The guide is shown only when the bookstore fragment already has child pages.
                if (fragment.fragmentList.size() > 0) fragment.showGuide();
                break;
            case R.id.activity_main_mine:
                StatusBarUtil.setStatusWithTheme(mainActivity);
                IntentFragment(2);
                SearchDialogBean searchDialogBean = mainActivity.searchDialogBean;
                // Only the first pop_list entry of type 2 is shown. If none exists, is_load stays
                // false and later visits to the tab scan the list again.
                if (!is_load && searchDialogBean != null) {
                    for (PublicIntent bean : searchDialogBean.getPop_list()) {
                        if (bean.getType() == 2) {
                            MineFragment mineFragment = (MineFragment) fragments.get(2);
                            mineFragment.showBottomDialog(bean);
                            is_load = true;
                            break;
                        }
                    }
                }
                break;
        }
    }

    private void IntentFragment(int position) {
        currentPosition = position;
        customScrollViewPager.setCurrentItem(position, false);

        // The mine page (2) is never saved, so a restored position can only be shelf or bookstore.
        if (position == 0 || position == 1)
            ShareUtils.putInt(mainActivity, "MainCurrentPosition", position);
    }

    public void onRestart() {
        //个人中心矫正数据
        if (currentPosition == 2) {
            MineFragment fragment = (MineFragment) fragments.get(currentPosition);
            fragment.initData();
        }
    }


    /**
     * Does nothing when the user is logged out or offline. Otherwise it reloads the shelf child
     * page at the shelf MainFragment's current page position.
     */
    private void refreshShelf() {
        if (!UserUtils.isLogin(mainActivity) || !InternetUtils.internet(mainActivity)) return;

        if (shelfMainFragment != null) {
            ShelfFragment shelfFragment = (ShelfFragment) shelfMainFragment.fragmentList.get(shelfMainFragment.currentPagePosition);
            shelfFragment.initData();
        }

    }
}

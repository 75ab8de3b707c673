/*
 * Reads one int extra, OPTION, and builds the fragment list and tab titles from it. It then sets
 * the top-bar title and hands both lists to an IndexPagerAdapter on the ViewPager. Read history
 * and the user's comments get one page per product type. Every other option gets a single page and
 * no titles, so the tab bar stays hidden. The list options (category, tag, VIP, recommend) pass
 * their filter extras straight into OptionListFragment.
 */
package com.obrelix.reader.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.obrelix.reader.R;
import com.obrelix.reader.base.BaseActivity;
import com.obrelix.reader.constant.Constant;
import com.obrelix.reader.ui.fragment.DownMangerComicFragment;
import com.obrelix.reader.ui.fragment.GoldRecordFragment;
import com.obrelix.reader.ui.fragment.MessageFragment;
import com.obrelix.reader.ui.fragment.MyCommentFragment;
import com.obrelix.reader.ui.fragment.OptionListFragment;
import com.obrelix.reader.ui.fragment.ReadHistoryFragment;
import com.obrelix.reader.ui.fragment.RewardHistoryFragment;
import com.obrelix.reader.ui.utils.IntentClickSkipUtils;
import com.obrelix.reader.ui.view.IndexPagerAdapter;
import com.obrelix.reader.utils.LanguageUtil;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Hosts the list pages the extra "OPTION" (an IntentClickSkipUtils action) names: gift, reading
 * and download records, the user's comments, coin and money records, messages, and the whole list
 * behind a store section, a category, a tag or the VIP library. Pages kept per product type get
 * tabs in place of the title.
 */
public class BaseOptionActivity extends BaseActivity {

    TextView public_sns_topbar_title;
    View public_sns_topbar_right_other;
    ViewPager viewPager;
    ImageView backImg;
    TextView public_sns_topbar_right_tv;
    ImageView public_sns_topbar_right_img;
    RelativeLayout selectionLayout;
    SmartTabLayout smartTabLayout;
    ImageView selectionBackImg;

    @Override
    public int initContentView() {
        hasTopBar = true;
        return R.layout.activity_baseoption;
    }

    @Override
    public void initView() {
        // A missing OPTION reads as 0. An option that matches no case leaves the pager empty, and
        // this method sets no title for it.
        int option = intent.getIntExtra("OPTION", 0);
        List<Fragment> fragments = new ArrayList<>();
        List<String> titles = new ArrayList<>();
        // One page per entry of Constant.getProductTypeList, in list order. Type 2 is titled
        // comics and every other type novels, so the list 1, 2 gives a novel tab and then a comic
        // tab.
        boolean perType = option == IntentClickSkipUtils.ACTION_READ_HISTORY || option == IntentClickSkipUtils.ACTION_MINE_COMMENT;
        if (perType) {
            for (int type : Constant.getProductTypeList(activity)) {
                fragments.add(option == IntentClickSkipUtils.ACTION_READ_HISTORY ? new ReadHistoryFragment(type) : new MyCommentFragment(type));
                titles.add(LanguageUtil.getString(activity, type == 2 ? R.string.noverfragment_manhua : R.string.noverfragment_xiaoshuo));
            }
        }
        // Stays 0 for category, tag, VIP and recommend, so for those this method never sets the
        // title text.
        int titleRes = 0;
        switch (option) {
            case IntentClickSkipUtils.ACTION_REWARD_HISTORY:
                fragments.add(new RewardHistoryFragment());
                titleRes = R.string.BaseOptionActivity_reward_history;
                break;
            // Its pages were already added in the per-type loop above, so only the title is chosen
            // here.
            case IntentClickSkipUtils.ACTION_READ_HISTORY:
                titleRes = R.string.BaseOptionActivity_read_history;
                break;
            case IntentClickSkipUtils.ACTION_MINE_COMMENT:
                titleRes = R.string.BaseOptionActivity_comments;
                break;
            case IntentClickSkipUtils.ACTION_DOWN_RECORD:
                fragments.add(new DownMangerComicFragment());
                titleRes = R.string.down_manage;
                break;
            case IntentClickSkipUtils.ACTION_GOLD_DETAIL:
            case IntentClickSkipUtils.ACTION_MONEY_DETAIL:
                // One fragment serves both records; it gets option itself, and the title tells
                // gold and money apart.
                fragments.add(new GoldRecordFragment(option));
                titleRes = option == IntentClickSkipUtils.ACTION_GOLD_DETAIL ? R.string.BaseOptionActivity_gold : R.string.BaseOptionActivity_money;
                break;
            case IntentClickSkipUtils.ACTION_MESSAGE_LIST:
                fragments.add(new MessageFragment());
                titleRes = R.string.BaseOptionActivity_messages;
                break;
            case IntentClickSkipUtils.ACTION_CATEGORY:
                // The cat extra arrives as an int and is passed on as text, for example 7 becomes
                // "7". A missing productType defaults to 1.
                fragments.add(new OptionListFragment(intent.getIntExtra("productType", 1), "cat", String.valueOf(intent.getIntExtra("cat", 0))));
                break;
            case IntentClickSkipUtils.ACTION_TAG:
                // tag_id is read as a String, so it is null when the extra is absent.
                fragments.add(new OptionListFragment(intent.getIntExtra("productType", 1), "tag_id", intent.getStringExtra("tag_id")));
                break;
            case IntentClickSkipUtils.ACTION_VIP_LIST:// the VIP library (VipRechargeActivity)
                fragments.add(new OptionListFragment(intent.getIntExtra("productType", 1), "vip", "1"));
                break;
            case IntentClickSkipUtils.ACTION_RECOMMEND:
                // The recommend list also takes the is_free and is_ranking flags, both false when
                // absent.
                fragments.add(new OptionListFragment(intent.getIntExtra("productType", 1), intent.getStringExtra("recommend_id"),
                        intent.getBooleanExtra("is_free", false), intent.getBooleanExtra("is_ranking", false)));
                break;
        }
        // The title is set only when title is null and one of the cases above chose a title
        // resource.
        if (title == null && titleRes != 0) public_sns_topbar_title.setText(LanguageUtil.getString(activity, titleRes));
        viewPager.setAdapter(new IndexPagerAdapter(getSupportFragmentManager(), titles, fragments));
        // With only one product type the single page gets no tab bar. Non-per-type options have no
        // titles, so they never show tabs.
        if (titles.size() > 1) {
            selectionLayout.setVisibility(View.VISIBLE);
            smartTabLayout.setViewPager(viewPager);
        }
    }

    /**
     * Any clicked view except the right-hand top-bar button closes the screen.
     */
    public void getEvent(View view) {
        if (view.getId() != R.id.public_sns_topbar_right_other) finish();
    }

    @Override
    public void initData() {
    }

    @Override
    public void initInfo(String json) {
    }

    @Override
    public void onThemeChanged() {
    }
}

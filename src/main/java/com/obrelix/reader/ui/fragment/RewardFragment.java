/*
 * Shows a bottom dialog where the reader picks one gift for a book and sends it. initData asks the
 * server for the gift options. initInfo splits them into pages of four, each a GridView in a
 * ViewPager with a row of dots, and fills an optional scrolling broadcast line and the user's
 * balance. The selection lives in gift_id and in the chose flags shared across all pages. The
 * button sends gift_id with book_id, and a RefreshMine event of type 1 or 2 reloads the options.
 */
package com.obrelix.reader.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.obrelix.reader.R;
import com.obrelix.reader.base.BaseDialogFragment;
import com.obrelix.reader.constant.Constant;
import com.obrelix.reader.eventbus.BookBottomTabRefresh;
import com.obrelix.reader.eventbus.RefreshMine;
import com.obrelix.reader.model.Announce;
import com.obrelix.reader.model.GiftListBean;
import com.obrelix.reader.model.RewardDateBean;
import com.obrelix.reader.net.HttpUtils;
import com.obrelix.reader.net.ReaderParams;
import com.obrelix.reader.ui.activity.RechargeActivity;
import com.obrelix.reader.ui.adapter.DialogRewardAdapter;
import com.obrelix.reader.ui.adapter.RewardGiftViewPagerAdapter;
import com.obrelix.reader.ui.utils.ColorsUtil;
import com.obrelix.reader.ui.utils.ImageUtil;
import com.obrelix.reader.ui.utils.LoginUtils;
import com.obrelix.reader.ui.utils.MyShape;
import com.obrelix.reader.ui.utils.MyToast;
import com.obrelix.reader.ui.utils.TextStyleUtils;
import com.obrelix.reader.ui.view.MarqueeTextView;
import com.obrelix.reader.utils.LanguageUtil;
import com.obrelix.reader.utils.ScreenSizeUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class RewardFragment extends BaseDialogFragment {


    @BindView(R.id.fragment_reward_mqTV)
    MarqueeTextView fragmentRewardMqTV;


    @BindView(R.id.fragment_reward_Indicator)
    LinearLayout fragmentRewardIndicator;
    @BindView(R.id.fragment_reward_viewpager)
    ViewPager fragmentRewardViewpager;
    @BindView(R.id.dialog_month_yue_money)
    TextView dialog_month_yue_money;

    @BindView(R.id.fragment_reward_mqlayout)
    RelativeLayout fragment_reward_mqlayout;
    @BindView(R.id.dialog_month_ticket_btn)
    TextView dialog_month_ticket_btn;
    @BindView(R.id.fragment_reward)//控制宽度
            View fragment_reward;

    @BindView(R.id.fragment_reward_layout)
            View fragment_reward_layout;
    private long book_id;
    private Activity activity;
    /**
     * One dot view per page, in page order; onPageSelected colors the dots by their index.
     */
    private List<View> IndicatorImageView;
    /**
     * Passed to the pager adapter in initView; initInfo refills it and then notifies that adapter.
     */
    private List<GridView> gridList;
    /**
     * The gift list of each page, at the same index as gridList and adapterList; used to clear the
     * chose flags on the other pages.
     */
    private List<List<GiftListBean>> snsgift;
    private List<DialogRewardAdapter> adapterList;
    /**
     * Id of the selected gift that rewardGift sends; it is reset to the first option on each load.
     */
    private int gift_id;
    private RewardGiftViewPagerAdapter squareGiftViewPagerAdapter;

    /**
     * Opens as a dialog anchored to the bottom for the given book; activity is the context that
     * all view and request code here uses.
     */
    public RewardFragment(long book_id, Activity activity) {
        super(Gravity.BOTTOM, activity);
        this.book_id = book_id;
        this.activity = activity;

    }

    /**
     * Fields keep their defaults: book_id stays 0 and activity stays null.
     */
    public RewardFragment() {
    }

    @Override
    public int initContentView() {
        // Turns on the inherited useEventBus flag; refresh below is the subscriber this fragment
        // declares.
        useEventBus = true;
        return R.layout.fragment_reward;
    }

    @Override
    public void initView() {
        fragment_reward_layout.setBackground(MyShape.setMyShapeRadiusWithBg(activity, 8, 8, 0, 0, ColorsUtil.getAppBgWhiteOrBlackColor(activity)));
        ViewGroup.LayoutParams params = fragment_reward.getLayoutParams();
        // Stretches the dialog root to the full screen width.
        params.width = ScreenSizeUtils.getInstance(activity).getScreenWidth();
        fragment_reward.setLayoutParams(params);
        dialog_month_ticket_btn.setBackground(MyShape.setGradient(ContextCompat.getColor(activity, R.color.main_color_s), ContextCompat.getColor(activity, R.color.main_color_e), ImageUtil.dp2px(activity, 50), 0));
        IndicatorImageView = new ArrayList<>();
        gridList = new ArrayList<>();
        snsgift = new ArrayList<>();
        adapterList = new ArrayList<>();
        dialog_month_ticket_btn.setText(LanguageUtil.getString(activity, R.string.dialog_Reward));
        // The adapter starts with the still-empty page list; pages appear only after initInfo
        // fills gridList.
        squareGiftViewPagerAdapter = new RewardGiftViewPagerAdapter(gridList);
        fragmentRewardViewpager.setAdapter(squareGiftViewPagerAdapter);
        fragment_reward_mqlayout.setBackground(MyShape.setMyShape(activity, 60, ColorsUtil.getAppLineBgColor(activity)));
        fragmentRewardViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Highlights only the dot whose index matches the page. For example, selecting
                // page 2 of 3 colors dot 2 with main_color and dots 0 and 1 gray.
                for (int i = 0; i < IndicatorImageView.size(); i++) {
                    if (i == position) {
                        IndicatorImageView.get(i).setBackground(MyShape.setMyshape(20, ContextCompat.getColor(activity, R.color.main_color)));
                    } else {
                        IndicatorImageView.get(i).setBackground(MyShape.setMyshape(20, ContextCompat.getColor(activity, R.color.gray_a9)));
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @OnClick(R.id.dialog_month_ticket_btn)
    public void onClick(View v) {
        // Ignores a click that comes within 400 ms of the last accepted one. A tap at 1000 ms is
        // taken, a second tap at 1300 ms returns early, and one at 1500 ms is taken; timestamp
        // only moves forward on accepted clicks.
        long nowTimestamp = System.currentTimeMillis();
        if (nowTimestamp - timestamp > 400) {
            timestamp = nowTimestamp;
        } else {
            return;
        }

        // The gift is sent only when goToLogin returns true; otherwise nothing is requested.
        if (LoginUtils.goToLogin(activity)) {
            rewardGift();
        }

    }

    @Override
    public void initData() {
        readerParams = new ReaderParams(activity);
        // Options are fetched per book, and the reply goes to the inherited responseListener.
        readerParams.putExtraParams("book_id", book_id);
        HttpUtils.getInstance().sendRequestRequestParams(activity, "/reward/gift-option",
                readerParams.generateParamsJson(), responseListener);
    }

    @Override
    public void initInfo(String result) {
        // Everything from a previous load is cleared first, so a reload from refresh rebuilds the
        // pages and dots instead of adding to them.
        gridList.clear();
        IndicatorImageView.clear();
        snsgift.clear();
        adapterList.clear();
        fragmentRewardIndicator.removeAllViews();
        RewardDateBean giftOption =
                HttpUtils.getGson().fromJson(result, RewardDateBean.class);
        int allsize = giftOption.gift_option.size();
        // The page count is the ceiling of allsize/4. Ten gifts give 2 full pages plus a remainder
        // of 2, so size is 3, while 8 gifts give exactly 2. With no gifts size is 0 and no page is
        // built.
        int remainder = allsize % 4;
        int size = allsize / 4;
        if (remainder != 0) {
            size = size + 1;
        }

        for (int index = 0; index < size; index++) {

            final GridView gridView = new GridView(activity);
            gridView.setHorizontalSpacing(0);
            gridView.setVerticalSpacing(ImageUtil.dp2px(activity, 5));
            gridView.setColumnWidth(
                    (ScreenSizeUtils.getInstance(activity).getScreenWidth() - ImageUtil.dp2px(activity, 35)) / 4);
            final List<GiftListBean> giftList = new ArrayList<>();
            // The first gift becomes the default choice on every load, so after loading gift_id
            // matches a marked option until the user picks another.
            gift_id = giftOption.gift_option.get(0).getGift_id();
            giftOption.gift_option.get(0).chose = true;
            // Full pages take a slice of four, and the last page takes what is left, for example
            // indices 8 to 9 when allsize is 10, so subList never runs past the end.
            if (index < size - 1) {
                giftList.addAll(giftOption.gift_option.subList(index * 4, (index + 1) * 4));
            } else {
                giftList.addAll(giftOption.gift_option.subList(index * 4, allsize));
            }
            final DialogRewardAdapter adapter =
                    new DialogRewardAdapter(activity, giftList);

            // Captures the page index so the click handler can skip its own page when it clears
            // the others.
            final int finalIndex = index;
            snsgift.add(giftList);
            adapterList.add(adapter);
            gridView.setHorizontalSpacing(ImageUtil.dp2px(activity, 5));
            gridView.setNumColumns(4);
            gridView.setSelector(R.color.transparent);
            gridView.setAdapter(adapter);
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    // Selection is single across pages: choosing here clears this page, then
                    // clears every other page.
                    gift_id = giftList.get(position).getGift_id();
                    for (GiftListBean bean : giftList) {
                        bean.chose = false;
                    }
                    giftList.get(position).chose = true;
                    adapter.notifyDataSetChanged();
                    for (int i = 0; i < snsgift.size(); i++) {
                        if (i != finalIndex) {
                            for (GiftListBean bean : snsgift.get(i)
                                    ) {
                                bean.chose = false;
                            }
                            adapterList.get(i).notifyDataSetChanged();
                        }
                    }
                }
            });
            gridList.add(gridView);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            View view_cir = new View(activity);
            // The dot for this page; only the first starts highlighted, which matches the pager's
            // first page.
            view_cir.setBackground(MyShape.setMyshape(20, ContextCompat.getColor(activity, index == 0 ? R.color.main_color : R.color.gray_a9)));

            params.rightMargin = ImageUtil.dp2px(activity, 5);
            params.width = ImageUtil.dp2px(activity, 5);
            params.height = ImageUtil.dp2px(activity, 5);
            IndicatorImageView.add(view_cir);
            fragmentRewardIndicator.addView(view_cir, params);
            // Notified inside the loop after each page is added, so the pager count follows
            // gridList.
            squareGiftViewPagerAdapter.notifyDataSetChanged();
        }


        // The marquee row is shown only for a non-empty broadcast list; a null list and an empty
        // list both hide it.
        if (giftOption.broadcast_list != null && !giftOption.broadcast_list.isEmpty()) {
            fragment_reward_mqlayout.setVisibility(View.VISIBLE);
            List<Announce> texts = new ArrayList<>();
            for (String text : giftOption.broadcast_list
                    ) {
                texts.add(new Announce(text));
            }

            fragmentRewardMqTV.setTextArraysAndClickListener(texts, ContextCompat.getColor(activity, R.color.gray_a9), 17, null);

            // With the marquee visible, the dialog body gets a fixed height of 300dp; when it is
            // hidden, the height stays as laid out.
            ViewGroup.LayoutParams params = fragment_reward.getLayoutParams();
            params.height = ImageUtil.dp2px(activity, 300);
            fragment_reward.setLayoutParams(params);
        } else {
            fragment_reward_mqlayout.setVisibility(View.GONE);
        }


        // Only the number is colored. For remain "120" plus the unit, the span covers characters 0
        // to 3 and the unit keeps the default color. A null remain leaves the balance text
        // unchanged.
        if (giftOption.user.getRemain() != null) {
            String userString = giftOption.user.getRemain() + Constant.getCurrencyUnit(activity);
            new TextStyleUtils(activity, userString, dialog_month_yue_money)
                    .setColorSpan(ContextCompat.getColor(activity, R.color.main_color), 0, giftOption.user.getRemain().length()).setSpanner();

        }

    }

    /**
     * Sends the current gift_id for book_id. On success it shows a toast before parsing, posts
     * BookBottomTabRefresh with reward_num and ticket_num (empty strings when a key is absent),
     * and dismisses. JSON that cannot be parsed skips the event, but the dialog still dismisses.
     */
    public void rewardGift() {
        ReaderParams readerParams = new ReaderParams(activity);
        readerParams.putExtraParams("gift_id", gift_id);
        readerParams.putExtraParams("book_id", book_id);
        HttpUtils.getInstance().sendRequestRequestParams(activity, "/reward/gift-send", readerParams.generateParamsJson(), new HttpUtils.ResponseListener() {
            @Override
            public void onResponse(String response) {
                MyToast.ToashSuccess(activity, LanguageUtil.getString(activity, R.string.dialog_reward_success));
                if (!TextUtils.isEmpty(response)) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        String reward_num = "";
                        String ticket_num = "";
                        if (jsonObject.has("reward_num")) {
                            reward_num = jsonObject.getString("reward_num");
                        }
                        if (jsonObject.has("ticket_num")) {
                            ticket_num = jsonObject.getString("ticket_num");
                        }
                        EventBus.getDefault().post(new BookBottomTabRefresh(1, reward_num, ticket_num));
                    } catch (JSONException e) {
                    }
                }
                dismiss();
            }

            @Override
            public void onErrorResponse(String errorCode) {
                // Only error code 802, and only while Constant.USE_Recharge() is true, opens
                // RechargeActivity; any other error leaves the dialog open and shows nothing here.
                if (!TextUtils.isEmpty(errorCode) && errorCode.equals("802") && Constant.USE_Recharge())
                    activity.startActivity(new Intent(activity, RechargeActivity.class));
            }
        });
    }


    /**
     * Runs on the main thread. Types 1 and 2 reload the gift options and balance; other types are
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refresh(RefreshMine refreshMine) {
        if (refreshMine.type == 1 || refreshMine.type == 2) {
            initData();
        }
    }
}

/*
 * Shows a fixed list of seven language rows and switches the app language when the user taps a row
 * that is not marked as chosen. initView builds the rows first, then setDefault writes the system
 * language's name into the first row and marks the current choice, and only then does initAdapter
 * hand the list to the recycler view, so the marks are in place before the first bind. A tap turns
 * the row position into a Locale, passes it to LanguageUtil.reFreshLanguage and closes the screen.
 * onThemeChanged recolors the screen and relies on optionAdapter already existing.
 */
package com.obrelix.reader.ui.activity;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.obrelix.reader.R;
import com.obrelix.reader.base.BaseActivity;
import com.obrelix.reader.model.PayGoldDetail;
import com.obrelix.reader.ui.adapter.GoldRecordAdapter;
import com.obrelix.reader.ui.utils.ColorsUtil;
import com.obrelix.reader.ui.utils.StatusBarUtil;
import com.obrelix.reader.ui.view.screcyclerview.SCOnItemClickListener;
import com.obrelix.reader.ui.view.screcyclerview.SCRecyclerView;
import com.obrelix.reader.utils.LanguageUtil;
import com.obrelix.reader.utils.ShareUtils;
import com.obrelix.reader.utils.SystemUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LanguageSwitchActivity extends BaseActivity {
    @BindView(R.id.public_sns_topbar_back_img)
    ImageView backImg;
    @BindView(R.id.activity_language_switch_recyclerview)
    SCRecyclerView publicRecycleview;
    @BindView(R.id.activity_language_switch_layout)
    LinearLayout layout;
    private GoldRecordAdapter optionAdapter;

    /**
     * Locale for the first row: the system locale reduced by setDefault to one of the supported
     * locales, with Locale.UK for any other language.
     */
    private Locale LocaleDefault;

    @Override
    public int initContentView() {
        tracking = true;
        hasTopBar = true;
        titleResId = R.string.SettingsActivity_language;
        return R.layout.activity_languageswitch;
    }

    @Override
    public void initView() {
        // Order matters: getPayGoldDetails also sets up the recycler view's layout, and setDefault
        // changes rows that the adapter will show.
        List<PayGoldDetail> list = getPayGoldDetails();
        setDefault(list);
        initAdapter(list);
    }

    private void initAdapter(List<PayGoldDetail> list) {
        // The list is fixed, so paging and pull-to-refresh are turned off.
        publicRecycleview.setLoadingMoreEnabled(false);
        publicRecycleview.setPullRefreshEnabled(false);
        optionAdapter = new GoldRecordAdapter(list, activity, true, new SCOnItemClickListener<PayGoldDetail>() {
            @Override
            public void OnItemClickListener(int StringPosition, int position, PayGoldDetail mypayrecord) {
                // Tapping the row that is already marked does nothing.
                if (!mypayrecord.ChooseLanguage) { // 选择切换
                    long currentTimeMillis = System.currentTimeMillis();
                    // A tap within 400 ms of the last accepted tap is dropped; with timestamp at
                    // 1000, a tap at 1300 (gap 300) returns and a tap at 1500 (gap 500) is
                    // accepted and becomes the new timestamp.
                    if (currentTimeMillis - timestamp > 400) {
                        timestamp = currentTimeMillis;
                    } else {
                        return;
                    }

                    Locale LocaleNew = LocaleDefault;
                    // Positions follow the row order from getPayGoldDetails; a position outside 0
                    // to 6 keeps LocaleDefault.
                    switch (position) {
                        case 0:
                            LocaleNew = LocaleDefault;
                            // Only the first row clears the saved "Language" value; setDefault
                            // marks the first row whenever that value is empty.
                            ShareUtils.putString(activity, "Language", null);
                            break;
                        case 1:
                            LocaleNew = Locale.SIMPLIFIED_CHINESE;
                            break;
                        case 2:
                            LocaleNew = Locale.TRADITIONAL_CHINESE;
                            break;
                        case 3:
                            LocaleNew = Locale.UK;//英语
                            break;
                        case 4:
                            LocaleNew = new Locale("th", "TH");
                            break;
                        case 5:
                            LocaleNew = new Locale("es", "ES");
                            break;
                        case 6:
                            LocaleNew = new Locale("pt", "PT");
                            break;
                        default:
                            break;
                    }
                    // The screen finishes right after the locale is handed to LanguageUtil.
                    LanguageUtil.reFreshLanguage(LocaleNew, activity, LanguageSwitchActivity.class);
                    finish();
                }
            }

            @Override
            public void OnItemLongClickListener(int StringPosition, int position, PayGoldDetail mypayrecord) {

            }
        });
        publicRecycleview.setAdapter(optionAdapter);
    }

    private void setDefault(List<PayGoldDetail> list) {//设置初始语言选择
        String language;
        // Maps the system locale to a supported one and writes its native name into the first
        // row's time field; for example, zh_HK takes the "zh" case and, since its country is not
        // CN, becomes TRADITIONAL_CHINESE, while fr_FR matches no case and becomes UK with
        // "English".
        LocaleDefault = Locale.getDefault();
        PayGoldDetail payGoldDetail = list.get(0);
        language = LocaleDefault.getLanguage();
        switch (language) {
            // Although default is listed first, it applies only when none of the named cases
            // match.
            default:
                LocaleDefault = Locale.UK;
                payGoldDetail.time = "English";
                break;
            case "zh":
                // Any Chinese locale whose country is not CN, such as zh_TW, is treated as
                // traditional Chinese.
                if (LocaleDefault.getCountry().equals("CN")) {
                    LocaleDefault = Locale.SIMPLIFIED_CHINESE;
                    payGoldDetail.time = "简体中文";
                } else {
                    LocaleDefault = Locale.TRADITIONAL_CHINESE;
                    payGoldDetail.time = "繁体中文";
                }
                break;
            case "th":
                LocaleDefault = new Locale("th", "TH");
                payGoldDetail.time = "ไทย";
                break;
            case "es":
                LocaleDefault = new Locale("es", "ES");
                payGoldDetail.time = "Española";
                break;
            case "pt":
                LocaleDefault = new Locale("pt", "PT");
                payGoldDetail.time = "português";
                break;
        }
        // A non-empty saved "Language" value means a language was picked here, so the row for
        // LanguageUtil.getLANGUAGE's code is marked; "tw" marks traditional Chinese, and any code
        // not listed, "en" included, marks the English row at index 3. The list indices depend on
        // the row order in getPayGoldDetails.
        if (!TextUtils.isEmpty(ShareUtils.getString(activity, "Language", ""))) {
            switch (LanguageUtil.getLANGUAGE(activity)) {
                default:
                    list.get(3).ChooseLanguage = true;
                    break;
                case "zh":
                    list.get(1).ChooseLanguage = true;
                    break;
                case "tw":
                    list.get(2).ChooseLanguage = true;
                    break;
                case "th":
                    list.get(4).ChooseLanguage = true;
                    break;
                case "es":
                    list.get(5).ChooseLanguage = true;
                    break;
                case "pt":
                    list.get(6).ChooseLanguage = true;
                    break;
            }
        } else {
            // With no saved choice, the first row is the one marked.
            payGoldDetail.ChooseLanguage = true;
        }
    }

    /**
     * 数据处理
     */
    private List<PayGoldDetail> getPayGoldDetails() {
        // Besides building rows, this gives the recycler view its vertical layout, so it must run
        // before initAdapter sets the adapter.
        setupRecyclerView(publicRecycleview, RecyclerView.VERTICAL, 0);
        // Rows in a fixed order that the tap handler and setDefault index into: first row,
        // simplified Chinese, traditional Chinese, English, Thai, Spanish, Portuguese. Each row
        // after the first passes the native name and then the localized label.
        List<PayGoldDetail> payGoldDetailList = new ArrayList<>();
        String language = LanguageUtil.getString(activity, R.string.Language_switch_anto);
        payGoldDetailList.add(new PayGoldDetail(language, "", false));

        language = LanguageUtil.getString(activity, R.string.Language_switch_zh);
        payGoldDetailList.add(new PayGoldDetail("简体中文", language, false));

        language = LanguageUtil.getString(activity, R.string.Language_switch_tw);
        payGoldDetailList.add(new PayGoldDetail("繁體中文", language, false));

        language = LanguageUtil.getString(activity, R.string.Language_switch_en);
        payGoldDetailList.add(new PayGoldDetail("English", language, false));

        language = LanguageUtil.getString(activity, R.string.Language_switch_th);
        payGoldDetailList.add(new PayGoldDetail("ไทย", language, false));

        language = LanguageUtil.getString(activity, R.string.Language_switch_es);
        payGoldDetailList.add(new PayGoldDetail("Español", language, false));

        language = LanguageUtil.getString(activity, R.string.Language_switch_pt);
        payGoldDetailList.add(new PayGoldDetail("português", language, false));

        return payGoldDetailList;
    }

    @Override
    public void initData() {
    }

    @Override
    public void initInfo(String result) {

    }

    @Override
    public void onThemeChanged() {
        // Reapplies the theme and its colors to every view on this screen; the final
        // notifyDataSetChanged rebinds the rows and needs initView to have created optionAdapter.
        activity.setTheme(SystemUtil.getTheme(activity));
        StatusBarUtil.setFitsSystemWindows(activity, !SystemUtil.isAppDarkMode(activity));
        layout.setBackgroundColor(ColorsUtil.getAppBackGroundColor(activity));
        topbarLayout.setBackgroundColor(ColorsUtil.getAppBgWhiteOrBlackColor(activity));
        ColorsUtil.setTintColor(backImg, ColorsUtil.getFontWhiteOrBlackColor(activity));
        titleView.setTextColor(ColorsUtil.getFontWhiteOrBlackColor(activity));
        publicRecycleview.setBackgroundColor(ColorsUtil.getAppBgWhiteOrBlackColor(activity));
        optionAdapter.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNullRefresh() {

    }
}

package com.obrelix.reader.utils;

import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonSyntaxException;
import com.obrelix.reader.constant.Constant;
import com.obrelix.reader.model.AppUpdate;
import com.obrelix.reader.net.HttpUtils;
import com.obrelix.reader.net.ReaderParams;
import com.obrelix.reader.ui.activity.SplashActivity;

public class UpdateApp {
    public boolean isIntoNext;
    private FragmentActivity activity;

    public UpdateApp(FragmentActivity activity) {
        this.activity = activity;
    }

    public UpdateApp() {

    }

    public interface UpdateAppInterface {
        void Next(String json, AppUpdate result);
    }

    /**
     * Loads app settings from "/service/check-setting" and writes them to preferences; on a splash
     * screen a cached copy is passed to the callback first.
     */
    public void getRequestData(UpdateAppInterface updateAppInterface) {
        // On the splash screen, hand over the cached settings before refreshing them
        if (activity instanceof SplashActivity) {
            String update = ShareUtils.getString(activity, "Update", null);
            if (!TextUtils.isEmpty(update)) {
                // The callback gets only cached data; a fresh response is stored and applied but
                // never passed to the callback. A cached copy that doesn't parse is skipped.
                try {
                    updateAppInterface.Next(update, HttpUtils.getGson().fromJson(update, AppUpdate.class));
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
            }
        }
        ReaderParams params = new ReaderParams(activity);
        HttpUtils.getInstance().sendRequestRequestParams(activity, "/service/check-setting", params.generateParamsJson(), new HttpUtils.ResponseListener() {
            @Override
            public void onResponse(String json) {
                // The raw response is cached before parsing, so a reply that fails to parse is
                // still what the next launch finds (and skips).
                ShareUtils.putString(activity, "Update", json);
                GetCheckVer(json, updateAppInterface);
            }

            @Override
            public void onErrorResponse(String msg) {
                spFinish();
            }
        });
    }

    /**
     * Every outcome, a parse failure and a null result too, ends in spFinish, so the splash screen
     * is not left waiting.
     */
    private void GetCheckVer(String json, final UpdateAppInterface updateAppInterface) {
        try {
            AppUpdate result = HttpUtils.getGson().fromJson(json, AppUpdate.class);
            if (result != null) {
                next(result);
                spFinish();
            } else {
                spFinish();
            }
        } catch (Exception e) {
            spFinish();
        }
    }

    /**
     * Marks this check as done; the splash activity closes only once it has set its own isIntoNext
     * too, so whichever side finishes last closes it.
     */
    private void spFinish() {
        isIntoNext = true;
        if (activity instanceof SplashActivity) {
            SplashActivity splashActivity = (SplashActivity) activity;
            if (splashActivity.isIntoNext) {
                splashActivity.finish();
            }
        }
    }

    private void next(AppUpdate result) {
        // A reply without system_setting leaves Check_status and UseLoginEmail as they were and
        // still stores the other settings.
        if (result.system_setting != null) ShareUtils.putInt(activity, "Check_status", result.system_setting.getCheck_status());
        if (!TextUtils.isEmpty(result.online_service)) {
            ShareUtils.putString(activity, "online_service", result.online_service);
        } else {
            ShareUtils.putString(activity, "online_service", "https://m.me/ExamplePage");
        }
        if (result.welfare != null) {
            ShareUtils.putInt(activity, "continue_time", result.welfare.read_circle_time);
        }
        if (result.switch_info != null) {
            ShareUtils.putBoolean(activity, "USE_VIP", result.switch_info.vip_switch == 1);
            ShareUtils.putBoolean(activity, "USE_Recharge", result.switch_info.recharge_switch==1);
            ShareUtils.putBoolean(activity, "USE_unit_switch", result.switch_info.unit_switch==1);
            // Email login comes from system_setting although this block is about switch_info.
            if (result.system_setting != null) ShareUtils.putBoolean(activity, "UseLoginEmail", result.system_setting.email_login_switch==1);
        }
        if (result.system_setting != null) {
            Constant.setCurrencyUnit(result.system_setting.currencyUnit, activity);
            Constant.setGoldUnit(result.system_setting.subUnit, activity);
            Constant.setRewardSwitch(activity, result.system_setting.novel_reward_switch);
            Constant.setProductTypeList(activity, result.system_setting.getSite_type());
        }
        if (result.ad_status_setting != null) {
            ShareUtils.putBoolean(activity, "USE_AD_READBUTTOM", result.ad_status_setting.getChapter_read_bottom() == 1);
            ShareUtils.putBoolean(activity, "USE_AD_READCENDET", result.ad_status_setting.getChapter_read_end() == 1);
            // Stored as-is; zero or negative values are not filtered here.
            ShareUtils.putInt(activity, "USE_AD_READCENDET_PAGE", result.ad_status_setting.getBook_read_gap());
            ShareUtils.putBoolean(activity, "USE_AD_READCENDET_COMIC", result.ad_status_setting.getComic_read_end()==1);
        }
        if (result.getProtocol_list() != null) {
            AppUpdate.ProtocolBean protocol = result.getProtocol_list();
            ShareUtils.putString(activity, "app_notify", protocol.getNotify());
            ShareUtils.putString(activity, "app_privacy", protocol.getPrivacy());
            ShareUtils.putString(activity, "app_logoff", protocol.getLogoff());
            ShareUtils.putString(activity, "app_user", protocol.getUser());
            ShareUtils.putString(activity, "app_vip_service", protocol.getVip_service());
       }
    }
}

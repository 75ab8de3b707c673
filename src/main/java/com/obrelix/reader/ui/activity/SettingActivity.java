/*
 * Wires each settings row to its action and keeps the auto-buy switch in the "AUTOBUY" setting.
 * Toggling the switch stores the new value first, and then Auto_sub reads that stored value back
 * and posts it to /user/auto-sub, so the order of those two calls matters. The cache row clears
 * ObjectBox data and Glide's disk and memory caches. Auto_sub and openGooglePlay are static so
 * other screens can call them with only an Activity.
 */
package com.obrelix.reader.ui.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Switch;

import com.bumptech.glide.Glide;
import com.obrelix.reader.R;
import com.obrelix.reader.base.BaseActivity;
import com.obrelix.reader.net.HttpUtils;
import com.obrelix.reader.net.ReaderParams;
import com.obrelix.reader.ui.utils.MyToast;
import com.obrelix.reader.utils.ShareUtils;
import com.obrelix.reader.utils.UserUtils;
import com.obrelix.reader.utils.cache.ClearCacheManager;

/**
 * Settings: the app language, notifications, buying the next chapters automatically, clearing
 * the cache, and the about page. Also sends the auto-buy choice to the server (Auto_sub) and opens
 * the app's store page (openGooglePlay) for the other screens.
 */
public class SettingActivity extends BaseActivity {

    /**
     * Callback for Auto_sub; it is called only after a successful response, with the value that
     * was sent.
     */
    public interface OnAutoSub {
        void onAutoSub(boolean isOpen);
    }

    @Override
    public int initContentView() {
        hasTopBar = true;
        titleResId = R.string.app_set;
        return R.layout.activity_setting;
    }

    @Override
    public void initView() {
        Switch autoBuy = findViewById(R.id.activity_setting_auto_buy);
        // An unset "AUTOBUY" reads as true, so auto-buy starts switched on.
        autoBuy.setChecked(ShareUtils.getSetBoolean(activity, "AUTOBUY", true));
        autoBuy.setOnCheckedChangeListener((buttonView, isChecked) -> {
            ShareUtils.putSetBoolean(activity, "AUTOBUY", isChecked);
            // Passing null means nothing is told when the server accepts the value; when logged
            // out, Auto_sub returns at once and only the local setting changes.
            Auto_sub(activity, null);
        });
        View.OnClickListener onClick = v -> {
            switch (v.getId()) {
                case R.id.activity_setting_language:
                    startActivity(new Intent(activity, LanguageSwitchActivity.class));
                    break;
                case R.id.activity_setting_notify:
                    startActivity(new Intent(activity, NotifyManagerActivity.class));
                    break;
                case R.id.activity_setting_clear_cache:
                    ClearCacheManager.clearObjectBoxAllCache(activity);
                    // Glide's disk cache must be cleared off the main thread, hence the new
                    // thread, while clearMemory must run on the main thread, so it stays here. The
                    // success toast shows without waiting for the disk clear to finish.
                    new Thread(() -> Glide.get(getApplicationContext()).clearDiskCache()).start();
                    Glide.get(activity).clearMemory();
                    MyToast.ToashSuccess(activity, R.string.SettingActivity_cleared);
                    break;
                case R.id.activity_setting_about:
                    startActivity(new Intent(activity, AboutUsActivity.class));
                    break;
            }
        };
        // One listener serves all four rows, and the switch on v.getId() picks the action.
        for (int id : new int[]{R.id.activity_setting_language, R.id.activity_setting_notify,
                R.id.activity_setting_clear_cache, R.id.activity_setting_about}) {
            findViewById(id).setOnClickListener(onClick);
        }
    }

    /**
     * Sends the stored "AUTOBUY" choice to the server (logged in only); the listener, if any, gets
     * the choice once the server has it.
     */
    public static void Auto_sub(Activity activity, OnAutoSub listener) {
        if (!UserUtils.isLogin(activity)) return;
        // The value is read from settings rather than passed in, so callers must store the choice
        // before calling; for example, false is sent as auto_sub 0.
        boolean open = ShareUtils.getSetBoolean(activity, "AUTOBUY", true);
        ReaderParams params = new ReaderParams(activity);
        params.putExtraParams("auto_sub", open ? 1 : 0);
        HttpUtils.getInstance().sendRequestRequestParams(activity, "/user/auto-sub", params.generateParamsJson(), new HttpUtils.ResponseListener() {
            @Override
            public void onResponse(String response) {
                if (listener != null) listener.onAutoSub(open);
            }

            @Override
            public void onErrorResponse(String error) {
            }
        });
    }

    /**
     * Opens this app's page in the Play Store app, or on the web without it.
     */
    public static void openGooglePlay(Activity activity) {
        String id = activity.getPackageName();
        try {
            // ActivityNotFoundException is the only failure handled; the web link that follows is
            // started with no further catch.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + id)));
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + id)));
        }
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

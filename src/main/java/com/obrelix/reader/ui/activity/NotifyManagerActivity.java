/*
 * Shows whether the permission named by NOTIFY is granted, and opens the system permission page
 * for it. onResume refreshes the on/off label each time the screen comes back, so a change made in
 * system settings shows on return. onViewClicked starts XXPermissions' permission page for the
 * same name.
 */
package com.obrelix.reader.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.hjq.permissions.XXPermissions;
import com.obrelix.reader.R;
import com.obrelix.reader.base.BaseActivity;
import com.obrelix.reader.utils.LanguageUtil;

/**
 * Notification settings: shows whether the app may post notifications, and the row opens the
 * system page where that is changed.
 */
public class NotifyManagerActivity extends BaseActivity {

    /**
     * The permission name is checked in onResume and requested in onViewClicked; both calls must
     * use this same string.
     */
    private static final String NOTIFY = "android.permission.NOTIFICATION_SERVICE";

    LinearLayout layout;
    ImageView backImg;
    LinearLayout switchContainer;
    TextView title;
    TextView activitySettingsAuto;
    ListView listView;

    @Override
    public int initContentView() {
        hasTopBar = true;
        titleResId = R.string.notify_auto;
        return R.layout.activity_notify_manager;
    }

    @Override
    public void initView() {
        title.setText(LanguageUtil.getString(activity, R.string.notification_title));
        // The list view is not used on this screen, so it is hidden.
        listView.setVisibility(View.GONE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This is read in onResume rather than initView so the label is current after returning
        // from the system page.
        activitySettingsAuto.setText(LanguageUtil.getString(activity, XXPermissions.isGranted(activity, NOTIFY)
                ? R.string.NotifyManagerActivity_on : R.string.NotifyManagerActivity_off));
    }

    public void onViewClicked() {
        XXPermissions.startPermissionActivity(activity, new String[]{NOTIFY});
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

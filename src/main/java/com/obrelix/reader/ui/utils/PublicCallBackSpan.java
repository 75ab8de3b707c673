package com.obrelix.reader.ui.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

import com.obrelix.reader.R;
import com.obrelix.reader.ui.activity.FeedBackPostActivity;
import com.obrelix.reader.ui.activity.WebViewActivity;
import com.obrelix.reader.utils.LanguageUtil;
import com.obrelix.reader.utils.ShareUtils;

/**
 * A link inside a text that opens one of the app's agreements (their addresses come from the
 * settings, see UpdateApp) or the feedback screen. The callers number the pages differently:
 * the payment tips (two-argument constructor) use 2 privacy, 3 feedback, 4 VIP service,
 * 5 user agreement; the consent dialog (three-argument constructor) uses 1 privacy policy,
 * 2 user agreement; getWebUrl uses 2 privacy, 3 user agreement, 4 VIP service.
 */
public class PublicCallBackSpan extends ClickableSpan {

    /**
     * Internal page codes; 2 to 4 match getWebUrl's type numbers, FEEDBACK 5 is used only inside
     * this class.
     */
    private static final int PRIVACY = 2, USER = 3, VIP = 4, FEEDBACK = 5;
    private static final String MOB_POLICY = "https://www.mob.com/about/policy";

    private final Activity activity;
    private final int page;
    private final boolean linkStyle;

    /**
     * A link of the payment tips, drawn in the link colour and underlined.
     */
    public PublicCallBackSpan(Activity activity, int type) {
        this.activity = activity;
        // Payment tips numbering: 3 becomes FEEDBACK and 5 becomes USER. Any other type gives 0, a
        // link that does nothing when tapped.
        this.page = type == 2 ? PRIVACY : type == 3 ? FEEDBACK : type == 4 ? VIP : type == 5 ? USER : 0;
        this.linkStyle = true;
    }

    /**
     * A link of the consent dialog; with linkStyle false the text keeps the colour the caller
     * gives it and is not underlined.
     */
    public PublicCallBackSpan(Activity activity, int type, boolean linkStyle) {
        this.activity = activity;
        // Consent dialog numbering: 1 becomes PRIVACY, 2 becomes USER, anything else 0.
        this.page = type == 1 ? PRIVACY : type == 2 ? USER : 0;
        this.linkStyle = linkStyle;
    }

    @Override
    public void onClick(@NonNull View widget) {
        // Feedback has no address, so it opens its own screen instead of the web page.
        if (page == FEEDBACK) {
            activity.startActivity(new Intent(activity, FeedBackPostActivity.class));
        } else if (page != 0) {
            // Only PRIVACY, USER and VIP reach here, so anything else is VIP.
            int title = page == PRIVACY ? R.string.AboutActivity_PRIVACY : page == USER ? R.string.AboutActivity_xieyi : R.string.pay_tips_vip;
            activity.startActivity(new Intent(activity, WebViewActivity.class)
                    .putExtra("url", getWebUrl(activity, page))
                    .putExtra("title", LanguageUtil.getString(activity, title)));
        }
    }

    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        if (linkStyle) {
            // The default draws the link colour and an underline.
            super.updateDrawState(ds);
        } else {
            // The colour is left untouched, so the caller's own colour shows.
            ds.setUnderlineText(false);
        }
    }

    /**
     * The address of an agreement: 2 privacy policy, 3 user agreement, 4 VIP service agreement;
     * "" when the settings named none.
     */
    public static String getWebUrl(Activity activity, int type) {
        String key = type == PRIVACY ? "app_privacy" : type == USER ? "app_user" : type == VIP ? "app_vip_service" : null;
        // An unknown type returns "" without reading the settings.
        return key == null ? "" : ShareUtils.getString(activity, key, "");
    }

    /**
     * Opens the privacy policy of the push service's maker in the browser.
     */
    public static void IntentMob(Activity activity) {
        // With no app to open the link, the tap is ignored.
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(MOB_POLICY)));
        } catch (ActivityNotFoundException ignored) {
        }
    }
}

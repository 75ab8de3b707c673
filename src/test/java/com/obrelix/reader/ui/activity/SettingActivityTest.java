/*
 * Checks that switching auto-buy on in the settings screen is saved on the server. After a device
 * login, the test reads the server's value through the same chapter purchase request the purchase
 * dialogs use, once before and then repeatedly after tapping the switch.
 */
package com.obrelix.reader.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.Switch;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonParser;
import com.obrelix.reader.R;
import com.obrelix.reader.net.HttpUtils;
import com.obrelix.reader.net.ReaderParams;
import com.obrelix.reader.testing.ServerRule;
import com.obrelix.reader.testing.Waits;
import com.obrelix.reader.ui.utils.LoginUtils;
import com.obrelix.reader.utils.UserUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    @Rule
    public ServerRule server = new ServerRule();

    @Test
    public void turningAutoBuyOnReachesTheServer() {
        FragmentActivity host = Robolectric.setupActivity(FragmentActivity.class);
        new LoginUtils(host).deviceUserLogin(false, false, null);
        Waits.until(() -> UserUtils.isLogin(host));
        SettingActivity activity = Robolectric.setupActivity(SettingActivity.class);
        Switch autoBuy = activity.findViewById(R.id.activity_setting_auto_buy);
        // a new user starts with auto-buy off
        assertFalse(autoBuy.isChecked());
        assertEquals(0, autoSub(activity));
        // performClick toggles the Switch and fires its listener, as a tap does.
        autoBuy.performClick();
        // Each call to autoSub sends a new request, so the wait keeps asking the server until it
        // reports 1.
        Waits.until(() -> autoSub(activity) == 1);
    }

    /** The auto-buy choice the server holds, as the purchase dialogs read it. */
    private static int autoSub(SettingActivity activity) {
        ReaderParams params = new ReaderParams(activity);
        // The request needs a book and a chapter; what is read back is the auto_sub field of
        // base_info in the reply.
        params.putExtraParams("book_id", 1003);
        params.putExtraParams("chapter_id", 100303);
        // -1 marks no answer yet; a one-element array lets the anonymous listener write the result
        // back.
        int[] autoSub = {-1};
        HttpUtils.getInstance().sendRequestRequestParams(activity, "/chapter/buy-index", params.generateParamsJson(), new HttpUtils.ResponseListener() {
            @Override
            public void onResponse(String response) {
                autoSub[0] = JsonParser.parseString(response).getAsJsonObject().getAsJsonObject("base_info").get("auto_sub").getAsInt();
            }

            @Override
            public void onErrorResponse(String error) {
            }
        });
        Waits.until(() -> autoSub[0] >= 0);
        return autoSub[0];
    }
}

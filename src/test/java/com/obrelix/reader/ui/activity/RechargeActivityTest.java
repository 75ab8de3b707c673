/*
 * Drives the Gold recharge screen under Robolectric against the test server that ServerRule holds.
 * Each screen test first logs in a device user through a plain FragmentActivity host and waits for
 * that login, since the recharge screen reads the logged-in user's balance. The first test buys
 * the first package twice, once unpaid and once with a purchase token set. The second picks the
 * second payment channel and follows it to the web gateway. The third calls the static
 * setRechargeInfo helper directly to check where the link colour lands on a line.
 */
package com.obrelix.reader.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingClient;
import com.obrelix.reader.R;
import com.obrelix.reader.testing.ServerRule;
import com.obrelix.reader.testing.Waits;
import com.obrelix.reader.ui.utils.LoginUtils;
import com.obrelix.reader.utils.LanguageUtil;
import com.obrelix.reader.utils.UserUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class RechargeActivityTest {

    /**
     * JUnit builds a new ServerRule for each test method, and both screen tests see a starting
     * balance of 50.
     */
    @Rule
    public ServerRule server = new ServerRule();

    @Test
    public void aCancelledPurchaseAddsNothingAndAPaidOneAddsItsGold() {
        FragmentActivity host = Robolectric.setupActivity(FragmentActivity.class);
        // The login answer comes back later, hence the wait on UserUtils.isLogin before the
        // recharge screen is opened.
        new LoginUtils(host).deviceUserLogin(false, false, null);
        Waits.until(() -> UserUtils.isLogin(host));
        RechargeActivity activity = Robolectric.setupActivity(RechargeActivity.class);
        TextView gold = activity.findViewById(R.id.fragment_recharge_gold);
        // Waiting for 50 also shows the screen has loaded the balance, so the taps below act on a
        // filled screen.
        Waits.until(() -> "50".contentEquals(gold.getText()));
        // Google Play answers unpaid: the first package (100 Gold) is not added.
        activity.findViewById(R.id.activity_pay_tv).performClick();
        // Three seconds of main-looper time let the unpaid answer be handled before the check; a
        // wait for "50" would pass at once, before any answer came.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("50", gold.getText().toString());
        // The test's own purchase token makes the next purchase paid; the server adds the Gold.
        BillingClient.setNextPurchaseToken("token-1");
        activity.findViewById(R.id.activity_pay_tv).performClick();
        // The starting 50 plus the 100 Gold of the first package gives 150.
        Waits.until(() -> "150".contentEquals(gold.getText()));
    }

    @Test
    public void theWebChannelOpensTheGatewayWhichPaysNothing() throws IOException {
        FragmentActivity host = Robolectric.setupActivity(FragmentActivity.class);
        new LoginUtils(host).deviceUserLogin(false, false, null);
        Waits.until(() -> UserUtils.isLogin(host));
        RechargeActivity activity = Robolectric.setupActivity(RechargeActivity.class);
        RecyclerView channels = activity.findViewById(R.id.activity_vip_recharge_method_recyclerView);
        // Two channels are expected, and the web channel is the one at index 1.
        Waits.until(() -> channels.getChildCount() == 2);
        channels.getChildAt(1).performClick();
        // With the web channel chosen, paying starts WebViewActivity instead of a purchase.
        activity.findViewById(R.id.activity_pay_tv).performClick();

        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        String url = web.getStringExtra("url");
        // The URL must sit on the test server's base URL, name goods 101 and carry further
        // parameters after it; the URL itself is the failure message.
        assertTrue(url, url.startsWith(server.api().baseUrl() + "/page/pay?goods_id=101&"));
        // What the web view shows there; then the balance is what it was.
        assertTrue(new String(new URL(url).openStream().readAllBytes(), StandardCharsets.UTF_8).contains("isn't available"));
        // A new recharge screen loads the balance again from the server, so 50 here shows the
        // gateway added nothing.
        TextView gold = Robolectric.setupActivity(RechargeActivity.class).findViewById(R.id.fragment_recharge_gold);
        Waits.until(() -> "50".contentEquals(gold.getText()));
    }

    @Test
    public void aLinkAtTheStartOfAnInstructionLineIsMarkedOnItsText() {
        FragmentActivity host = Robolectric.setupActivity(FragmentActivity.class);
        LinearLayout lines = new LinearLayout(host);
        // The assertions expect the line to begin with the pay_tips_yinsi string, coloured over
        // exactly its length, so the text before ### is what marks the link.
        RechargeActivity.setRechargeInfo(host, Collections.singletonList("隐私###: how we keep your data"), lines, new TextView(host));
        Spanned text = (Spanned) ((TextView) lines.getChildAt(0)).getText();
        // Only the first ForegroundColorSpan is checked; if there is none, indexing the empty
        // array throws and the test fails.
        ForegroundColorSpan link = text.getSpans(0, text.length(), ForegroundColorSpan.class)[0];
        assertEquals(0, text.getSpanStart(link));
        assertEquals(LanguageUtil.getString(host, R.string.pay_tips_yinsi).length(), text.getSpanEnd(link));
    }
}

package com.obrelix.reader.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.android.billingclient.api.BillingClient;
import com.obrelix.reader.R;
import com.obrelix.reader.testing.ServerRule;
import com.obrelix.reader.testing.Waits;
import com.obrelix.reader.ui.utils.LoginUtils;
import com.obrelix.reader.utils.UserUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class RechargeActivityTest {

    @Rule
    public ServerRule server = new ServerRule();

    @Test
    public void aCancelledPurchaseAddsNothingAndAPaidOneAddsItsGold() {
        FragmentActivity host = Robolectric.setupActivity(FragmentActivity.class);
        new LoginUtils(host).deviceUserLogin(false, false, null);
        Waits.until(() -> UserUtils.isLogin(host));
        RechargeActivity activity = Robolectric.setupActivity(RechargeActivity.class);
        TextView gold = activity.findViewById(R.id.fragment_recharge_gold);
        Waits.until(() -> "50".contentEquals(gold.getText()));
        // Google Play answers unpaid: the first package (100 Gold) is not added.
        activity.findViewById(R.id.activity_pay_tv).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("50", gold.getText().toString());
        // The test's own purchase token makes the next purchase paid; the server adds the Gold.
        BillingClient.setNextPurchaseToken("token-1");
        activity.findViewById(R.id.activity_pay_tv).performClick();
        Waits.until(() -> "150".contentEquals(gold.getText()));
    }
}

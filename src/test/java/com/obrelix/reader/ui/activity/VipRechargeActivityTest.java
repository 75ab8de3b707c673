/*
 * Buys VIP and then a month card through the screens' pay buttons after a device login; purchases
 * are answered unpaid until BillingClient.setNextPurchaseToken sets a token for the next one. It
 * checks that an unpaid VIP purchase leaves the status line as it was and a paid one shows an end
 * date 30 days from today. A paid month card must then show its daily bonus end date and its
 * total.
 */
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
import java.time.LocalDate;

@RunWith(RobolectricTestRunner.class)
public class VipRechargeActivityTest {

    @Rule
    public ServerRule server = new ServerRule();

    @Test
    public void unpaidChangesNothingAndPaidVipAndMonthCardShowTheirEndDateAndDailyBonus() {
        FragmentActivity host = Robolectric.setupActivity(FragmentActivity.class);
        new LoginUtils(host).deviceUserLogin(false, false, null);
        Waits.until(() -> UserUtils.isLogin(host));
        VipRechargeActivity vip = Robolectric.setupActivity(VipRechargeActivity.class);
        TextView status = vip.findViewById(R.id.activity_vip_recharge_head_user_desc);
        // This status text is what a user without VIP sees, and waiting for it also shows the
        // screen has loaded.
        Waits.until(() -> "Read every VIP-library book free".contentEquals(status.getText()));
        // Google Play answers unpaid: the first plan (VIP 1 month) is not bought.
        vip.findViewById(R.id.activity_pay_tv).performClick();
        // Three seconds of looper time let the unpaid answer be handled; waiting for the unchanged
        // text would pass at once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("Read every VIP-library book free", status.getText().toString());
        BillingClient.setNextPurchaseToken("vip-token");
        vip.findViewById(R.id.activity_pay_tv).performClick();
        // LocalDate.toString gives the yyyy-MM-dd form, which the status line must match exactly.
        Waits.until(() -> LocalDate.now().plusDays(30).toString().contentEquals(status.getText()));

        MonthCardInfoActivity card = Robolectric.setupActivity(MonthCardInfoActivity.class);
        TextView bonus = card.findViewById(R.id.activity_monthcard_tv_total_title);
        // This text means the user has no month card yet.
        Waits.until(() -> "No month card yet".contentEquals(bonus.getText()));
        BillingClient.setNextPurchaseToken("card-token");
        // The token set just above makes this purchase paid.
        card.findViewById(R.id.activity_pay_tv).performClick();
        Waits.until(() -> ("Daily bonus until " + LocalDate.now().plusDays(30)).contentEquals(bonus.getText()));
        // 20 is the daily bonus total the screen must show for the month card.
        assertEquals("20", ((TextView) card.findViewById(R.id.activity_monthcard_tv_total)).getText().toString());
    }
}

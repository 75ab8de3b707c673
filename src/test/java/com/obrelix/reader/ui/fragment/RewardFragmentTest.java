/*
 * Drives the reader's gift dialog in Robolectric with native graphics. The first test logs in a
 * device guest and loads the app settings that turn on the gift switch. It then opens book 1003
 * through ChapterManager and builds ReadActivity from the intent the host started. From there it
 * sends an affordable gift, picks a dearer one to reach the recharge screen, and reads the reward
 * history list. The second test feeds nine gifts straight into a RewardFragment and checks that
 * picking on two pages leaves exactly one chosen. The openGifts helper owns the tap timing and
 * returns only after the dialog shows the expected balance.
 */
package com.obrelix.reader.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.obrelix.reader.R;
import com.obrelix.reader.constant.Constant;
import com.obrelix.reader.model.Book;
import com.obrelix.reader.model.GiftListBean;
import com.obrelix.reader.testing.ServerRule;
import com.obrelix.reader.testing.Waits;
import com.obrelix.reader.ui.activity.BaseOptionActivity;
import com.obrelix.reader.ui.activity.RechargeActivity;
import com.obrelix.reader.ui.read.activity.ReadActivity;
import com.obrelix.reader.ui.read.manager.ChapterManager;
import com.obrelix.reader.ui.utils.IntentClickSkipUtils;
import com.obrelix.reader.ui.utils.LoginUtils;
import com.obrelix.reader.ui.view.screcyclerview.SCRecyclerView;
import com.obrelix.reader.utils.UpdateApp;
import com.obrelix.reader.utils.UserUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RewardFragmentTest {

    @Rule
    public ServerRule server = new ServerRule();

    @Test
    public void aGiftTakesItsGoldAndIsRecordedAndTooLittleGoldOpensTheRecharge() {
        FragmentActivity host = Robolectric.setupActivity(FragmentActivity.class);
        // Logs in as a device user; the gift and history calls below need a logged-in user, so the
        // test goes on only once UserUtils.isLogin reports true.
        new LoginUtils(host).deviceUserLogin(false, false, null);
        Waits.until(() -> UserUtils.isLogin(host));
        // The server's settings turn the reader's gift button on, fetched as MainActivity does.
        new UpdateApp(host).getRequestData(null);
        Waits.until(() -> Constant.getRewardSwitch(host) == 1);
        Book book = new Book();
        book.book_id = 1003;
        book.name = "Letters to Platform Four";
        ChapterManager.getInstance().openBook(host, book);
        // openBook starts the reader through the host, so the intent is only peeked while waiting;
        // getNextStartedActivity on the next line then takes it off the queue.
        Waits.until(() -> shadowOf(host).peekNextStartedActivity() != null);
        ReadActivity reader = Robolectric.buildActivity(ReadActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        // The reader is used only after its page loader has a current page.
        Waits.until(() -> reader.mPageLoader.mCurPage != null);

        // A new user has 50 Gold; the first gift, a Flower, costs 10.
        RewardFragment gifts = openGifts(reader, "50");
        // Sends the gift the dialog starts with; that drops the balance from 50 to 40, which the
        // next openGifts call checks before going on.
        gifts.dialog_month_ticket_btn.performClick();
        Waits.until(() -> !gifts.isAdded());
        // The Cake (60 Gold) is more than the 40 left: the recharge screen opens.
        RewardFragment more = openGifts(reader, "40");
        // The pager's first child is the GridView of the first page; position 2 on it is the third
        // gift.
        GridView page = (GridView) ((ViewPager) more.getView().findViewById(R.id.fragment_reward_viewpager)).getChildAt(0);
        // performItemClick with a null view still runs the grid's item listener, which selects
        // that gift.
        page.performItemClick(null, 2, 2);
        more.dialog_month_ticket_btn.performClick();
        // The recharge screen is started from the reader itself, so the reader's started-activity
        // queue is the one watched.
        Waits.until(() -> shadowOf(reader).peekNextStartedActivity() != null);
        assertEquals(RechargeActivity.class.getName(), shadowOf(reader).getNextStartedActivity().getComponent().getClassName());

        // Opens the reward history screen through BaseOptionActivity, choosing it with the OPTION
        // extra.
        BaseOptionActivity records = Robolectric.buildActivity(BaseOptionActivity.class, new Intent(host, BaseOptionActivity.class)
                .putExtra("OPTION", IntentClickSkipUtils.ACTION_REWARD_HISTORY)).setup().get();
        SCRecyclerView list = records.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof RewardHistoryFragment).findFirst().get().getView().findViewById(R.id.public_recycleview);
        // the refresh row, the one gift sent, the footer
        Waits.until(() -> list.getAdapter().getItemCount() == 3 && list.getChildCount() > 1);
        // Only the Flower was sent, so the row after the refresh row must describe it; the failed
        // Cake attempt must leave no record.
        assertEquals("Flower for Letters to Platform Four (10 Gold)",
                ((TextView) list.getChildAt(1).findViewById(R.id.item_gold_record_article)).getText().toString());
    }

    @Test
    public void aGiftChosenOnTheThirdPageIsTheOnlyOneChosen() {
        FragmentActivity host = Robolectric.setupActivity(FragmentActivity.class);
        // Built directly on a bare host with no login or reader; its gift list comes from initInfo
        // below.
        RewardFragment gifts = new RewardFragment(1003, host);
        gifts.show(host.getSupportFragmentManager(), "RewardFragment");
        // Runs the pending show transaction so the dialog's view and pager exist before they are
        // looked up.
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager pager = gifts.getView().findViewById(R.id.fragment_reward_viewpager);
        Waits.until(() -> pager.getAdapter().getCount() > 0);
        // nine gifts fill three pages of four
        StringBuilder nine = new StringBuilder("{\"gift_option\":[");
        // Builds {"gift_option":[{"gift_id":1},…,{"gift_id":9}]…}; at four per page, ids 1–4, 5–8
        // and 9 fall on pages 0, 1 and 2.
        for (int id = 1; id <= 9; id++) nine.append(id > 1 ? "," : "").append("{\"gift_id\":").append(id).append('}');
        gifts.initInfo(nine.append("],\"user\":{\"remain\":\"50\"}}").toString());
        // Selecting on page 1 and then on page 2 must clear the first choice; the loop below
        // counts the chose flags across all three pages.
        page(pager, 1).performItemClick(null, 0, 0);
        page(pager, 2).performItemClick(null, 0, 0);
        int chosen = 0;
        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < page(pager, i).getAdapter().getCount(); j++) {
                if (((GiftListBean) page(pager, i).getAdapter().getItem(j)).chose) chosen++;
            }
        }
        assertEquals(1, chosen);
        // Dismisses the dialog and flushes the main looper so its removal completes inside the
        // test.
        gifts.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static GridView page(ViewPager pager, int index) {
        // The page object returned by instantiateItem is cast straight to GridView, so the adapter
        // must hand back the grid itself.
        return (GridView) pager.getAdapter().instantiateItem(pager, index);
    }

    /** Taps the reader's gift button and waits for the dialog to show the balance. */
    private static RewardFragment openGifts(ReadActivity reader, String gold) {
        // The reader takes a menu tap only 400 ms after the last one it took.
        Waits.until(() -> System.currentTimeMillis() - reader.ClickTime > 400);
        // The toolbar's gift button shows the RewardFragment dialog.
        reader.findViewById(R.id.toolbar_into_reward).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // lets the bound click listener take the next click
        // The tag must match the one the reader shows the dialog under, otherwise gifts would be
        // null.
        RewardFragment gifts = (RewardFragment) reader.getSupportFragmentManager().findFragmentByTag("RewardFragment");
        String balance = gold + Constant.getCurrencyUnit(reader);
        // The balance label is the gold count followed by Constant.getCurrencyUnit, e.g. "50" plus
        // the unit; a match shows the user data has reached the dialog.
        Waits.until(() -> balance.contentEquals(gifts.dialog_month_yue_money.getText()));
        return gifts;
    }
}

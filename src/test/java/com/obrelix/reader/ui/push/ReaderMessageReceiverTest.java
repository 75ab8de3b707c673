/*
 * Opens notifications through MobPush.openNotifyMessage and reads the intent the app starts. A
 * notification carrying skip extras for book 1005 must open BookInfoActivity with that id, and one
 * with no extras must open PendingIntentActivity, which finishes at once. The second test calls
 * ReaderMessageReceiver.gotoNotificationSetting and checks that the settings intent names a
 * channel registered with the NotificationManager. Both tests build MainActivity first; the first
 * relies on it to add the receiver.
 */
package com.obrelix.reader.ui.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Intent;
import android.provider.Settings;

import com.mob.pushsdk.MobPush;
import com.mob.pushsdk.MobPushNotifyMessage;
import com.obrelix.reader.testing.ServerRule;
import com.obrelix.reader.ui.activity.BookInfoActivity;
import com.obrelix.reader.ui.activity.MainActivity;
import com.obrelix.reader.ui.activity.PendingIntentActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class ReaderMessageReceiverTest {

    @Rule
    public ServerRule server = new ServerRule();

    @Test
    public void aTappedNotificationOpensItsBookAndOneWithoutAnActionJustTheApp() {
        Application app = RuntimeEnvironment.getApplication();
        // MainActivity adds the app's push receiver.
        Robolectric.buildActivity(MainActivity.class).setup();
        // Drops the intents started while MainActivity was set up, so the next one taken is the
        // notification's.
        shadowOf(app).clearNextStartedActivities();
        HashMap<String, String> extras = new HashMap<>();
        // Together these extras must lead to BookInfoActivity for book 1005, as checked below.
        extras.put("skip_type", "1");
        extras.put("skip_content", "1005");
        extras.put("content_type", "1");
        MobPush.openNotifyMessage(app, new MobPushNotifyMessage("Seven Clocks at Marlow House", "A new chapter is out", extras));
        Intent book = shadowOf(app).getNextStartedActivity();
        assertEquals(BookInfoActivity.class.getName(), book.getComponent().getClassName());
        // The id arrives as the string "1005" and must leave as a long extra; 0 is the default
        // returned if it is missing.
        assertEquals(1005L, book.getLongExtra("book_id", 0));

        shadowOf(app).clearNextStartedActivities();
        // Null extras: with no skip data the tap has no specific screen to open.
        MobPush.openNotifyMessage(app, new MobPushNotifyMessage("News", "Come back and read", null));
        Intent up = shadowOf(app).getNextStartedActivity();
        assertEquals(PendingIntentActivity.class.getName(), up.getComponent().getClassName());
        // It only brings the app up and closes at once.
        assertTrue(Robolectric.buildActivity(PendingIntentActivity.class, up).setup().get().isFinishing());
    }

    @Test
    public void theNotificationSettingsAreOpenedOnTheAppsChannel() {
        Application app = RuntimeEnvironment.getApplication();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ReaderMessageReceiver.gotoNotificationSetting(main);
        Intent settings = shadowOf(main).getNextStartedActivity();
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, settings.getAction());
        String channel = settings.getStringExtra(Settings.EXTRA_CHANNEL_ID);
        // getNotificationChannel returns null for an unknown id, so this proves the channel id in
        // the intent was created on the app's NotificationManager.
        assertNotNull(app.getSystemService(NotificationManager.class).getNotificationChannel(channel));
    }
}

/*
 * Picks Español in the language list and checks that the MainActivity the app then starts shows
 * its tab labels in Spanish. The switch can change the JVM's default Locale. The value saved
 * before the test is therefore put back after it, so later tests in the same JVM keep their own
 * locale.
 */
package com.obrelix.reader.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obrelix.reader.R;
import com.obrelix.reader.testing.ServerRule;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class LanguageSwitchActivityTest {

    @Rule
    public ServerRule server = new ServerRule();

    /**
     * Captured when the test instance is built, and JUnit builds one instance per test method.
     */
    private final Locale before = Locale.getDefault();

    @After
    public void restoreLocale() {
        Locale.setDefault(before);
    }

    @Test
    public void choosingSpanishShowsTheAppInSpanish() {
        LanguageSwitchActivity activity = Robolectric.buildActivity(LanguageSwitchActivity.class).setup().get();
        RecyclerView rows = activity.findViewById(R.id.activity_language_switch_recyclerview);
        // Español is near the end of the list: scroll down to it.
        rows.scrollToPosition(rows.getAdapter().getItemCount() - 1);
        // Idling lays the rows out after the scroll, so the last ones become children.
        shadowOf(Looper.getMainLooper()).idle();
        // Only attached children are searched. Each language's name is read from the view with id
        // item_gold_record_article.
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView name = rows.getChildAt(i).findViewById(R.id.item_gold_record_article);
            if (name != null && "Español".contentEquals(name.getText())) {
                rows.getChildAt(i).performClick();
            }
        }
        // The app restarts at MainActivity, whose tabs come from values-es.
        Intent restart = shadowOf(activity).getNextStartedActivity();
        // The restart intent is built into a fresh MainActivity so its tabs load under the new
        // language.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, restart).setup().get();
        assertEquals("Mi cuenta", ((TextView) main.findViewById(R.id.activity_main_mine)).getText().toString());
        assertEquals("Estantería", ((TextView) main.findViewById(R.id.activity_main_Bookshelf)).getText().toString());
    }
}

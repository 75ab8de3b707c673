package com.obrelix.reader.ui.utils;

import android.app.Activity;
import android.os.CountDownTimer;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.obrelix.reader.R;
import com.obrelix.reader.utils.LanguageUtil;

/**
 * The shared countdown of the "get code" button, so leaving and reopening the screen does not
 * allow a new code before the wait is over. While it runs the button is disabled and shows the
 * seconds left; at the end it reads "resend" again.
 */
public class TimeCount {

    /**
     * One shared instance, so a countdown outlives the screen that started it.
     */
    private static TimeCount timeCount;

    public boolean isEmailRunIng;
    /**
     * Only the last screen given is updated; earlier ones are no longer touched.
     */
    private Activity activity;
    private TextView button;
    private CountDownTimer timer;

    public static synchronized TimeCount getInstance() {
        if (timeCount == null) {
            timeCount = new TimeCount();
        }
        return timeCount;
    }

    /**
     * The screen and button the countdown shows on from now.
     */
    public void setActivity(Activity activity, TextView button) {
        this.activity = activity;
        this.button = button;
    }

    public void startCountTimer(long millis) {
        // Cancels any earlier timer, so only one ever runs.
        stopCountTimer();
        isEmailRunIng = true;
        timer = new CountDownTimer(millis, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // With no live screen the count keeps running and only the display is skipped;
                // after setActivity the next tick shows on the new button.
                if (!visible()) return;
                button.setEnabled(false);
                button.setTextColor(ContextCompat.getColor(activity, R.color.gray_b0));
                button.setText(String.format(LanguageUtil.getString(activity, R.string.utils_count_down),
                        (millisUntilFinished + 999) / 1000));
            }

            @Override
            public void onFinish() {
                // Cleared before the visibility check, so the flag is right even with no screen
                // shown.
                isEmailRunIng = false;
                if (!visible()) return;
                button.setEnabled(true);
                button.setTextColor(ContextCompat.getColor(activity, R.color.main_color));
                button.setText(LanguageUtil.getString(activity, R.string.LoginActivity_againgetcode));
            }
        }.start();
    }

    /**
     * Ends the countdown at once; the caller resets the button.
     */
    public void stopCountTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        isEmailRunIng = false;
    }

    private boolean visible() {
        return activity != null && !activity.isFinishing() && button != null;
    }
}

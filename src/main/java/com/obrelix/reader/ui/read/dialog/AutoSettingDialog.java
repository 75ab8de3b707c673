/*
 * A bottom sheet adjusts the seconds per page stored in ReadSettingManager, which AutoProgress's
 * tick reads each time, so changes apply at once. Any dismissal calls AutoProgress.restart(),
 * which starts the page timer again from zero. After the exit button has stopped auto-reading,
 * that restart does nothing because started is false, and the settings dialog given through
 * setSettingDialog is shown instead.
 */
package com.obrelix.reader.ui.read.dialog;

import android.app.Dialog;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.obrelix.reader.R;
import com.obrelix.reader.ui.read.activity.ReadActivity;
import com.obrelix.reader.ui.read.manager.ReadSettingManager;

/**
 * Shown while auto-reading is held: the seconds a page, and the exit, which returns to the
 * settings. Closing it goes on reading.
 */
public class AutoSettingDialog extends Dialog {
    /**
     * Limits and step for the seconds a page; a press that would leave the range is ignored by
     * setSpeed.
     */
    private static final int MIN_SPEED = 5, MAX_SPEED = 60, STEP = 5;
    private final ReadSettingManager config = ReadSettingManager.getInstance();
    private final TextView speed;
    private SettingDialog settingDialog;

    public AutoSettingDialog(ReadActivity activity) {
        super(activity, R.style.ReadDialog);
        setContentView(R.layout.dialog_read_auto_setting);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        speed = findViewById(R.id.read_auto_speed);
        // Slower means more seconds per page, so slower adds STEP and faster subtracts it; e.g. 10
        // becomes 15 or 5.
        findViewById(R.id.read_auto_slower).setOnClickListener(v -> setSpeed(config.getAutoSpeed() + STEP));
        findViewById(R.id.read_auto_faster).setOnClickListener(v -> setSpeed(config.getAutoSpeed() - STEP));
        findViewById(R.id.read_auto_exit).setOnClickListener(v -> {
            // Stopping before dismiss makes the dismiss listener's restart find started false, so
            // reading does not resume.
            AutoProgress.getInstance().stop();
            dismiss();
            if (settingDialog != null) settingDialog.show();
        });
        setOnDismissListener(dialog -> AutoProgress.getInstance().restart());
        setSpeed(config.getAutoSpeed());
    }

    public void setSettingDialog(SettingDialog settingDialog) {
        this.settingDialog = settingDialog;
    }

    private void setSpeed(int seconds) {
        // Out-of-range values leave both the setting and the label unchanged; e.g. at 60 a further
        // slower press asks for 65 and nothing happens.
        if (seconds < MIN_SPEED || seconds > MAX_SPEED) return;
        config.setAutoSpeed(seconds);
        speed.setText(seconds + "s");
    }
}

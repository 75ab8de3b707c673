/*
 * A bottom settings sheet writes each choice to ReadSettingManager and then lays the reader out
 * again. Font size, line spacing and background go through apply(), which refreshes the page
 * loader. In scroll mode apply() also saves the current page and rebuilds the scroll view from the
 * current chapter, and in either mode it repaints the controls through showState(). Switching the
 * page mode instead saves the reading position in the old mode, stores the new mode and recreates
 * the activity. Brightness goes to BrightnessUtil, and the auto button closes the sheet and starts
 * AutoProgress with the bar given to setProgressBar or, when none was given, the activity's own
 * bar.
 */
package com.obrelix.reader.ui.read.dialog;

import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.obrelix.reader.R;
import com.obrelix.reader.ui.read.activity.ReadActivity;
import com.obrelix.reader.ui.read.adapter.ReadBookVerAdapter;
import com.obrelix.reader.ui.read.manager.ReadSettingManager;
import com.obrelix.reader.ui.read.page.PageMode;
import com.obrelix.reader.ui.read.page.PageStyle;
import com.obrelix.reader.ui.read.util.BrightnessUtil;
import com.obrelix.reader.ui.utils.ImageUtil;
import com.obrelix.reader.ui.utils.MyShape;

/**
 * The reader's settings at the bottom: brightness, font size, line spacing, background, page
 * turning (pages or scroll; the screen opens again in the new mode) and the start of auto-reading.
 */
public class SettingDialog extends Dialog {
    /**
     * Limits for the font size; setFontSize ignores values outside them.
     */
    private static final int MIN_SIZE = 12, MAX_SIZE = 32;
    private final ReadActivity activity;
    private final ReadSettingManager config = ReadSettingManager.getInstance();
    /**
     * Optional; when unset, the auto button looks the bar up in the activity by id.
     */
    private ProgressBar progressBar;
    private final TextView fontSize;
    /**
     * One view per line-spacing level 0 to 2; the array index is the level stored.
     */
    private final TextView[] spacing = new TextView[3];
    /**
     * Index 0 is the paged mode, index 1 is scroll mode.
     */
    private final TextView[] modes = new TextView[2];
    /**
     * Holds one cell per background style except night, each wrapping a circle tagged with its
     * PageStyle; showState reads those tags back.
     */
    private final LinearLayout bgLayout;

    public SettingDialog(ReadActivity activity) {
        super(activity, R.style.ReadDialog);
        this.activity = activity;
        setContentView(R.layout.dialog_read_setting);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        SeekBar brightness = findViewById(R.id.read_setting_brightness);
        // A negative stored brightness marks the system choice, so the bar starts from the
        // screen's current value instead.
        brightness.setProgress(config.getBrightness() < 0 ? BrightnessUtil.getScreenBrightness() : config.getBrightness());
        brightness.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags are stored; programmatic changes to the bar write no setting.
                if (fromUser) setBrightness(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        // -1 stores the system choice, the same negative value the bar's start value checks for.
        findViewById(R.id.read_setting_brightness_system).setOnClickListener(v -> setBrightness(-1));

        fontSize = findViewById(R.id.read_setting_font_size);
        // Steps of 2; e.g. 12 minus 2 gives 10, below MIN_SIZE, so nothing changes.
        findViewById(R.id.read_setting_font_minus).setOnClickListener(v -> setFontSize(config.getTextSize() - 2));
        findViewById(R.id.read_setting_font_plus).setOnClickListener(v -> setFontSize(config.getTextSize() + 2));

        int[] spacingIds = {R.id.read_setting_spacing_0, R.id.read_setting_spacing_1, R.id.read_setting_spacing_2};
        for (int i = 0; i < spacing.length; i++) {
            // Copied into an effectively final local so each listener stores its own level.
            int level = i;
            spacing[i] = findViewById(spacingIds[i]);
            spacing[i].setOnClickListener(v -> {
                config.setLineSpacing(level);
                apply();
            });
        }

        bgLayout = findViewById(R.id.read_setting_bg);
        int size = ImageUtil.dp2px(activity, 30);
        for (PageStyle style : PageStyle.values()) {
            // Night is not offered as a background choice here.
            if (style == PageStyle.NIGHT) continue;
            View circle = new View(activity);
            circle.setTag(style);
            circle.setOnClickListener(v -> setPageStyle(style));
            LinearLayout cell = new LinearLayout(activity);
            cell.setGravity(Gravity.CENTER);
            cell.addView(circle, new LinearLayout.LayoutParams(size, size));
            // A width of 0 with weight 1 shares the row equally among the cells.
            bgLayout.addView(cell, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        }

        modes[0] = findViewById(R.id.read_setting_mode_page);
        modes[1] = findViewById(R.id.read_setting_mode_scroll);
        // The page button stores PageMode.NONE; showState counts any mode other than SCROLL as
        // paged.
        modes[0].setOnClickListener(v -> setPageMode(PageMode.NONE));
        modes[1].setOnClickListener(v -> setPageMode(PageMode.SCROLL));

        findViewById(R.id.read_setting_auto).setOnClickListener(v -> {
            dismiss();
            // start() calls restart(), which shows or hides this bar according to the current
            // mode.
            AutoProgress.getInstance().start(activity, progressBar != null ? progressBar : activity.findViewById(R.id.auto_read_progress_bar));
        });
        showState();
    }

    public void setProgressBar(ProgressBar progressBar) {
        this.progressBar = progressBar;
    }

    private void setBrightness(int brightness) {
        config.setBrightness(brightness);
        BrightnessUtil.setBrightness(activity, brightness);
    }

    private void setFontSize(int size) {
        if (size < MIN_SIZE || size > MAX_SIZE) return;
        config.setTextSize(size);
        apply();
    }

    private void setPageStyle(PageStyle style) {
        config.setPageStyle(style);
        // Choosing a background while night mode is on calls changeDayOrNight(false) before the
        // style is applied.
        if (config.isNightMode()) activity.changeDayOrNight(false);
        activity.setBannerAdLayout(style);
        apply();
    }

    /**
     * Another mode takes the screen opened anew, at the saved position.
     */
    private void setPageMode(PageMode mode) {
        // Choosing the mode already in use does nothing, which avoids a needless recreate.
        if (mode == activity.initPageMode) return;
        // The position is saved by whichever component owns it in the old mode, so the rebuilt
        // screen can open where reading stopped.
        if (activity.initPageMode == PageMode.SCROLL) {
            activity.readBookVerAdapter.saveBook(activity.readBookVerAdapter.currentTxtPage);
        } else {
            activity.mPageLoader.saveRecord();
        }
        config.setPageMode(mode);
        dismiss();
        // The sheet is dismissed first so it does not stay attached to the window being rebuilt.
        activity.recreate();
    }

    /**
     * Lays the chapter out again with the new settings, at the same position.
     */
    private void apply() {
        // The page loader is refreshed in both modes; the scroll branch then also rebuilds the
        // scroll view.
        activity.mPageLoader.refreshSettings();
        if (activity.initPageMode == PageMode.SCROLL) {
            ReadBookVerAdapter adapter = activity.readBookVerAdapter;
            adapter.setNightMode(false, config.isNightMode());
            // Saving the current page before rebuilding keeps the reading position across the new
            // layout.
            adapter.saveBook(adapter.currentTxtPage);
            activity.startScrollPageMode(adapter.currentBookChapter, false, true, false);
        }
        showState();
    }

    private void showState() {
        int on = ContextCompat.getColor(activity, R.color.main_color);
        int off = ContextCompat.getColor(activity, R.color.black_3);
        fontSize.setText(String.valueOf(config.getTextSize()));
        // Highlights only the spacing view whose index equals the stored level.
        for (int i = 0; i < spacing.length; i++) spacing[i].setTextColor(i == config.getLineSpacing() ? on : off);
        modes[0].setTextColor(activity.initPageMode == PageMode.SCROLL ? off : on);
        modes[1].setTextColor(activity.initPageMode == PageMode.SCROLL ? on : off);
        for (int i = 0; i < bgLayout.getChildCount(); i++) {
            View circle = ((ViewGroup) bgLayout.getChildAt(i)).getChildAt(0);
            PageStyle style = (PageStyle) circle.getTag();
            int fill = ContextCompat.getColor(activity, style.getBgColor());
            // The selected style's circle gets a stroke in the main colour, while the others get a
            // stroke in their own fill colour and so show no visible border.
            circle.setBackground(MyShape.setMyshapeStroke(activity, 15, 2, style == config.getPageStyle() ? on : fill, fill));
        }
    }
}

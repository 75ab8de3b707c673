/*
 * Each call builds a new Dialog styled BottomDialog around a vertical LinearLayout made in code.
 * row creates the text rows and line creates the divider views. The window is stretched to full
 * width and pinned to the bottom before show, and no state outlives a call.
 */
package com.obrelix.reader.ui.dialog;

import android.app.Dialog;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.obrelix.reader.R;
import com.obrelix.reader.ui.utils.ColorsUtil;
import com.obrelix.reader.ui.utils.ImageUtil;
import com.obrelix.reader.ui.view.screcyclerview.SCOnItemClickListener;
import com.obrelix.reader.utils.LanguageUtil;

/**
 * Bottom sheet listing choices above a cancel button. Tapping a choice closes the sheet and
 * reports (0, index of the choice, choice text) to the listener; cancel only closes it.
 */
public class BottomMenuDialog {

    public void showBottomMenuDialog(FragmentActivity activity, String[] items, SCOnItemClickListener<Object> listener) {
        Dialog dialog = new Dialog(activity, R.style.BottomDialog);
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(ColorsUtil.getAppBgWhiteOrBlackColor(activity));
        for (int i = 0; i < items.length; i++) {
            // A final copy of i, so each click lambda keeps its own index.
            final int index = i;
            TextView item = row(activity, items[i]);
            item.setOnClickListener(v -> {
                // The sheet is dismissed before the listener runs; the first argument is always 0.
                dialog.dismiss();
                listener.OnItemClickListener(0, index, items[index]);
            });
            layout.addView(item);
            // A one-pixel line follows every choice, the last one included. Two choices give:
            // choice, line, choice, line, 8dp band, cancel.
            layout.addView(line(activity, 1));
        }
        // The band height is converted from dp, while line() itself takes pixels.
        layout.addView(line(activity, ImageUtil.dp2px(activity, 8)));
        TextView cancel = row(activity, LanguageUtil.getString(activity, R.string.app_cancle));
        cancel.setOnClickListener(v -> dialog.dismiss());
        layout.addView(cancel);
        dialog.setContentView(layout);
        Window window = dialog.getWindow();
        // With no window, the sheet keeps the style's default width and gravity.
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.gravity = Gravity.BOTTOM;
            window.setAttributes(params);
        }
        dialog.show();
    }

    private TextView row(FragmentActivity activity, String text) {
        TextView textView = new TextView(activity);
        textView.setText(text);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        textView.setTextColor(ColorsUtil.getFontWhiteOrBlackColor(activity));
        // Each row is 50dp tall and spans the full width.
        textView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ImageUtil.dp2px(activity, 50)));
        return textView;
    }

    /**
     * height is in pixels; callers convert dp themselves.
     */
    private View line(FragmentActivity activity, int height) {
        View line = new View(activity);
        line.setBackgroundColor(ColorsUtil.getAppLineBgColor(activity));
        line.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        return line;
    }
}

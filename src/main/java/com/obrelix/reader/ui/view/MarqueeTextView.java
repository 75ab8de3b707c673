/*
 * A ViewFlipper holding one single-line, end-ellipsized TextView per announcement title.
 * setTextArraysAndClickListener rebuilds the lines and, with two or more, starts the automatic
 * flip every FLIP_INTERVAL ms. Each flip slides the new line in from below and the old one out
 * upward, over ANIMATION_DURATION ms.
 */
package com.obrelix.reader.ui.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.obrelix.reader.model.Announce;

import java.util.List;

/**
 * One-line announcements shown one at a time; with more than one they scroll up in turn every
 * three seconds.
 */
public class MarqueeTextView extends ViewFlipper {

    private static final int FLIP_INTERVAL = 3000;
    private static final int ANIMATION_DURATION = 500;

    public MarqueeTextView(Context context) {
        this(context, null);
    }

    public MarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFlipInterval(FLIP_INTERVAL);
        // Offsets are fractions of the view's own height: the new line enters from one height
        // below and comes to rest, and the old line leaves from rest to one height above.
        setInAnimation(slide(1f, 0f));
        setOutAnimation(slide(0f, -1f));
    }

    /**
     * @param textSize text size in sp
     * @param listener tap handler for every line; may be null
     */
    public void setTextArraysAndClickListener(List<Announce> texts, int color, int textSize, View.OnClickListener listener) {
        // Flipping stops first and restarts only for two or more titles, so a single line, or no
        // line, stays still.
        stopFlipping();
        removeAllViews();
        for (Announce announce : texts) {
            TextView textView = new TextView(getContext());
            textView.setText(announce.title);
            textView.setTextColor(color);
            // setTextSize without a unit takes sp.
            textView.setTextSize(textSize);
            textView.setSingleLine();
            textView.setEllipsize(TextUtils.TruncateAt.END);
            textView.setGravity(Gravity.CENTER_VERTICAL);
            if (listener != null) {
                textView.setOnClickListener(listener);
            }
            addView(textView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        if (texts.size() > 1) {
            startFlipping();
        }
    }

    private Animation slide(float fromY, float toY) {
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        animation.setDuration(ANIMATION_DURATION);
        return animation;
    }
}

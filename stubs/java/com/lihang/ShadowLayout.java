// Small replacement for ShadowLayout (com.lihang, not served): a FrameLayout on a rounded, shadowed
// background, its children kept inside the shadow. XML attributes (values/stubs_attrs.xml):
// hl_layoutBackground, hl_cornerRadius, hl_shadowColor, hl_shadowLimit, hl_shadowOffsetX/Y.
package com.lihang;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.obrelix.reader.R;
import com.sxu.shadowdrawable.ShadowDrawable;

public class ShadowLayout extends FrameLayout {

    public ShadowLayout(Context context) {
        this(context, null);
    }

    public ShadowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ShadowLayout);
        int background = a.getColor(R.styleable.ShadowLayout_hl_layoutBackground, Color.WHITE);
        int cornerRadius = a.getDimensionPixelSize(R.styleable.ShadowLayout_hl_cornerRadius, 0);
        int shadowColor = a.getColor(R.styleable.ShadowLayout_hl_shadowColor, 0x2a000000);
        int shadowLimit = a.getDimensionPixelSize(R.styleable.ShadowLayout_hl_shadowLimit, (int) (5 * density));
        int offsetX = a.getDimensionPixelSize(R.styleable.ShadowLayout_hl_shadowOffsetX, 0);
        int offsetY = a.getDimensionPixelSize(R.styleable.ShadowLayout_hl_shadowOffsetY, 0);
        a.recycle();
        ShadowDrawable.setShadowDrawable(this, background, cornerRadius, shadowColor, shadowLimit, offsetX, offsetY);
        setPadding(Math.max(shadowLimit - offsetX, 0), Math.max(shadowLimit - offsetY, 0),
                Math.max(shadowLimit + offsetX, 0), Math.max(shadowLimit + offsetY, 0));
    }
}

package com.obrelix.reader.base;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import androidx.fragment.app.FragmentActivity;

import butterknife.ButterKnife;

/**
 * PopupWindow whose content comes from initContentView(). Subclasses call setActivity last in
 * their constructor: it inflates the layout, binds the annotated fields, then runs initView and
 * initData.
 */
public abstract class BasePopupWindow extends PopupWindow implements BaseInterface {

    protected FragmentActivity activity;

    public BasePopupWindow(int width, int height) {
        super(width, height);
    }

    public void setActivity(FragmentActivity activity) {
        this.activity = activity;
        // The layout is inflated without a root, so its root size is dropped. The popup keeps the
        // width and height given to the constructor.
        View view = LayoutInflater.from(activity).inflate(initContentView(), null);
        setContentView(view);
        // Binding comes before initView so that the bound fields are set when it runs.
        ButterKnife.bind(this, view);
        initView();
        initData();
    }

    @Override
    public void errorInfo(String result) {
    }
}

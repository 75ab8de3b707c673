/*
 * Wires a login screen's views into LoginActivity fields and sends taps on eight views to
 * LoginActivity.getEvent. Those views are three account sign-in rows, a device sign-in row, a
 * close control and three contract texts, and each tap goes through a ButterKnife
 * DebouncingOnClickListener that drops rapid repeat taps. The constructor does every lookup at
 * once, so the layout must already be inflated. unbind reverses all of it. The tapped views are
 * kept in the view7f… fields because unbind needs them to detach the listeners, and several of
 * them also appear again in the two grouped lists.
 */
package com.obrelix.reader.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obrelix.reader.R;

/**
 * The owner keeps this instance and calls unbind once when its views go away; a second call
 * throws.
 */
public class LoginActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind, which uses it to tell whether the bindings are
     * still live.
     */
    private LoginActivity target;
    private View view7f09037d;
    private View view7f09037c;
    private View view7f09037e;
    private View view7f09058b;
    private View view7f09037b;
    private View view7f0900f9;
    private View view7f0900fa;
    private View view7f0900fb;

    public LoginActivity_ViewBinding(LoginActivity target) {
        // Searches from the window's decor view, which holds the whole activity hierarchy, so this
        // form works only after the activity's content view is set.
        this(target, target.getWindow().getDecorView());
    }

    public LoginActivity_ViewBinding(final LoginActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws an exception naming the field when the id is absent or the
        // view has another type, so a layout edit that drops or retypes one of these views fails
        // at binding time.
        target.layout = Utils.findRequiredViewAsType(source, R.id.activity_login_layout, "field 'layout'", LinearLayout.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.activity_login_title, "field 'title'", TextView.class);
        target.closeImg = Utils.findRequiredViewAsType(source, R.id.public_close_img, "field 'closeImg'", ImageView.class);
        target.closeTv = Utils.findRequiredViewAsType(source, R.id.activity_login_back_tv, "field 'closeTv'", TextView.class);
        target.activity_login_agree = Utils.findRequiredViewAsType(source, R.id.activity_login_agree, "field 'activity_login_agree'", TextView.class);
        // All eight listeners call the same getEvent, so LoginActivity must tell taps apart by the
        // id of the view it receives.
        view = Utils.findRequiredView(source, R.id.fragment_login_google_login, "method 'getEvent'");
        // Kept so unbind can remove the listener; the listener captures target, so a listener left
        // attached would keep the activity reachable from the view.
        view7f09037d = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.getEvent(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.fragment_login_facebook_login, "method 'getEvent'");
        view7f09037c = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.getEvent(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.fragment_login_third_login, "method 'getEvent'");
        view7f09037e = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.getEvent(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.public_close, "method 'getEvent'");
        view7f09058b = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.getEvent(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.fragment_login_device_login, "method 'getEvent'");
        view7f09037b = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.getEvent(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.activity_login_contract, "method 'getEvent'");
        view7f0900f9 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.getEvent(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.activity_login_contract2, "method 'getEvent'");
        view7f0900fa = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.getEvent(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.activity_login_contract3, "method 'getEvent'");
        view7f0900fb = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.getEvent(v);
            }
        });
        // Looks up the four sign-in rows again, this time as RelativeLayouts, so those views must
        // be RelativeLayout in the layout; list positions follow the order of the ids here.
        target.relativeLayoutList = Utils.listFilteringNull(Utils.findRequiredViewAsType(source, R.id.fragment_login_google_login, "field 'relativeLayoutList'", RelativeLayout.class),
                Utils.findRequiredViewAsType(source, R.id.fragment_login_facebook_login, "field 'relativeLayoutList'", RelativeLayout.class),
                Utils.findRequiredViewAsType(source, R.id.fragment_login_third_login, "field 'relativeLayoutList'", RelativeLayout.class),
                Utils.findRequiredViewAsType(source, R.id.fragment_login_device_login, "field 'relativeLayoutList'", RelativeLayout.class)
        );
        // The three contract texts in this list also carry click listeners, so they are both
        // reached through this list and tappable.
        target.loginTexts = Utils.listFilteringNull(Utils.findRequiredViewAsType(source, R.id.login_app_name, "field 'loginTexts'", TextView.class),
                Utils.findRequiredViewAsType(source, R.id.login_app_name_info, "field 'loginTexts'", TextView.class),
                Utils.findRequiredViewAsType(source, R.id.activity_login_contract, "field 'loginTexts'", TextView.class),
                Utils.findRequiredViewAsType(source, R.id.activity_login_contract2, "field 'loginTexts'", TextView.class),
                Utils.findRequiredViewAsType(source, R.id.activity_login_contract3, "field 'loginTexts'", TextView.class),
                Utils.findRequiredViewAsType(source, R.id.activity_login_google_tv, "field 'loginTexts'", TextView.class),
                Utils.findRequiredViewAsType(source, R.id.activity_login_facebook_tv, "field 'loginTexts'", TextView.class),
                Utils.findRequiredViewAsType(source, R.id.fragment_login_third_login_name, "field 'loginTexts'", TextView.class)
        );
    }

    @Override
    public void unbind() {
        LoginActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared first, so any later call fails at the check above.
        this.target = null;

        // Dropping these references lets the view hierarchy be collected even if the activity
        // object lives on.
        target.layout = null;
        target.title = null;
        target.closeImg = null;
        target.closeTv = null;
        target.activity_login_agree = null;
        target.relativeLayoutList = null;
        target.loginTexts = null;

        // Removing each listener breaks the link from the view back to target; nulling the field
        // means this binding holds no views either.
        view7f09037d.setOnClickListener(null);
        view7f09037d = null;
        view7f09037c.setOnClickListener(null);
        view7f09037c = null;
        view7f09037e.setOnClickListener(null);
        view7f09037e = null;
        view7f09058b.setOnClickListener(null);
        view7f09058b = null;
        view7f09037b.setOnClickListener(null);
        view7f09037b = null;
        view7f0900f9.setOnClickListener(null);
        view7f0900f9 = null;
        view7f0900fa.setOnClickListener(null);
        view7f0900fa = null;
        view7f0900fb.setOnClickListener(null);
        view7f0900fb = null;
    }
}

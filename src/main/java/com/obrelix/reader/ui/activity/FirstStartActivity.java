/*
 * Lets the user pick a reading preference on first start, save it, and move on. getEvent handles
 * every click: a gender image sets gender, dims the other image and enables commit. The confirm
 * button stores gender under "ChooseSex", calls submitChosenGender and moves on, while the skip
 * button moves on without saving. goOn opens MainActivity when logged in or LoginActivity
 * otherwise, then finishes this screen.
 */
package com.obrelix.reader.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obrelix.reader.R;
import com.obrelix.reader.base.BaseActivity;
import com.obrelix.reader.ui.utils.LoginUtils;
import com.obrelix.reader.utils.ShareUtils;
import com.obrelix.reader.utils.UserUtils;

import java.util.List;

/**
 * The first start's reading choice: for him (gender 2) or for her (1), kept under "ChooseSex"
 * and sent by LoginUtils.submitChosenGender once logged in. Start or skip goes on to the main screen,
 * or to the login when logged out.
 */
public class FirstStartActivity extends BaseActivity {

    FrameLayout layout;
    ImageView chooseBoyImage;
    ImageView chooseGirlImage;
    TextView commit;
    List<TextView> textViews;
    List<LinearLayout> linearLayouts;

    /**
     * Stays 0 until an image is tapped; after that it is 2 for the boy image and 1 for the girl
     * image.
     */
    private int gender;

    @Override
    public int initContentView() {
        return R.layout.activity_first_start;
    }

    @Override
    public void initView() {
        // commit stays disabled until a gender image is tapped, which enables it.
        commit.setEnabled(false);
    }

    public void getEvent(View view) {
        switch (view.getId()) {
            case R.id.activity_home_viewpager_sex_boy:
            case R.id.activity_home_viewpager_sex_gril:
                gender = view.getId() == R.id.activity_home_viewpager_sex_boy ? 2 : 1;
                // The chosen image is fully opaque and the other is drawn at 0.4 alpha; for
                // example, tapping the girl image gives gender 1, the boy image at 0.4 and the
                // girl image at 1.
                chooseBoyImage.setAlpha(gender == 2 ? 1f : 0.4f);
                chooseGirlImage.setAlpha(gender == 1 ? 1f : 0.4f);
                commit.setEnabled(true);
                break;
            case R.id.activity_first_viewpager_ok:
                // The choice is saved and submitted before goOn finishes the screen.
                ShareUtils.putInt(activity, "ChooseSex", gender);
                new LoginUtils(activity).submitChosenGender();
                goOn();
                break;
            case R.id.activity_home_viewpager_next:
                goOn();
                break;
        }
    }

    private void goOn() {
        // "is_enforce_login" is passed to whichever screen opens, and finish removes this screen
        // so Back does not return to it.
        startActivity(new Intent(activity, UserUtils.isLogin(activity) ? MainActivity.class : LoginActivity.class)
                .putExtra("is_enforce_login", true));
        finish();
    }

    @Override
    public void initData() {
    }

    @Override
    public void initInfo(String json) {
    }

    @Override
    public void onThemeChanged() {
    }
}

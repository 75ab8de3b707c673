/*
 * Builds the account tab as a header view above a list of panel rows. initData asks MainHttpTask
 * for the "Mine" reply, which reaches initInfo through responseListener. initInfo fills the header
 * from fields of that JSON and flattens its panel_list into rows. The two EventBus subscriptions
 * both rerun initData, so posting RefreshMine or RefreshMineCoins refreshes the tab.
 * showBottomDialog and onThemeChanged are called from outside and return early while their views
 * are still null.
 */
package com.obrelix.reader.ui.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.obrelix.reader.R;
import com.obrelix.reader.base.BaseFragment;
import com.obrelix.reader.eventbus.RefreshMine;
import com.obrelix.reader.eventbus.RefreshMineCoins;
import com.obrelix.reader.model.MineModel;
import com.obrelix.reader.model.PublicIntent;
import com.obrelix.reader.model.UserInfoItem;
import com.obrelix.reader.net.MainHttpTask;
import com.obrelix.reader.ui.activity.UserInfoActivity;
import com.obrelix.reader.ui.adapter.UserInfoAdapter;
import com.obrelix.reader.ui.utils.ColorsUtil;
import com.obrelix.reader.ui.utils.IntentClickSkipUtils;
import com.obrelix.reader.ui.utils.LoginTypeJudge;
import com.obrelix.reader.ui.utils.MyGlide;
import com.obrelix.reader.ui.view.RoundImageView;
import com.obrelix.reader.ui.view.screcyclerview.SCRecyclerView;
import com.obrelix.reader.utils.LanguageUtil;
import com.obrelix.reader.utils.UserUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * The account tab of MainActivity: the user (avatar, name, balance; a tap logs in or opens the
 * profile) above the rows of /user/index, each opening its own screen. A pop-up of type 2 from the
 * home pop-up list floats over it until closed.
 */
public class MineFragment extends BaseFragment<Object> {

    ConstraintLayout layout;
    SCRecyclerView recyclerView;
    RoundImageView fragmentMineActivity;
    View dialog_iv_close_new_activity;

    /**
     * Shared with the adapter by reference, and cleared and refilled from each reply.
     */
    private final List<MineModel> rows = new ArrayList<>();
    private UserInfoAdapter adapter;
    /**
     * Stays null until initView runs, and onThemeChanged relies on that to skip its work.
     */
    private View head;

    @Override
    public int initContentView() {
        // Turns on the event bus for this fragment, which the two @Subscribe methods below need in
        // order to receive events.
        useEventBus = true;
        return R.layout.fragment_mine;
    }

    @Override
    public void initView() {
        setupRecyclerView(recyclerView, RecyclerView.VERTICAL, 0);
        recyclerView.setLoadingMoreEnabled(false);
        // Inflated against recyclerView without attaching it, so the header gets that parent's
        // layout params before addHeaderView adds it.
        head = getLayoutInflater().inflate(R.layout.fragment_mine_head, recyclerView, false);
        // Login is checked when the header is tapped rather than when it is built, so the same
        // listener stays correct after logging in or out.
        head.setOnClickListener(v -> {
            if (UserUtils.isLogin(activity)) {
                startActivity(new Intent(activity, UserInfoActivity.class));
            } else {
                new LoginTypeJudge().gotoLogin(activity);
            }
        });
        recyclerView.addHeaderView(head);
        adapter = new UserInfoAdapter(activity, rows);
        // setAvatar does nothing; the header's avatar is loaded in initInfo instead.
        adapter.setAvatarCallBack(new UserInfoAdapter.avatarCallBack() {
            @Override
            public void setAvatar(ImageView view) {
            }

            @Override
            public void onClickItem(MineModel mineModel) {
                mineModel.intentBannerTo(activity);
            }
        });
        recyclerView.setAdapter(adapter);
        // Closing hides the image and its close button together, and showBottomDialog shows both
        // again.
        dialog_iv_close_new_activity.setOnClickListener(v -> {
            fragmentMineActivity.setVisibility(View.GONE);
            dialog_iv_close_new_activity.setVisibility(View.GONE);
        });
    }

    @Override
    public void initData() {
        // On an error the last stored reply is shown.
        MainHttpTask.getInstance().getResultString(activity, true, "Mine", responseListener::onResponse);
    }

    @Override
    public void initInfo(String json) {
        // An empty reply leaves the header and rows from the last reply in place.
        if (json.isEmpty()) return;
        JsonObject user = JsonParser.parseString(json).getAsJsonObject();
        // When logged out no user field is read: the name takes a fixed string, the ID and balance
        // stay blank, and the avatar gets a null URL with icon_def_head given as the default. When
        // logged in, the reply must hold nickname, uid, remain and avatar.
        boolean login = UserUtils.isLogin(activity);
        ((TextView) head.findViewById(R.id.fragment_mine_head_name)).setText(login ? user.get("nickname").getAsString()
                : LanguageUtil.getString(activity, R.string.MineNewFragment_nologin));
        ((TextView) head.findViewById(R.id.fragment_mine_head_desc)).setText(login ? "ID " + user.get("uid").getAsString() : "");
        ((TextView) head.findViewById(R.id.fragment_mine_head_remain)).setText(login ? user.get("remain").getAsString() + " "
                + LanguageUtil.getString(activity, R.string.UserInfoActivtiy_shubi) : "");
        MyGlide.GlideImageNoSize(activity, login ? user.get("avatar").getAsString() : null,
                (ImageView) head.findViewById(R.id.fragment_mine_head_avatar), R.mipmap.icon_def_head);
        // The same JSON is read a second time, now into UserInfoItem, to get the panels as lists
        // of rows.
        List<List<MineModel>> panels = gson.fromJson(json, UserInfoItem.class).getPanel_list();
        rows.clear();
        // A missing panel_list leaves the rows empty.
        if (panels != null) {
            for (List<MineModel> panel : panels) {
                for (int i = 0; i < panel.size(); i++) {
                    // For a panel of 3 rows only index 2 gets the bottom line (2 + 1 == 3), so
                    // each panel ends with a divider.
                    panel.get(i).setBottomLine(i + 1 == panel.size());
                    rows.add(panel.get(i));
                }
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Floats the pop-up's image over the tab; a tap opens what it points at.
     */
    public void showBottomDialog(PublicIntent bean) {
        // Null until the view is set up, and then the call does nothing.
        if (fragmentMineActivity == null) return;
        fragmentMineActivity.setVisibility(View.VISIBLE);
        dialog_iv_close_new_activity.setVisibility(View.VISIBLE);
        MyGlide.GlideImageNoSize(activity, bean.image, fragmentMineActivity);
        fragmentMineActivity.setOnClickListener(v -> {
            Intent intent = IntentClickSkipUtils.BannerPushSkip(activity, bean.getSkip_type(), bean.getSkip_content(),
                    bean.getContent_type(), bean.getTitle());
            // An activity is started only when BannerPushSkip returns an intent with a target
            // component; a null intent, or one with no component, is dropped.
            if (intent != null && intent.getComponent() != null) startActivity(intent);
        });
    }

    public void onThemeChanged() {
        // A null head means initView has not run yet, and adapter is still null as well.
        if (head == null) return;
        layout.setBackgroundColor(ColorsUtil.getAppBackGroundColor(activity));
        head.setBackgroundColor(ColorsUtil.getAppBgWhiteOrBlackColor(activity));
        adapter.notifyDataSetChanged();
    }

    /**
     * Runs on the main thread because initData ends up updating views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refresh(RefreshMine refreshMine) {
        initData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refresh(RefreshMineCoins refreshMineCoins) {
        initData();
    }
}

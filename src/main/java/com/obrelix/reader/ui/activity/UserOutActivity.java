/*
 * Runs the account cancellation screen: initData requests "/cancel/index", and initInfo either
 * builds the apply form or, for a non-zero status, the recall view. The inherited count field
 * tells the two kinds of response apart. It is 0 for the first load and is set to 1 just before
 * the apply or recall request, so the next response is treated as the result of that action. The
 * apply button works only after the agreement toggle sets AGREE, and both actions need
 * outLoginIndex from the first load.
 */
package com.obrelix.reader.ui.activity;

import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.obrelix.reader.R;
import com.obrelix.reader.base.BaseActivity;
import com.obrelix.reader.model.OutLoginIndex;
import com.obrelix.reader.net.HttpUtils;
import com.obrelix.reader.net.ReaderParams;
import com.obrelix.reader.ui.adapter.LogoutAdapter;
import com.obrelix.reader.ui.utils.ColorsUtil;
import com.obrelix.reader.ui.utils.ImageUtil;
import com.obrelix.reader.ui.utils.MyShape;
import com.obrelix.reader.ui.utils.MyToast;
import com.obrelix.reader.ui.utils.StatusBarUtil;
import com.obrelix.reader.ui.view.SizeAnmotionTextview;
import com.obrelix.reader.utils.LanguageUtil;
import com.obrelix.reader.utils.SystemUtil;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UserOutActivity extends BaseActivity {
    @BindView(R.id.activity_user_out_layout)
    FrameLayout layout;
    @BindView(R.id.public_sns_topbar_back_img)
    ImageView backImg;
    @BindView(R.id.activity_userout_layout)
    LinearLayout activityUseroutLayout;
    @BindView(R.id.activity_user_out_title)
    TextView title;
    @BindView(R.id.activity_userout_notice)
    TextView activity_userout_notice;
    @BindView(R.id.item_list_taskcenter_out_list)
    ListView item_list_taskcenter_out_list;
    @BindView(R.id.activity_userout_img)
    ImageView activityUseroutImg;
    @BindView(R.id.activity_userout_icon)
    ImageView activity_userout_icon;
    @BindView(R.id.activity_userout_text)SizeAnmotionTextview activity_userout_text;
    @BindView(R.id.activity_userout_apply)
    TextView activityUseroutApply;
    @BindView(R.id.activity_userout_apply_out)
    TextView activity_userout_apply_out;
    @BindView(R.id.activity_userout_img_layout)
    View activity_userout_img_layout;
    @BindView(R.id.activity_userout_lay)
    View activity_userout_lay;
    /**
     * Agreement toggle state; it is false at start, matching the disabled apply button set in
     * initView.
     */
    private boolean AGREE;
    /**
     * Null until the first response is parsed; the click handlers check it, and its status chooses
     * the message shown after an action.
     */
    private OutLoginIndex outLoginIndex;

    @Override
    public int initContentView() {
        hasTopBar = true;
        tracking = true;
        return R.layout.activity_userout;
    }

    @OnClick({R.id.activity_userout_img_layout, R.id.activity_userout_apply, R.id.activity_userout_text, R.id.activity_userout_apply_out})
    public void onViewClicked(View view) {
        switch (view.getId()) {

            case R.id.activity_userout_img_layout:
            case R.id.activity_userout_text:

                // Flips AGREE and tests the new value in one step: from false it becomes true and
                // shows the checked icon with the apply button opaque and clickable, and the next
                // tap reverses that.
                if(AGREE=!AGREE){
                    activityUseroutImg.setImageResource(R.mipmap.book_checked);
                    activityUseroutApply.setAlpha(1);
                    activityUseroutApply.setClickable(true);
                }else{
                    activityUseroutImg.setImageResource(R.mipmap.cancel_unselected);
                    activityUseroutApply.setAlpha(0.6f);
                    activityUseroutApply.setClickable(false);
                }
                return;


            case R.id.activity_userout_apply:

                // count is set to 1 before the request so initInfo treats the reply as the action
                // result instead of parsing it as the index again.
                if (outLoginIndex!=null&&AGREE) {
                    count =1;
                    readerParams = new ReaderParams(activity);
                    HttpUtils.getInstance().sendRequestRequestParams(activity, "/cancel/cancel-account", readerParams.generateParamsJson(),
                            responseListener);
                }
                return;


            case R.id.activity_userout_apply_out:

                // There is no AGREE check here; the recall button is made visible only in the
                // non-zero status branch of initInfo.
                if (outLoginIndex!=null) {

                    count =1;
                    readerParams = new ReaderParams(activity);
                    HttpUtils.getInstance().sendRequestRequestParams(activity, "/cancel/recall-cancel", readerParams.generateParamsJson(),
                            responseListener);
                }
                return;
        }
    }

    @Override
    public void initView() {
        activityUseroutApply.setClickable(false);
        activityUseroutApply.setAlpha(0.6f);
    }

    @Override
    public void initData() {
        httpUtils.sendRequestRequestParams(activity, "/cancel/index", readerParams.generateParamsJson(),
                responseListener);
    }

    @Override
    public void initInfo(String result) {
        // Any exception while parsing or filling views is printed and dropped, leaving the screen
        // as it was.
        try {
            if (count == 0){
                outLoginIndex = gson.fromJson(result, OutLoginIndex.class);
                // Status 0 builds the apply form; any other status switches to the recall layout.
                if (outLoginIndex.getStatus() == 0){

                    // A missing list becomes an empty one so the adapter below gets a list.
                    if (outLoginIndex.getList() == null){

                        outLoginIndex.setList(new ArrayList<>());
                    }

                    activityUseroutLayout.setBackground(MyShape.setMyshape(ImageUtil.dp2px(activity,10),
                            ColorsUtil.getAppBackGroundColor(activity)));

                    LogoutAdapter logoutAdapter = new LogoutAdapter(activity,outLoginIndex.getList());
                    title.setText(outLoginIndex.getTitle());
                    activityUseroutApply.setBackgroundColor(ContextCompat.getColor(activity,R.color.red));
                    activity_userout_notice.setText(outLoginIndex.getNotice());
                    item_list_taskcenter_out_list.setAdapter(logoutAdapter);
                    // The protocol text is followed by the title in 《》. With a 7-character
                    // protocol and the title "Terms", the string is 14 characters long, and the
                    // call gets 7 and 14: the offset where the bracketed title starts and the end
                    // of the text.
                    String item = outLoginIndex.getAccept_protocol() + "《" + outLoginIndex.getAccept_title()+ "》";
                    activity_userout_text.setMainColorSize(activity, item, outLoginIndex.getAccept_title(), outLoginIndex.getAccept_protocol().length(), item.length());

                    // The top bar title comes from the "title1" extra of the starting intent.
                    titleView.setText(intent.getStringExtra("title1"));
                    activityUseroutApply.setText(LanguageUtil.getString(activity, R.string.UserInfoActivity_outuser_apply));

                }else{

                    // Shows the recall button and hides the agreement toggle area.
                    activity_userout_apply_out.setVisibility(View.VISIBLE);
                    activity_userout_apply_out.setBackground(MyShape.setMyshape(ImageUtil.dp2px(activity,50),
                            ContextCompat.getColor(activity,R.color.red)));
                    activity_userout_img_layout.setVisibility(View.GONE);
                    activity_userout_icon.setImageResource(R.mipmap.outlogin);
                    titleView.setText(LanguageUtil.getString(activity, R.string.UserInfoActivity_outuser_giveup));
                    title.setText(outLoginIndex.getGive_up_desc());
                    activity_userout_notice.setText(outLoginIndex.getGive_up_title());
                    activity_userout_notice.setTextColor(ColorsUtil.getFontWhiteOrBlackColor(activity));
                    title.setTextSize(TypedValue.COMPLEX_UNIT_DIP,16);
                    // The title's existing layout params are changed in place to centre it with 15
                    // dp side margins, and the card's margins are cleared below.
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) title.getLayoutParams();
                    layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
                    layoutParams.rightMargin = layoutParams.leftMargin = ImageUtil.dp2px(activity,15);

                    LinearLayout.LayoutParams useroutLayoutParams = (LinearLayout.LayoutParams) activityUseroutLayout.getLayoutParams();
                    useroutLayoutParams.setMargins(0,0,0,0);




                }

            } else {
                // The message depends on the status from the first load; the text of the action's
                // response is not read here.
                if (outLoginIndex.getStatus() == 0){


                    MyToast.setDelayedFinash(activity, R.string.UserInfoActivity_outuser_applyyet);
                }else{

                    MyToast.setDelayedFinash(activity, R.string.UserInfoActivity_outuser_applyno);
                }

            }

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onThemeChanged() {
        activity.setTheme(SystemUtil.getTheme(this));
        StatusBarUtil.setFitsSystemWindows(activity,!SystemUtil.isAppDarkMode(activity));
        layout.setBackgroundColor(ColorsUtil.getAppBgWhiteOrBlackColor(activity));
        topbarLayout.setBackgroundColor(ColorsUtil.getAppBgWhiteOrBlackColor(activity));
        titleView.setTextColor(ColorsUtil.getFontWhiteOrBlackColor(activity));
        ColorsUtil.setTintColor(backImg,ColorsUtil.getFontWhiteOrBlackColor(activity));
        // Repeats the rounded 10 dp background from initInfo so the card follows the new theme
        // colour.
        activityUseroutLayout.setBackground(MyShape.setMyshape(ImageUtil.dp2px(activity,10),
                ColorsUtil.getAppBackGroundColor(activity)));
        title.setTextColor(ColorsUtil.getFontWhiteOrBlackColor(activity));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNullRefresh() {

    }
}

/*
 * Shows the user's profile settings as one list built from the "/user/data" response, whose panels
 * of MineModel rows are flattened into the list that UserInfoAdapter renders. Clicking a row
 * installs a handler on IntentClickSkipUtils and then opens the row's target. Results come back
 * through that handler, which sends a nickname or gender update or restarts a Google or Facebook
 * login. onActivityResult passes camera and crop results to MyOpenCameraAlbum with the avatar
 * ImageView the adapter handed over, and sends other results to the login code in loginUtils.
 * EventBus messages reload the list after an account change or put a new avatar URI into the
 * avatar row.
 */
package com.obrelix.reader.ui.activity;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.obrelix.reader.R;
import com.obrelix.reader.base.BaseActivity;
import com.obrelix.reader.eventbus.RefreshMine;
import com.obrelix.reader.eventbus.RefreshMineListItem;
import com.obrelix.reader.eventbus.RefreshUserInfo;
import com.obrelix.reader.model.MineModel;
import com.obrelix.reader.model.UserInfoItem;
import com.obrelix.reader.model.UserInfoSkipInterface;
import com.obrelix.reader.net.HttpUtils;
import com.obrelix.reader.net.ReaderParams;
import com.obrelix.reader.ui.adapter.UserInfoAdapter;
import com.obrelix.reader.ui.dialog.WaitDialogUtils;
import com.obrelix.reader.ui.utils.ColorsUtil;
import com.obrelix.reader.ui.utils.IntentClickSkipUtils;
import com.obrelix.reader.ui.utils.LoginUtils;
import com.obrelix.reader.ui.utils.MyOpenCameraAlbum;
import com.obrelix.reader.ui.utils.MyToast;
import com.obrelix.reader.ui.utils.StatusBarUtil;
import com.obrelix.reader.utils.LanguageUtil;
import com.obrelix.reader.utils.ShareUtils;
import com.obrelix.reader.utils.SystemUtil;
import com.obrelix.reader.utils.UserUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UserInfoActivity extends BaseActivity {

    @BindView(R.id.activity_user_info_layout)
    LinearLayout layout;
    @BindView(R.id.public_sns_topbar_back_img)
    ImageView backImg;
    @BindView(R.id.user_info_recyclerView)
    RecyclerView recyclerView;
    private UserInfoAdapter userInfoAdapter;
    /**
     * The adapter gets this same list object in initView, so it is changed in place with clear and
     * add; assigning a new list here would leave the adapter showing the old one.
     */
    private List<MineModel> mineModels;
    /**
     * Replaced by each parsed response, and may be null when the response has no panel list.
     */
    private List<List<MineModel>> panelList;
    /**
     * Created in initView; handleOver sets its login flags, and onActivityResult reads them to
     * choose between the Facebook and Google result paths.
     */
    public LoginUtils loginUtils;
    /**
     * Filled by the adapter's setAvatar callback and passed to MyOpenCameraAlbum in
     * onActivityResult; it stays null until the adapter has made that call.
     */
    private ImageView imageView; //点击头像ImageView
    @Override
    public int initContentView() {
        hasTopBar = true;
        tracking = true;
        titleResId = R.string.UserInfoActivity_title;
        return R.layout.activity_user_info;
    }


    @Override
    public void initView() {

        loginUtils = new LoginUtils(activity);

        // Both lists are created before the adapter because the adapter is built on mineModels.
        mineModels = new ArrayList<>();
        panelList = new ArrayList<>();
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));


        userInfoAdapter = new UserInfoAdapter(activity, mineModels);
        recyclerView.setAdapter(userInfoAdapter);
        // Must run after the adapter exists, since it registers the callback on it.
        initListener();
    }

    private void initListener() {

        userInfoAdapter.setAvatarCallBack(new UserInfoAdapter.avatarCallBack() {
            @Override
            public void setAvatar(ImageView view) {

                imageView = view;
            }

            @Override
            public void onClickItem(MineModel mineModel) {

                // The handler is stored in a static field on IntentClickSkipUtils before the row's
                // target is opened, so whatever screen that opens reports back through it; each
                // click replaces the previous handler, and onDestroy clears it.
                IntentClickSkipUtils.userInfoSkipInterface =

                        new UserInfoSkipInterface() {
                            @Override
                            public void handleOver(int userInfoClickType, String info) {

                                //userInfoClickType： 31：昵称  32：性别
                                switch (userInfoClickType){
                                    // Both types go to modifyNickname, which picks the endpoint
                                    // from the type.
                                    case 31:
                                    case 32:
                                        modifyNickname(userInfoClickType,info);
                                        break;
                                    case 34:
                                        //退出后重新登录Google账号

                                        WaitDialogUtils.showDialog(activity,1);
                                        // Clearing both flags makes onActivityResult skip the
                                        // Facebook branch and reach the requestCode 1 check that
                                        // hands the result to googleLoginHandle.
                                        loginUtils.isFaceBookLogin = false;
                                        loginUtils.isTwitterLogin = false;
                                        // The sign-in intent is read before sign-out and captured
                                        // by the completion listener below.
                                        Intent signInIntent = loginUtils.mGoogleSignInClient.getSignInIntent();


                                        ShareUtils.putBoolean(activity, "GoogleIsLogin", false);
                                        // Starting the sign-in screen inside the completion
                                        // listener orders it after sign-out has finished; request
                                        // code 1 is the code onActivityResult treats as the Google
                                        // result.
                                        loginUtils.mGoogleSignInClient.signOut()
                                                .addOnCompleteListener(activity, new OnCompleteListener<Void>() {
                                                    @Override
                                                    public void onComplete(@NonNull Task<Void> task) {

                                                        activity.startActivityForResult(signInIntent, 1);
                                                    }
                                                });
                                        break;

                                    // When the Facebook app is not installed, a toast is shown and
                                    // handleOver returns without starting a login.
                                    case 35:

                                        //Facebook账号登录
                                        if(!SystemUtil.checkAppInstalled(activity, "com.facebook.katana")){

                                            Toast.makeText(activity,LanguageUtil.getString(activity,R.string.LoginActivity_no_app)+"[Facebook]",Toast.LENGTH_LONG).show();
                                            return;
                                        }
                                        // While this flag is set, onActivityResult forwards every
                                        // result except codes 1077, 1078 and a successful 69 to
                                        // the Facebook callback manager.
                                        loginUtils.isFaceBookLogin = true;
                                        loginUtils.isTwitterLogin = false;
                                        loginUtils.faceBookSdkManager.login(activity,false);


                                        break;

                                }
                            }
                        };
                // The handler above is set first so the screen opened here can report back through
                // it.
                mineModel.intentBannerTo(activity);

            }
        });


    }

    @Override
    public void initData() {

        readerParams = new ReaderParams(activity);
        // The reply goes to the inherited responseListener rather than a listener of its own.
        HttpUtils.getInstance().sendRequestRequestParams(activity, "/user/data", readerParams.generateParamsJson(),
                responseListener);
    }

    @Override
    public void initInfo(String result) {
        UserInfoItem userInfoItem = gson.fromJson(result,UserInfoItem.class);
        panelList = userInfoItem.getPanel_list();
        // A null or empty panel list keeps the rows from the previous load, but the adapter is
        // still notified below.
        if (panelList != null && !panelList.isEmpty()) {
            mineModels.clear();
            for (List<MineModel> list : panelList) {
                int size = list.size();
                for (int i = 0; i < size; i++) {
                    MineModel model = list.get(i);
                    // Marks the last row of each panel: panels of 3 and 2 rows give 5 rows, with
                    // the bottom line set on rows 3 and 5 only.
                    model.setBottomLine(i + 1 == size);
                    mineModels.add(model);
                }
            }
        }
        userInfoAdapter.notifyDataSetChanged();
    }

    @Override
    public void onThemeChanged() {
        activity.setTheme(SystemUtil.getTheme(this));
        StatusBarUtil.setFitsSystemWindows(activity,!SystemUtil.isAppDarkMode(activity));
        layout.setBackgroundColor(ColorsUtil.getAppBackGroundColor(activity));
        topbarLayout.setBackgroundColor(ColorsUtil.getAppBgWhiteOrBlackColor(activity));
        titleView.setTextColor(ColorsUtil.getFontWhiteOrBlackColor(activity));
        ColorsUtil.setTintColor(backImg,ColorsUtil.getFontWhiteOrBlackColor(activity));

        // Rebinds every row so the rows are drawn again with the colours now in effect.
        userInfoAdapter.notifyDataSetChanged();

    }

    /***
     *  修改昵称或性别
     */
    public void modifyNickname(final int userInfoClickType,String info) {

        // Type 31 keeps this nickname endpoint; any other type sends the value as gender to the
        // gender endpoint.
        String uri = "/user/set-nickname";
        ReaderParams readerParams = new ReaderParams(activity);
        //如果是昵称修改
        if (userInfoClickType == 31){
            readerParams.putExtraParams("nickname", info);

        }else {
            readerParams.putExtraParams("gender", info);
            uri = "/user/set-gender";
        }

        // The dialog is dismissed in both the success and the error callback.
        WaitDialogUtils.showDialog(activity);
        HttpUtils.getInstance().sendRequestRequestParams(activity, uri, readerParams.generateParamsJson(),
                new HttpUtils.ResponseListener() {
                    @Override
                    public void onResponse(String result) {
                        MyToast.ToashSuccess(activity,LanguageUtil.getString(activity,R.string.updateSuccess));
                        // Only a nickname change posts RefreshMine; both kinds of change then
                        // reload this list through initData.
                        if (userInfoClickType == 31)
                        EventBus.getDefault().post(new RefreshMine(1));
                        initData();
                        WaitDialogUtils.dismissDialog();
                    }

                    @Override
                    public void onErrorResponse(String result) {
                        WaitDialogUtils.dismissDialog();
                    }
                });
    }

    /**
     * A logged-in user with isRefresh set gets a toast and a reload; when no user is logged in,
     * the screen closes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void RefreshSelf(RefreshUserInfo message){
        if(UserUtils.isLogin(activity)){

            if (message.isRefresh){

                MyToast.ToashSuccess(activity,LanguageUtil.getString(activity,R.string.UserInfoActivity_bangdingyes));
                initData();
            }
        }else {
            finish();
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void RefreshMineListItem(RefreshMineListItem refreshMineListItem){

        MyToast.ToashSuccess(activity,LanguageUtil.getString(activity,R.string.updateSuccess));
        // When no row has the avatar skip type, nothing changes but the toast and the redraw.
        for (MineModel mineModel: mineModels){
            // Only the first avatar row receives the new cropped image URI.
            if (mineModel.skip_type == IntentClickSkipUtils.ACTION_USERINFO_AVATAR){
                mineModel.setDesc(refreshMineListItem.mCutUri);
                break;
            }
        }
        userInfoAdapter.notifyDataSetChanged();


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

            // Codes 1077 and 1078 go to MyOpenCameraAlbum with their own code and false; code 69
            // goes there as 1079 with true when RESULT_OK, and every other result reaches the
            // login handling in default.
            switch (requestCode){
                case 1078:
                case 1077:
                    MyOpenCameraAlbum.resultCamera(activity,requestCode,resultCode, data,imageView,false);
                    break;

                case 69:
                    if (resultCode == RESULT_OK) {

                        MyOpenCameraAlbum.resultCamera(activity,1079,resultCode, data,imageView,true);
                        break;
                    }
                    //结果不成功时交给登录回调处理

                default:
                    // The Facebook flag is checked first, so while it is set a requestCode 1
                    // result also goes to Facebook.
                    if(loginUtils.isFaceBookLogin)
                    {
                        loginUtils.faceBookSdkManager.getCallbackManager().onActivityResult(requestCode, resultCode, data);
                        break;
                    }
                    if (requestCode == 1) {

                        // Dismisses the wait dialog shown when case 34 started the Google login.
                        loginUtils.googleLoginHandle(data, loginType -> WaitDialogUtils.dismissDialog());
                        return;
                    }
                    break;

            }



    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The static handler holds this screen and its views.
        IntentClickSkipUtils.userInfoSkipInterface = null;
    }
}

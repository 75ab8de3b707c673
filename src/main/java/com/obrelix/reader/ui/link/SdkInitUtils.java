/*
 * Routes deep-link and push data from app entry points to content screens. init starts three SDKs,
 * and on launch or on a new intent OpenInstall install or wake-up data reaches setAppData, which
 * stores any invite_code and calls openInstallBook. That one-time request to /book/init-data puts
 * the reply into LinkJumpManager and, if the main activity is already up and the current screen is
 * not ReadActivity, opens it at once through setLink. setLink maps a LinkBean type from 1 to 4 to
 * book detail, book reading, comic detail or comic viewing, with book reading going through
 * openBookRead and loadChapterList. dealPushResponse separately parses push intents into
 * PushBeanManager and may disable a launch view.
 */
package com.obrelix.reader.ui.link;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.fm.openinstall.OpenInstall;
import com.fm.openinstall.listener.AppInstallAdapter;
import com.fm.openinstall.listener.AppWakeUpAdapter;
import com.fm.openinstall.model.AppData;
import com.mob.pushsdk.MobPushUtils;
import com.obrelix.reader.base.BWNApplication;
import com.obrelix.reader.model.Book;
import com.obrelix.reader.model.BookChapter;
import com.obrelix.reader.model.Comic;
import com.obrelix.reader.model.GetBookChapterList;
import com.obrelix.reader.model.PublicIntent;
import com.obrelix.reader.net.HttpUtils;
import com.obrelix.reader.net.ReaderParams;
import com.obrelix.reader.ui.activity.BookInfoActivity;
import com.obrelix.reader.ui.activity.ComicInfoActivity;
import com.obrelix.reader.ui.activity.ComicLookActivity;
import com.obrelix.reader.ui.dialog.WaitDialogUtils;
import com.obrelix.reader.ui.push.PushBeanManager;
import com.obrelix.reader.ui.read.activity.ReadActivity;
import com.obrelix.reader.ui.read.manager.ChapterManager;
import com.obrelix.reader.utils.ObjectBoxUtils;
import com.obrelix.reader.utils.ShareUtils;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SdkInitUtils {

    /**
     * Starts the three SDKs in this order, and is given the Application rather than an Activity.
     */
    public static void init(Application application){
        FbUtils.init(application);
        AfUtils.init(application);
        OpenInstall.init(application);
    }

    /**
     * Asks OpenInstall for the wake-up data carried by this intent; blank payloads are dropped
     * before setAppData, so it never parses an empty string.
     */
    public static void onNewIntent(Intent intent, final Activity activity) {
        OpenInstall.getWakeUp(intent, new AppWakeUpAdapter() {
            @Override
            public void onWakeUp(AppData appData) {
                if (TextUtils.isEmpty(appData.getData())){
                    return;
                }
                setAppData(appData, activity);
            }
        });
    }

    /**
     * When isNotHasWake is true the install-time data is read through getInstall; when it is
     * false, the activity's own launch intent is handled as a wake-up through onNewIntent. Both
     * paths reach setAppData only with non-empty data.
     */
    public static void initOpenInstall(final Activity activity, boolean isNotHasWake){
        if (isNotHasWake){
            OpenInstall.getInstall(new AppInstallAdapter() {
                @Override
                public void onInstall(AppData appData) {
                    if (TextUtils.isEmpty(appData.getData())){
                        return;
                    }
                    setAppData(appData,activity);
                }

            });
        }else {
            onNewIntent(activity.getIntent(), activity);
        }
    }

    /**
     * The payload must be a JSON object. invite_code is stored as a user string and only then is
     * openInstallBook tried; a payload without invite_code, or text that is not valid JSON, has no
     * effect beyond the printed stack trace.
     */
    private static void setAppData(AppData appData, Activity activity) {
        try {
             JSONObject jsonObject=new JSONObject(appData.getData());
            if (jsonObject.has("invite_code")){
                ShareUtils.putUserString(activity,"invite_code",jsonObject.getString("invite_code"));
                openInstallBook(activity);
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    public static void openInstallBook(final Activity activity) {
        // The openInstallBook flag defaults to true and is set to false before the request is
        // sent, so the init-data fetch is attempted at most once per stored preferences, even if
        // that request later fails.
        if (ShareUtils.getBoolean(activity, "openInstallBook", true)) {
            ShareUtils.putBoolean(activity,"openInstallBook",false);
            ReaderParams params = new ReaderParams(activity);
            HttpUtils.getInstance().sendRequestRequestParams(activity, "/book/init-data", params.generateParamsJson(),
                    new HttpUtils.ResponseListener() {
                        @Override
                        public void onResponse(String response) {
                            try {
                                JSONObject jsonObject=new JSONObject(response);
                                // A type of 1 reads the book object and any other value reads the
                                // comic object; the id, chapter_id and display_order are all
                                // passed as strings. For example, type 1 with book_id "12",
                                // chapter_id "34" and display_order "5" reaches setBook as 1,
                                // "12", "34", "5".
                                int type=jsonObject.getInt("type");
                                if (type==1){
                                    JSONObject book=jsonObject.getJSONObject("book");
                                    LinkJumpManager.getInstance().setBook(type,book.getString("book_id"),book.getString("chapter_id"),book.getString("display_order"));
                                }else {
                                    JSONObject comic=jsonObject.getJSONObject("comic");
                                    LinkJumpManager.getInstance().setBook(type,comic.getString("comic_id"),comic.getString("chapter_id"),comic.getString("display_order"));
                                }
                                // If the main activity has not started yet, the link only stays
                                // stored in LinkJumpManager; once it has started, the link is
                                // opened now unless the current activity is a ReadActivity.
                                if (BWNApplication.applicationContext.isMainActivityStartUp()) {
                                    if (LinkJumpManager.getInstance().getLinkBean() != null &&
                                            !(BWNApplication.applicationContext.getActivity() instanceof ReadActivity)) {
                                        setLink(BWNApplication.applicationContext.getActivity(), LinkJumpManager.getInstance().getLinkBean());
                                    }
                                }
                            }catch (Exception e){

                            }

                        }

                        // Errors are ignored, and since the flag is already false, no later call
                        // retries the request.
                        @Override
                        public void onErrorResponse(String error) {

                        }
                    });
        }


    }

    /**
     * Scheme-plugin data is checked first, and the main-plugin parse is used only when that result
     * is null or empty. Any Throwable, including one from a null main-plugin result, is swallowed,
     * so a bad push intent leaves the launch as it was.
     */
    public static void dealPushResponse(Intent intent, View launchView) {
        if (intent != null) {
            try {
                JSONArray pushSchedPlugin = MobPushUtils.parseSchemePluginPushIntent(intent);
                if (pushSchedPlugin != null && pushSchedPlugin.length() > 0) {
                    handlePushData(pushSchedPlugin, launchView);
                } else {
                    JSONArray pushMainPlugin = MobPushUtils.parseMainPluginPushIntent(intent);
                    if (pushMainPlugin.length() > 0) {
                        handlePushData(pushMainPlugin, launchView);
                    }
                }
            } catch (Throwable e) {

            }
        }
    }

    /**
     * Each element is a JSON string that Gson turns into a PublicIntent, which is stored in
     * PushBeanManager and overwrites the previous one. The loop stops at the first item with a
     * non-empty skip_content and disables launchView; otherwise the last item stays stored and the
     * view stays enabled. For [a, b, c] where only b has skip_content, b is kept and c is never
     * read.
     */
    private static void handlePushData(JSONArray pushData, View launchView) throws JSONException {
        for (int i = 0; i < pushData.length(); i++) {
            String pushItem = pushData.getString(i);
            PublicIntent intent = HttpUtils.getGson().fromJson(pushItem, PublicIntent.class);
            PushBeanManager.getInstance().setPushIntent(intent);
            if (!TextUtils.isEmpty(intent.skip_content)) {
                launchView.setEnabled(false);
                break;
            }
        }
    }
    /**
     * Types 1 to 4 open book detail, book reading, comic detail and comic viewing, and any other
     * type does nothing. A required id of 0 means there is no target, so that case returns without
     * starting an activity.
     */
    public static void setLink(Activity activity, LinkJumpManager.LinkBean linkBean){
        Intent intent=new Intent();
        switch (linkBean.type){
            case 1:if(linkBean.book_id==0){
                return;
            }else {
                intent.setClass(activity,BookInfoActivity.class);
                intent.putExtra("book_id",linkBean.book_id);
                activity.startActivity(intent);
            }
                break;
            // Reading needs both book_id and chapter_id to be non-zero.
            case 2:if(linkBean.book_id==0||linkBean.chapter_id==0){
                return;
            }else {
                openBookRead(activity,linkBean);
            }
                break;
            case 3:if(linkBean.comic_id==0){
                return;
            }else {
                intent.setClass(activity, ComicInfoActivity.class);
                intent.putExtra("comic_id", linkBean.comic_id);
                activity.startActivity(intent);
            }
                break;
            case 4:if(linkBean.comic_id==0){
                return;
            }else {
                // An already stored comic is reused and only its current chapter and display order
                // are moved to the link's values. Otherwise a new comic holding just those fields
                // and the comic_id is created and saved before it is passed to ComicLookActivity.
                Comic comic=ObjectBoxUtils.getComic(linkBean.comic_id);
                if(comic==null){
                    comic=new Comic();
                    comic.setComic_id(linkBean.comic_id);
                    comic.setCurrent_chapter_id(linkBean.chapter_id);
                    comic.setCurrent_display_order(linkBean.display_order);
                    ObjectBoxUtils.addData(comic,Comic.class);
                }else {
                    comic.setCurrent_chapter_id(linkBean.chapter_id);
                    comic.setCurrent_display_order(linkBean.display_order);
                }
                intent=new Intent(activity, ComicLookActivity.class);
                intent.putExtra("baseComic",comic);
                activity.startActivity(intent);
            }
                break;
                default:break;
        }
    }

    //跳转book阅读
    public static void openBookRead(final Activity activity, LinkJumpManager.LinkBean linkBean) {
        // Uses the stored book when one exists, or else a new Book holding only book_id. In both
        // cases a non-zero chapter_id becomes the current chapter, and a zero one leaves the
        // current chapter as it was before the chapters are loaded.
        final Book book=ObjectBoxUtils.getBook(linkBean.book_id);
        if(book==null){
            Book newBook=new Book();
            newBook.book_id=linkBean.book_id;
            if (linkBean.chapter_id!=0){
                newBook.setCurrent_chapter_id(linkBean.chapter_id);
            }
            loadChapterList(activity,newBook);
        }else {
            if (linkBean.chapter_id!=0){
                book.setCurrent_chapter_id(linkBean.chapter_id);
            }
            loadChapterList(activity,book);
        }
    }

    /**
     * The Book itself fetches its chapter list for current_chapter_id. Only a non-empty list
     * dismisses the wait dialog and hands the book and its chapters to ChapterManager to open the
     * reader; a null or empty list leaves both untouched.
     */
    public static void loadChapterList(final Activity activity, final Book book){
        book.getOpenBookChapterList(activity, book.current_chapter_id, new GetBookChapterList() {
            @Override
            public void getBookChapterList(List<BookChapter> bookChapterList) {
                if (bookChapterList != null && !bookChapterList.isEmpty()) {
                    WaitDialogUtils.dismissDialog();
                    ChapterManager.getInstance().openBook(activity, book, bookChapterList);
                }
            }
        });
    }
}

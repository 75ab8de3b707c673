/*
 * Keeps a process-wide cache of four raw server responses, each under a fixed key, and hands them
 * to callers through GetHttpData. httpSend requests a path, stores a successful response in the
 * field for its key, passes it to the listener and then persists it through ShareUtils. On
 * failure, httpSend gives the listener the persisted copy instead. getResultString serves the
 * in-memory field unless it is null or the caller forces a network fetch. InitHttpData prefetches
 * shelf and channel data without a listener, and clean empties the memory cache so the next
 * getResultString call for any key fetches again.
 */
package com.obrelix.reader.net;

import android.app.Activity;
import android.text.TextUtils;

import com.obrelix.reader.constant.Constant;
import com.obrelix.reader.model.ProductTypeList;
import com.obrelix.reader.utils.InternetUtils;
import com.obrelix.reader.utils.ShareUtils;
import com.obrelix.reader.utils.UserUtils;

public class MainHttpTask {

    private static MainHttpTask mainHttpTask;

    private MainHttpTask() {
    }

    public static MainHttpTask getInstance() {
        if (mainHttpTask == null) {
            mainHttpTask = new MainHttpTask();
        }
        return mainHttpTask;
    }

    /**
     * Each field holds the last successful response for its key; null means nothing has been
     * fetched since startup or since clean.
     */
    private String ShelfBook;
    private String ShelfComic;
    private String storeChannel;
    private String Mine;

    public void clean() {
        ShelfBook = null;
        ShelfComic = null;
        storeChannel = null;
        Mine = null;
    }

    public void InitHttpData(final Activity activity) {
        // When offline, nothing is fetched, so the fields keep whatever they already hold.
        if (!InternetUtils.internet(activity)) return;
        if (activity == null||activity.isFinishing())return;
        if (UserUtils.isLogin(activity)) {
            // Whichever callback getProductTypeList invokes decides which shelf key is prefetched
            // for a logged-in user.
            Constant.getProductTypeList(activity, new ProductTypeList() {
                @Override
                public void isComic() {
                    httpSend(activity,"/user/book-collect","ShelfBook",null);
                }

                @Override
                public void isBook() {
                    httpSend(activity,"/fav/index","ShelfComic",null);
                }
            });
        }
        // The channel list is prefetched whether or not a user is logged in.
        httpSend(activity,"/book/channels","storeChannel",null);
    }

    /**
     * Only the four known keys update a field, but any key still reaches the listener and the
     * persistent store under that name; listener may be null, as InitHttpData passes.
     */
    public void httpSend(final Activity activity, String url, final String key, final GetHttpData listener) {
        ReaderParams params = new ReaderParams(activity);
        HttpUtils.getInstance().sendRequestRequestParams(activity, url, params.generateParamsJson(), new HttpUtils.ResponseListener() {
            @Override
            public void onResponse(String response) {
                // Any exception here skips the steps that come after it and is logged. A listener
                // that throws means the response is never persisted.
                try {
                    switch (key) {
                        case "ShelfBook":
                            ShelfBook = response;
                            break;
                        case "ShelfComic":
                            ShelfComic = response;
                            break;
                        case "storeChannel":
                            storeChannel = response;
                            break;
                        case "Mine":
                            Mine = response;
                            break;
                    }
                    if (listener != null) {
                        listener.getHttpData(response);
                    }
                    ShareUtils.putMainHttpTaskString(activity,key,response);
                }catch (Exception e){
                    e.printStackTrace();
                }


            }

            @Override
            public void onErrorResponse(String error) {
                // Fall back to the last cached response for this key
                String response = ShareUtils.getMainHttpTaskString(activity,key,null);
                   if (listener!=null){
                    if (!TextUtils.isEmpty(response)){
                     listener.getHttpData(response);
                    }else {
                        // With no persisted copy, only a storeChannel listener is called (with an
                        // empty string); listeners for the other keys receive no callback at all.
                        if (key.equals("storeChannel")){
                            listener.getHttpData("");
                        }
                    }
                }
            }
        });
    }

    /**
     * For example, the first call with key "Mine" and isNetwork false finds Mine null and fetches
     * /user/index asynchronously; a later call returns the stored string synchronously; an empty
     * or unrecognized key calls nothing.
     */
    public void getResultString(Activity activity, boolean isNetwork, String key, GetHttpData getHttpData) {
        if (TextUtils.isEmpty(key)) return;
        switch (key) {
            case "ShelfBook":
                if (ShelfBook == null || isNetwork) {
                    httpSend(activity,"/user/book-collect", key, getHttpData);
                } else {
                    getHttpData.getHttpData(ShelfBook);
                }
                break;
            case "ShelfComic":
                if (ShelfComic == null || isNetwork) {
                    httpSend(activity,"/fav/index", key, getHttpData);
                } else {
                    getHttpData.getHttpData(ShelfComic);
                }
                break;
            case "storeChannel":
                if (storeChannel == null || isNetwork) {
                    httpSend(activity,"/book/channels", key, getHttpData);
                } else {
                    getHttpData.getHttpData(storeChannel);
                }
                break;
            case "Mine":
                if (Mine == null || isNetwork) {
                    httpSend(activity,"/user/index", key, getHttpData);
                } else {
                    getHttpData.getHttpData(Mine);
                }
                break;


        }
    }

    /**
     * Receives either a fresh response, a cached or persisted copy, or an empty string for
     * storeChannel when a request fails with nothing persisted.
     */
    public interface GetHttpData {
        void getHttpData(String data);
    }
}

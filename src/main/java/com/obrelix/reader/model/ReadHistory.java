package com.obrelix.reader.model;

import android.app.Activity;

import com.obrelix.reader.net.HttpUtils;
import com.obrelix.reader.net.ReaderParams;

/**
 * The user's reading history.
 */
public class ReadHistory {

    /**
     * Tells the server that a book (type 1) or comic (type 2) is being read at a chapter
     * (/user/read-log); nothing comes back.
     */
    public static void postReadLog(Activity activity, int type, long id, long chapterId) {
        ReaderParams params = new ReaderParams(activity);
        // Any type other than 2 is sent as book_id, so a wrong type files a comic as a book.
        params.putExtraParams(type == 2 ? "comic_id" : "book_id", id);
        params.putExtraParams("chapter_id", chapterId);
        // The callback is null, so the response is never read.
        HttpUtils.getInstance().sendRequestRequestParams(activity, "/user/read-log", params.generateParamsJson(), null);
    }
}

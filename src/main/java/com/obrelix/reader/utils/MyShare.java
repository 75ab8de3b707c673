/*
 * Sends a share request for the chosen target to the server and, once a reply arrives, opens the
 * system chooser with the returned title, description and link. The builder-style setters fill
 * flag and id before Share is called. ShareAPP clears both first, so its request carries no id.
 */
package com.obrelix.reader.utils;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.obrelix.reader.R;
import com.obrelix.reader.model.ShareBean;
import com.obrelix.reader.net.HttpUtils;
import com.obrelix.reader.net.ReaderParams;

/**
 * Sharing through the system share sheet. The text (title, description, link) comes from the
 * server's /novel/share-novel: for a book (flag 1, book_id) or a comic (flag 2, comic_id), or
 * for the app itself when no id is set.
 */
public class MyShare {

    private final Activity activity;
    /**
     * With an id set, any value other than 2 (0, 1 or anything else) sends the id as book_id; only
     * 2 switches the key to comic_id.
     */
    private int flag;
    /**
     * 0 means no id, and Share then adds neither book_id nor comic_id to the parameters.
     */
    private long id;

    public MyShare(Activity activity) {
        this.activity = activity;
    }

    public MyShare setFlag(int flag) {
        this.flag = flag;
        return this;
    }

    public MyShare setId(long id) {
        this.id = id;
        return this;
    }

    public void ShareAPP() {
        flag = 0;
        id = 0;
        Share();
    }

    public void Share() {
        ReaderParams params = new ReaderParams(activity);
        if (id != 0) {
            // For example, setFlag(2).setId(7) sends comic_id 7, while setFlag(1).setId(7) or
            // setId(7) alone sends book_id 7.
            params.putExtraParams(flag == 2 ? "comic_id" : "book_id", id);
        }
        HttpUtils.getInstance().sendRequestRequestParams(activity, "/novel/share-novel", params.generateParamsJson(), new HttpUtils.ResponseListener() {
            @Override
            public void onResponse(String response) {
                // The reply is dropped if the screen is already finishing, so no chooser opens
                // over a closing activity. It is also dropped if the body is empty, before Gson is
                // asked to parse it.
                if (activity.isFinishing() || TextUtils.isEmpty(response)) return;
                ShareBean bean = HttpUtils.getGson().fromJson(response, ShareBean.class);
                StringBuilder text = new StringBuilder();
                // Empty parts are skipped and the rest are joined with single newlines. A reply
                // with only a title and a link gives two lines and no blank line between them.
                for (String part : new String[]{bean.title, bean.desc, bean.link}) {
                    if (!TextUtils.isEmpty(part)) {
                        if (text.length() > 0) text.append('\n');
                        text.append(part);
                    }
                }
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_SUBJECT, bean.title);
                intent.putExtra(Intent.EXTRA_TEXT, text.toString());
                activity.startActivity(Intent.createChooser(intent, LanguageUtil.getString(activity, R.string.utils_share)));
            }

            @Override
            public void onErrorResponse(String error) {
            }
        });
    }
}

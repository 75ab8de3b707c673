/*
 * Shows a retry prompt on the reading page. A tap on its button reopens the page loader's current
 * chapter when the device is online, and shows an error toast otherwise. The activity and page
 * loader are stored before ButterKnife binds the views and the click handler.
 */
package com.obrelix.reader.ui.read.readviewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obrelix.reader.R;
import com.obrelix.reader.ui.read.activity.ReadActivity;
import com.obrelix.reader.ui.read.manager.ChapterManager;
import com.obrelix.reader.ui.read.page.PageLoader;
import com.obrelix.reader.ui.utils.MyToast;
import com.obrelix.reader.utils.InternetUtils;
import com.obrelix.reader.utils.LanguageUtil;

public class ViewHolderTryAgainLord {
    @BindView(R.id.book_read_try_tips)
    public TextView tips;
    @BindView(R.id.book_read_again_try)
    public TextView btn;
    private PageLoader mPageLoader;
    private ReadActivity activity;
    private long ClickTime;
    @OnClick(R.id.book_read_again_try)
    public void onClick(View view) {
        long mTime = System.currentTimeMillis();
        // Same 400 ms throttle as the other holders: a tap within 400 ms of the last accepted one
        // returns at once, and dropped taps do not move ClickTime.
        if (mTime - ClickTime > 400) {
            ClickTime = mTime;
        }else {
            return;
        }
        switch (view.getId()) {
            case R.id.book_read_again_try:
                // The chapter id comes from mPageLoader.bookChapter when the tap happens, not when
                // the holder was built.
                if (InternetUtils.internet(activity)) {
                    ChapterManager.getInstance().openCurrentChapter(activity, false, mPageLoader.bookChapter.chapter_id, mPageLoader);
                } else {
                    MyToast.ToashError(activity, LanguageUtil.getString(activity,R.string.splashactivity_nonet));
                }
                break;
        }
    }

    public ViewHolderTryAgainLord(View itemView, PageLoader mPageLoader, ReadActivity activity) {
        this.activity=activity;
        this.mPageLoader=mPageLoader;
        ButterKnife.bind(this, itemView);
    }
}

/*
 * Shows a chapter's reward and comment footer and turns taps on those two layouts into calls on a
 * TouchListener, passing the holder's current chapter. ButterKnife binds the views and click
 * handlers in the constructor, after the chapter and listener are stored.
 */
package com.obrelix.reader.ui.read.readviewholder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obrelix.reader.R;
import com.obrelix.reader.model.BookChapter;
import com.obrelix.reader.ui.read.manager.TouchListener;

public class ViewHolderRewardMonthlyComment {
    /**
     * Time of the last accepted click, in epoch milliseconds. It starts at 0, so the first click
     * always passes.
     */
    private long ClickTime;
    @BindView(R.id.book_bottom_comment_layout)
    public LinearLayout comment;
    @BindView(R.id.book_bottom_comment_bottom_tv)
    public TextView commentBottomTv;
    @BindView(R.id.book_bottom_comment_top_tv)
    public TextView commentTopTv;
    @BindView(R.id.book_bottom_first_line)
    public View firstLine;
    @BindView(R.id.book_bottom_reward_layout)
    public LinearLayout reward;
    @BindView(R.id.book_bottom_reward_bottom_tv)
    public TextView rewardBottomTv;
    @BindView(R.id.book_bottom_reward_top_tv)
    public TextView rewardTopTv;
    public BookChapter bookChapter;
    private TouchListener mTouchListener;

    @OnClick({R.id.book_bottom_reward_layout, R.id.book_bottom_comment_layout})
    public void onClick(View view) {
        long mTime = System.currentTimeMillis();
        // Clicks closer than 400 ms to the last accepted one are dropped. With an accepted click
        // at 1000, a tap at 1300 is ignored and ClickTime stays 1000, so the next tap passes only
        // after 1400; a gap of exactly 400 is also ignored.
        if (mTime - ClickTime > 400) {
            ClickTime = mTime;
        }else {
            return;
        }
        // bookChapter is read at click time, so replacing the public field changes which chapter
        // later taps report.
        switch (view.getId()) {
            case R.id.book_bottom_comment_layout:
                mTouchListener.onComment(bookChapter);
                break;
            case R.id.book_bottom_reward_layout:
                mTouchListener.onReward(bookChapter);
                break;
        }
    }

    public ViewHolderRewardMonthlyComment(View itemView, BookChapter bookChapter, TouchListener touchListener) {
        this.bookChapter = bookChapter;
        this.mTouchListener = touchListener;
        ButterKnife.bind(this, itemView);
    }
}

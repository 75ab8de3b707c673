/*
 * Swaps a SCRecyclerView's adapter for a placeholder SkeletonRecyclerviewAdapter of count rows
 * while data loads, then puts the real adapter back. The Builder fills the fields and calls show,
 * which hides temView, installs the placeholder and may suppress layout. hide then goes through
 * refreshHandler, which installs the stored adapter with isNoMore, makes temView visible and runs
 * runnable. The view is never added to a layout here; it only holds this state between show and
 * hide.
 */
package com.obrelix.reader.ui.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.obrelix.reader.base.BWNApplication;
import com.obrelix.reader.ui.adapter.SkeletonRecyclerviewAdapter;
import com.obrelix.reader.ui.view.screcyclerview.SCRecyclerView;

public class SkeletonRecyclerview extends FrameLayout {

    private final Context context;
    /**
     * Target list; both show paths and the refresh callback dereference it, so it must be set
     * before any of them runs.
     */
    private SCRecyclerView recyclerView;
    private int itemview;//模版
    private int count;//展示条数
    private View temView;//需要隐藏，不需要占view的实际高度
    /**
     * The real adapter that refreshHandler installs; set through the Builder or the public show.
     */
    private RecyclerView.Adapter adapter;
    /**
     * Passed as the second argument of SCRecyclerView.setAdapter during the swap; hide overwrites
     * it on every call.
     */
    private boolean isNoMore;
    private Runnable runnable; //显示完了的回调

    public void setRunnable(Runnable runnable) {
        this.runnable = runnable;
    }


    /**
     * Built with the Looper of the thread that constructs this view, so delayed swaps run on that
     * thread. Returning false lets Handler go on to its own empty handleMessage.
     */
    Handler refreshHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            recyclerView.setAdapter(adapter, isNoMore);
            if (temView != null) {
                temView.setVisibility(VISIBLE);
            }
            if (temView != null) {
                temView.setVisibility(VISIBLE);
            }
            if (runnable != null)
                runnable.run();
            return false;
        }
    });


    private boolean suppressLayout = false;

    public SkeletonRecyclerview(Context context) {
        super(context);
        this.context = context;
    }


    private void show() {
        if (temView != null)
            temView.setVisibility(GONE);
        SkeletonRecyclerviewAdapter skeletonRecyclerviewAdapter = new SkeletonRecyclerviewAdapter(context, itemview, count);
        recyclerView.setAdapter(skeletonRecyclerviewAdapter);
        // Suppression is skipped while the list is mid-layout, and also while the flag keeps its
        // default of false.
        if (!recyclerView.isComputingLayout() && suppressLayout) {
            recyclerView.suppressLayout(true);// 先锁定列表,防止滚动
        }
        //显示新的固定条数的骨架recyclerview
    }

    /**
     * Unlike the private show, this does not store itemview or count, leaves temView and layout
     * suppression alone, and keeps only the adapter and recycler for a later hide.
     */
    public void show(SCRecyclerView recycler, int itemview, int count, RecyclerView.Adapter adapter) {
        this.adapter = adapter;
        recyclerView = recycler;
        SkeletonRecyclerviewAdapter skeletonRecyclerviewAdapter = new SkeletonRecyclerviewAdapter(context, itemview, count);
        recyclerView.setAdapter(skeletonRecyclerviewAdapter);
        //显示新的固定条数的骨架recyclerview
    }

    public void setIsNoMore(boolean isNoMore) {
        this.isNoMore = isNoMore;
    }

    /**
     * With time 0 refreshHandler's swap runs at once (adapter, temView and the runnable); any other
     * value goes through refreshHandler after time milliseconds.
     */
    public void hide(int time, boolean isnoMore) {
        //加载完数据，替换掉recyclerview的adapter
        this.isNoMore = isnoMore;
        if (time == 0) {
            // dispatchMessage calls the callback on the calling thread at once, without queueing.
            refreshHandler.dispatchMessage(refreshHandler.obtainMessage(1));
        } else {
            refreshHandler.sendEmptyMessageDelayed(1, time);
        }

    }


    private void setAdapter(RecyclerView.Adapter adapter) {
        this.adapter = adapter;
    }

    private void setitemView(int itemview) {
        this.itemview = itemview;
    }

    private void setRecycler(SCRecyclerView recycler) {
        this.recyclerView = recycler;

    }


    private void setsuppressLayout(boolean flag) {
        this.suppressLayout = flag;

    }
    private void setTemView(View view) {
        this.temView = view;

    }

    private void setCount(int count) {
        this.count = count;

    }


    /**
     * Every setter, show and hide forward to skeletonRecyclerview, so newInstance must be called
     * first or they throw NullPointerException.
     */
    public static class Builder {

        public SkeletonRecyclerview skeletonRecyclerview;

        public Builder newInstance() {
            // Uses the application context, so the skeleton adapter is created with that context
            // rather than with an activity.
            skeletonRecyclerview = new SkeletonRecyclerview(BWNApplication.applicationContext);
            return this;
        }

        public Builder setRecycler(SCRecyclerView recycler) {
            skeletonRecyclerview.setRecycler(recycler);

            return this;
        }

        public Builder setitemView(int itemview) {
            skeletonRecyclerview.setitemView(itemview);

            return this;
        }

        public Builder setCount(int count) {
            skeletonRecyclerview.setCount(count);

            return this;
        }

        public Builder setAdapter(RecyclerView.Adapter adapter) {
            skeletonRecyclerview.setAdapter(adapter);

            return this;
        }

        public Builder show() {
            skeletonRecyclerview.show();
            return this;
        }


        public SkeletonRecyclerview build() {

            return skeletonRecyclerview;
        }

        public Builder hide(int time) {
            // Always passes false for isNoMore.
            skeletonRecyclerview.hide(time, false);
            return this;
        }

        public Builder setTemView(View view) {
            skeletonRecyclerview.setTemView(view);
            return this;
        }
        public Builder setsuppressLayout(boolean flag) {
            skeletonRecyclerview.setsuppressLayout(flag);
            return this;
        }
    }


}

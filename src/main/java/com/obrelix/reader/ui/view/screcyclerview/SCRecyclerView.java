/*
 * Wraps the caller's adapter in WrapAdapter, which hands out the shared RefreshHeader, the header
 * views and the LoadingFooter as fixed rows and shifts every other position by headCount. Touch
 * handling grows the refresh row while the list is at the top, and on release decides whether to
 * start a refresh. onScrollStateChanged starts load-more when a scroll comes to rest near the end.
 * The flags refreshing, loadingMore and footerRemoved are shared by these paths and by the public
 * complete and remove calls. updateFooter derives the footer's state from them, so each path that
 * changes one of these flags calls it afterwards.
 */
package com.obrelix.reader.ui.view.screcyclerview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obrelix.reader.R;
import com.obrelix.reader.ui.utils.ImageUtil;
import com.obrelix.reader.utils.LanguageUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView with pull-to-refresh, load-more and header views. The adapter set here is shown
 * after a refresh row (always first, zero high until pulled) and the header views, and before a
 * footer row that shows the load-more spinner or the no-more line.
 * <p>
 * Pulling down at the top past the refresh row's height and letting go calls
 * LoadingListener.onRefresh; coming to rest on the last row of a list longer than the screen calls
 * onLoadMore. Neither is called again until refreshComplete / loadMoreComplete ends it.
 */
public class SCRecyclerView extends RecyclerView {

    public interface LoadingListener {
        void onRefresh();

        void onLoadMore();
    }

    /**
     * Read by BaseFragment: when set, a StoreScrollStatus for productType is posted after each
     * refresh ends.
     */
    public boolean storeScrollStatusInterface;
    public int productType;
    /**
     * Optional view shown at the bottom of the list, above the load-more line; null shows none.
     */
    public View mFootViewsMyShelf;

    /**
     * The refresh row grows by half the finger's travel: a 100 px drag adds 50 px of height.
     */
    private static final float DRAG_RATE = 2f;
    /**
     * Negative view types keep the wrapper's rows apart from the caller's types while those stay
     * out of these ranges; header i gets TYPE_HEADER_BASE + i.
     */
    private static final int TYPE_REFRESH_HEADER = -100001;
    private static final int TYPE_FOOTER = -100002;
    private static final int TYPE_HEADER_BASE = -200000;

    private LoadingListener loadingListener;
    private boolean pullRefreshEnabled = true;
    private boolean loadingMoreEnabled = true;
    /**
     * Set on each setAdapter call; read only by updateFooter.
     */
    private boolean showNoMore;
    /**
     * True from a triggered release until refreshComplete; while set, further pulls and load-more
     * are blocked.
     */
    private boolean refreshing;
    /**
     * True from onLoadMore until loadMoreComplete, removeFootView, setLoadingMoreEnabled(false) or
     * the start of a refresh.
     */
    private boolean loadingMore;
    /**
     * Set by removeFootView and cleared when a refresh or load-more starts; while set and nothing
     * is loading, the footer line stays hidden.
     */
    private boolean footerRemoved;
    /**
     * -1 means no gesture is being tracked; release resets it and the next down seeds it again.
     */
    private float lastY = -1;

    /**
     * The order here is the order on screen and fixes each header's view type, so adding a header
     * moves every row after it.
     */
    private final List<View> headerViews = new ArrayList<>();
    /**
     * Created once per list and reused as the only view of their row, whatever adapter is set.
     */
    private final RefreshHeader refreshHeader;
    private final LoadingFooter footer;
    /**
     * Null until an adapter is set, and again after setAdapter(null).
     */
    private WrapAdapter wrapAdapter;

    public SCRecyclerView(@NonNull Context context) {
        this(context, null);
    }

    public SCRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SCRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        refreshHeader = new RefreshHeader(context);
        footer = new LoadingFooter(context);
    }

    public void setLoadingListener(LoadingListener listener) {
        loadingListener = listener;
    }

    /**
     * Checked only during a pull's moves and at its release; a pull already showing still folds
     * away on release.
     */
    public void setPullRefreshEnabled(boolean enabled) {
        pullRefreshEnabled = enabled;
    }

    /**
     * Turning load-more off ends any load in progress; with the no-more line asked for in
     * setAdapter and rows in the list, the footer then shows that line.
     */
    public void setLoadingMoreEnabled(boolean enabled) {
        loadingMoreEnabled = enabled;
        if (!enabled) {
            // Clearing the flag lets updateFooter drop the spinner; the listener is not told.
            loadingMore = false;
        }
        updateFooter();
    }

    public void addHeaderView(View view) {
        // Rows of a RecyclerView need RecyclerView.LayoutParams; a view without params gets full
        // width and its own height.
        if (view.getLayoutParams() == null) {
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        headerViews.add(view);
        // A full change is sent because every position after the new header moves by one.
        if (wrapAdapter != null) {
            wrapAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Hides the footer line (spinner or no-more) until the next refresh or load-more starts.
     */
    public void removeFootView() {
        loadingMore = false;
        footerRemoved = true;
        updateFooter();
    }

    @Override
    public void setAdapter(@Nullable Adapter adapter) {
        // A plain setAdapter never shows the no-more line.
        setAdapter(adapter, false);
    }

    /**
     * @param showNoMore whether the footer shows the no-more line once load-more is turned off
     */
    public void setAdapter(Adapter adapter, boolean showNoMore) {
        this.showNoMore = showNoMore;
        // The old wrapper stops listening; otherwise changes in its adapter would still call
        // updateFooter on this list.
        if (wrapAdapter != null) {
            wrapAdapter.release();
        }
        // With no wrapper, updateFooter and onScrollStateChanged treat the list as empty.
        wrapAdapter = adapter == null ? null : new WrapAdapter(adapter);
        super.setAdapter(wrapAdapter);
        // Recomputed because showNoMore and the row count may both have changed.
        updateFooter();
    }

    @Override
    public void setLayoutManager(@Nullable LayoutManager layout) {
        super.setLayoutManager(layout);
        // A grid set after the adapter also gets full-width fixed rows; one set before is handled
        // by onAttachedToRecyclerView.
        if (wrapAdapter != null) {
            wrapAdapter.spanFullRows(layout);
        }
    }

    /**
     * Ends a refresh: the refresh row folds away and load-more may run again.
     */
    public void refreshComplete() {
        refreshing = false;
        // Folds from whatever height the row has, over 300 ms.
        refreshHeader.animateTo(0);
        updateFooter();
    }

    /**
     * Ends a load-more: the spinner goes and the next arrival at the end loads again.
     */
    public void loadMoreComplete() {
        loadingMore = false;
        updateFooter();
    }

    /**
     * Order of precedence: a running load-more shows the spinner; otherwise a removed footer stays
     * hidden; otherwise the no-more line shows only when load-more is off, showNoMore was asked
     * for and the caller's list has rows. Example: load-more off with showNoMore true gives HIDDEN
     * for 0 caller rows and NO_MORE for 5.
     */
    private void updateFooter() {
        if (loadingMore) {
            footer.setState(LoadingFooter.LOADING);
        } else if (footerRemoved) {
            footer.setState(LoadingFooter.HIDDEN);
        } else if (!loadingMoreEnabled && showNoMore && wrapAdapter != null && wrapAdapter.adapter.getItemCount() > 0) {
            footer.setState(LoadingFooter.NO_MORE);
        } else {
            footer.setState(LoadingFooter.HIDDEN);
        }
    }

    /**
     * The refresh row is position 0 and has a parent only while it is among the list's children,
     * so the list counts as at the top while that row is attached and its top is not above the
     * list's top.
     */
    private boolean isOnTop() {
        return refreshHeader.getParent() != null && refreshHeader.getTop() >= 0;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The down is recorded here because a child may consume it, in which case onTouchEvent
        // first sees a move; without this, that move's delta would be measured from an old lastY.
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            lastY = ev.getRawY();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // A move with no recorded start measures from itself, so its delta is 0.
        if (lastY == -1) {
            lastY = ev.getRawY();
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE: {
                // Positive when the finger moves down; lastY follows each move, so each move adds
                // only its own travel.
                float deltaY = ev.getRawY() - lastY;
                lastY = ev.getRawY();
                // The row grows only when nothing is refreshing, a listener exists and the list is
                // at its top.
                if (pullRefreshEnabled && !refreshing && loadingListener != null && isOnTop()) {
                    // Example: at height 40 a 30 px move down adds (int) (30 / 2) = 15, giving 55;
                    // a move up shrinks the row, and setVisibleHeight stops it at 0.
                    refreshHeader.setVisibleHeight(refreshHeader.getVisibleHeight() + (int) (deltaY / DRAG_RATE));
                    if (refreshHeader.getVisibleHeight() > 0) {
                        // The pull moves the refresh row, not the list.
                        return false;
                    }
                }
                // With the row back at 0 height, the move reaches super and scrolls the list.
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                // Ends tracking so the next gesture starts from its own down.
                lastY = -1;
                if (!refreshing && refreshHeader.getVisibleHeight() > 0) {
                    // At or past triggerHeight a refresh starts; below it, or with refresh turned
                    // off or no listener, the row folds back.
                    if (pullRefreshEnabled && loadingListener != null && refreshHeader.getVisibleHeight() >= refreshHeader.triggerHeight) {
                        refreshing = true;
                        // A refresh replaces the list, so a pending load-more and a removed footer
                        // are reset before onRefresh runs.
                        loadingMore = false;
                        footerRemoved = false;
                        updateFooter();
                        // The row settles at triggerHeight and holds there until refreshComplete
                        // folds it.
                        refreshHeader.animateTo(refreshHeader.triggerHeight);
                        loadingListener.onRefresh();
                    } else {
                        refreshHeader.animateTo(0);
                    }
                }
                break;
            }
        }
        // Releases also reach the list, so its own scroll and fling handling ends normally.
        return super.onTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        // Only a scroll coming to rest is checked, and only when no load or refresh is running.
        if (state != SCROLL_STATE_IDLE || loadingListener == null || !loadingMoreEnabled || loadingMore || refreshing) {
            return;
        }
        LayoutManager layoutManager = getLayoutManager();
        // Grids qualify too, since GridLayoutManager extends LinearLayoutManager.
        if (!(layoutManager instanceof LinearLayoutManager) || wrapAdapter == null) {
            return;
        }
        int last = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        // Both are wrapper positions, counting the refresh row, the headers and the footer.
        // Example: 2 headers and 20 caller rows give count 24; the last caller row is at 22, so
        // resting with 22 or 23 visible loads. count > childCount keeps a list that fits on one
        // screen from loading at once.
        int count = layoutManager.getItemCount();
        // The footer row is the last one: reaching the last list row means last >= count - 2.
        if (last >= count - 2 && count > layoutManager.getChildCount() && wrapAdapter.adapter.getItemCount() > 0) {
            // The spinner is set before onLoadMore, so a listener that calls loadMoreComplete at
            // once hides it again instead of having it turned back on afterwards.
            loadingMore = true;
            footerRemoved = false;
            updateFooter();
            loadingListener.onLoadMore();
        }
    }

    /**
     * The refresh row: its height follows the pull; while refreshing it keeps triggerHeight and
     * shows a spinner.
     */
    private static class RefreshHeader extends FrameLayout {
        /**
         * Pull needed to start a refresh, and the height held while refreshing: 60 dp converted by
         * ImageUtil.dp2px.
         */
        final int triggerHeight;
        /**
         * Kept so a new animation cancels the running one; two animators would both keep setting
         * the height.
         */
        private ValueAnimator animator;

        RefreshHeader(Context context) {
            super(context);
            triggerHeight = ImageUtil.dp2px(context, 60);
            ProgressBar progressBar = new ProgressBar(context);
            int size = ImageUtil.dp2px(context, 30);
            LayoutParams params = new LayoutParams(size, size, Gravity.CENTER);
            addView(progressBar, params);
            // Starts zero high; the layout params hold the row's visible height.
            setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        }

        int getVisibleHeight() {
            // Read from the layout params, so a change shows here before the next layout pass.
            return getLayoutParams().height;
        }

        void setVisibleHeight(int height) {
            ViewGroup.LayoutParams params = getLayoutParams();
            // Clamped at 0: pulling back up past the start leaves the row closed rather than
            // negative.
            params.height = Math.max(0, height);
            setLayoutParams(params);
        }

        /**
         * Starts from the current height, so an animation begun mid-pull or mid-fold carries on
         * from there.
         */
        void animateTo(int height) {
            if (animator != null) {
                animator.cancel();
            }
            animator = ValueAnimator.ofInt(getVisibleHeight(), height);
            animator.setDuration(300);
            animator.addUpdateListener(a -> setVisibleHeight((Integer) a.getAnimatedValue()));
            animator.start();
        }
    }

    /**
     * The footer row: the optional mFootViewsMyShelf slot above a line showing a spinner while
     * loading more, the no-more text, or nothing.
     */
    private class LoadingFooter extends LinearLayout {
        static final int HIDDEN = 0;
        static final int LOADING = 1;
        static final int NO_MORE = 2;
        /**
         * Holds mFootViewsMyShelf; setState never changes it.
         */
        private final FrameLayout slot;
        private final View line;
        private final ProgressBar progressBar;
        private final TextView textView;

        LoadingFooter(Context context) {
            super(context);
            setOrientation(VERTICAL);
            setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            slot = new FrameLayout(context);
            addView(slot, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            LinearLayout row = new LinearLayout(context);
            row.setGravity(Gravity.CENTER);
            int padding = ImageUtil.dp2px(context, 10);
            row.setPadding(0, padding, 0, padding);
            progressBar = new ProgressBar(context);
            int size = ImageUtil.dp2px(context, 20);
            row.addView(progressBar, new LayoutParams(size, size));
            textView = new TextView(context);
            textView.setTextSize(12);
            textView.setText(LanguageUtil.getString(context, R.string.screcyclerview_no_more));
            row.addView(textView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            line = row;
            addView(row, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            setState(HIDDEN);
        }

        /**
         * HIDDEN hides the whole line, LOADING shows the spinner alone and NO_MORE the text alone.
         */
        void setState(int state) {
            line.setVisibility(state == HIDDEN ? GONE : VISIBLE);
            progressBar.setVisibility(state == LOADING ? VISIBLE : GONE);
            textView.setVisibility(state == NO_MORE ? VISIBLE : GONE);
        }

        /**
         * Called at each bind of the footer row. When mFootViewsMyShelf is already in the slot
         * nothing changes; otherwise the slot is emptied and the view is added, after being taken
         * from any other parent because a view can have only one. A null mFootViewsMyShelf empties
         * the slot.
         */
        void showSlot() {
            if (slot.getChildCount() > 0 && slot.getChildAt(0) == mFootViewsMyShelf) {
                return;
            }
            slot.removeAllViews();
            if (mFootViewsMyShelf != null) {
                if (mFootViewsMyShelf.getParent() instanceof ViewGroup) {
                    ((ViewGroup) mFootViewsMyShelf.getParent()).removeView(mFootViewsMyShelf);
                }
                slot.addView(mFootViewsMyShelf);
            }
        }
    }

    /**
     * Marks the refresh, header and footer rows, which the wrapper handles itself and never passes
     * to the caller's adapter.
     */
    private static class FixedHolder extends ViewHolder {
        FixedHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Puts the refresh row, the header views and the footer row around the caller's adapter and
     * passes the caller's changes on, moved past the rows before it.
     */
    private class WrapAdapter extends Adapter<ViewHolder> {
        final Adapter adapter;
        /**
         * Forwards the caller's notices shifted by headCount; inserts, removals and full changes
         * also recompute the footer, since the caller's row count decides the no-more line.
         */
        private final AdapterDataObserver observer = new AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
                updateFooter();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                notifyItemRangeChanged(positionStart + headCount(), itemCount);
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount, @Nullable Object payload) {
                notifyItemRangeChanged(positionStart + headCount(), itemCount, payload);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyItemRangeInserted(positionStart + headCount(), itemCount);
                updateFooter();
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyItemRangeRemoved(positionStart + headCount(), itemCount);
                updateFooter();
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                // Sends one move per row. Example with headCount 3: moving 2 rows from 0 to 5
                // sends 3 to 8, then 4 to 9.
                for (int i = 0; i < itemCount; i++) {
                    notifyItemMoved(fromPosition + headCount() + i, toPosition + headCount() + i);
                }
            }
        };

        WrapAdapter(Adapter adapter) {
            this.adapter = adapter;
            // Listens from construction until release, which setAdapter calls when it replaces the
            // wrapper.
            adapter.registerAdapterDataObserver(observer);
        }

        void release() {
            adapter.unregisterAdapterDataObserver(observer);
        }

        /**
         * The refresh row plus the headers: caller position p is wrapper position p + headCount,
         * so with 2 headers caller row 0 is at 3.
         */
        int headCount() {
            return 1 + headerViews.size();
        }

        /**
         * Example with 2 headers and 10 caller rows: positions 0 to 2 and the footer at 13 are
         * fixed; 3 to 12 belong to the caller.
         */
        boolean isFixedRow(int position) {
            return position < headCount() || position >= headCount() + adapter.getItemCount();
        }

        /**
         * Fixed rows take the grid's full width; caller rows keep the lookup the grid had before,
         * asked with caller positions. Example with 3 columns and headCount 2: position 1 spans 3,
         * and position 4 gets inner.getSpanSize(2).
         */
        void spanFullRows(LayoutManager layoutManager) {
            if (layoutManager instanceof GridLayoutManager) {
                GridLayoutManager grid = (GridLayoutManager) layoutManager;
                GridLayoutManager.SpanSizeLookup inner = grid.getSpanSizeLookup();
                grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        return isFixedRow(position) ? grid.getSpanCount() : inner.getSpanSize(position - headCount());
                    }
                });
            }
        }

        @Override
        public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
            // Covers a grid set before the adapter; setLayoutManager covers one set after it.
            spanFullRows(recyclerView.getLayoutManager());
            adapter.onAttachedToRecyclerView(recyclerView);
        }

        @Override
        public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
            adapter.onDetachedFromRecyclerView(recyclerView);
        }

        @Override
        public int getItemCount() {
            // +1 for the footer row, which is always present even while its line is hidden, so an
            // empty caller list still has 2 rows plus the headers.
            return headCount() + adapter.getItemCount() + 1;
        }

        @Override
        public int getItemViewType(int position) {
            if (position == 0) {
                return TYPE_REFRESH_HEADER;
            }
            if (position < headCount()) {
                // Header at position p is headerViews index p - 1, so onCreateViewHolder gets the
                // index back by subtracting the base.
                return TYPE_HEADER_BASE + position - 1;
            }
            if (position >= headCount() + adapter.getItemCount()) {
                return TYPE_FOOTER;
            }
            return adapter.getItemViewType(position - headCount());
        }

        @Override
        public long getItemId(int position) {
            // Fixed rows have no stable id.
            return isFixedRow(position) ? NO_ID : adapter.getItemId(position - headCount());
        }

        @NonNull
        @Override
        @SuppressWarnings("unchecked")
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            if (viewType == TYPE_REFRESH_HEADER) {
                return new FixedHolder(refreshHeader);
            }
            if (viewType == TYPE_FOOTER) {
                return new FixedHolder(footer);
            }
            // Checked against the current header count, so only types of existing headers are
            // mapped to header views.
            if (viewType >= TYPE_HEADER_BASE && viewType < TYPE_HEADER_BASE + headerViews.size()) {
                return new FixedHolder(headerViews.get(viewType - TYPE_HEADER_BASE));
            }
            // Any other type is the caller's and is created by the caller's adapter.
            return adapter.onCreateViewHolder(parent, viewType);
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            if (holder instanceof FixedHolder) {
                // The footer rebuilds its slot on each bind, so a new mFootViewsMyShelf shows once
                // the footer row is bound again.
                if (holder.itemView == footer) {
                    footer.showSlot();
                }
                return;
            }
            // Caller rows are bound with caller positions.
            adapter.onBindViewHolder(holder, position - headCount());
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onBindViewHolder(@NonNull ViewHolder holder, int position, @NonNull List<Object> payloads) {
            if (holder instanceof FixedHolder) {
                // Fixed rows ignore payloads and take the full bind.
                onBindViewHolder(holder, position);
                return;
            }
            adapter.onBindViewHolder(holder, position - headCount(), payloads);
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onViewAttachedToWindow(@NonNull ViewHolder holder) {
            // Fixed rows never reach the caller's adapter, which did not create them; the same
            // holds for the calls below.
            if (!(holder instanceof FixedHolder)) {
                adapter.onViewAttachedToWindow(holder);
            }
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onViewDetachedFromWindow(@NonNull ViewHolder holder) {
            if (!(holder instanceof FixedHolder)) {
                adapter.onViewDetachedFromWindow(holder);
            }
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onViewRecycled(@NonNull ViewHolder holder) {
            if (!(holder instanceof FixedHolder)) {
                adapter.onViewRecycled(holder);
            }
        }

        @Override
        @SuppressWarnings("unchecked")
        public boolean onFailedToRecycleView(@NonNull ViewHolder holder) {
            if (!(holder instanceof FixedHolder)) {
                return adapter.onFailedToRecycleView(holder);
            }
            // For a fixed row, false means a view with transient state is not recycled.
            return false;
        }
    }
}

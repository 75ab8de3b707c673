package com.obrelix.reader.base;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obrelix.reader.ui.view.screcyclerview.SCOnItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter over a list of T. Subclasses create their holder in onCreateHolder (using
 * getViewByRes for the row view) and fill it in onHolder. When a listener is given, a tap on a row
 * reports (0, position, item) to it and a long press does the same on the long-click callback;
 * onHolder runs after that wiring, so a subclass may replace the row's click handling.
 */
public abstract class BaseRecAdapter<T, K extends BaseRecViewHolder> extends RecyclerView.Adapter<K> {

    public List<T> list;
    protected Activity activity;
    protected SCOnItemClickListener<T> BasescOnItemClickListener;
    /**
     * Selected row of single-choice lists; 0 selects the first row until changed.
     */
    public int oldPosition;
    /**
     * Row that draws no divider line, -1 for none; read by subclasses that draw dividers.
     */
    public int NoLinePosition = -1;
    /**
     * Ad views already made for this list, handed to the items' setAd so rows reuse them.
     */
    protected List<View> viewList = new ArrayList<>();

    /**
     * Set on each onCreateViewHolder. Until then it is null, and getViewByRes inflates without a
     * parent.
     */
    private ViewGroup parent;

    public BaseRecAdapter(List<T> list, Activity activity) {
        this.list = list;
        this.activity = activity;
    }

    public BaseRecAdapter(List<T> list, Activity activity, SCOnItemClickListener<T> listener) {
        this(list, activity);
        this.BasescOnItemClickListener = listener;
    }

    public abstract K onCreateHolder();

    public abstract void onHolder(K holder, T item, int position);

    /**
     * Inflates a row layout with the list as parent, so the layout's own size is kept.
     */
    public View getViewByRes(int layoutRes) {
        return getViewByRes(layoutRes, true);
    }

    /**
     * Inflates a row layout; withParent false inflates it on its own, so the list gives the row
     * default (wrap content) size instead of the layout's root size.
     */
    public View getViewByRes(int layoutRes, boolean withParent) {
        return LayoutInflater.from(activity).inflate(layoutRes, withParent ? parent : null, false);
    }

    @NonNull
    @Override
    public K onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Stored before onCreateHolder so that getViewByRes inside it can use this parent.
        this.parent = parent;
        return onCreateHolder();
    }

    @Override
    public void onBindViewHolder(@NonNull K holder, int position) {
        final T item = list.get(position);
        if (BasescOnItemClickListener != null) {
            // position and item are captured at bind time. If rows move without a rebind, taps
            // report the old position and item.
            holder.itemView.setOnClickListener(v -> BasescOnItemClickListener.OnItemClickListener(0, position, item));
            holder.itemView.setOnLongClickListener(v -> {
                BasescOnItemClickListener.OnItemLongClickListener(0, position, item);
                // Returning true consumes the long press, so no click follows it.
                return true;
            });
        }
        onHolder(holder, item, position);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so onBindViewHolder is never called.
        return list == null ? 0 : list.size();
    }
}

package com.obrelix.reader.base;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.obrelix.reader.ui.view.screcyclerview.SCOnItemClickListener;

import java.util.List;

/**
 * ListView adapter over a list of T. getView inflates the subclass's getViewByRes() layout when
 * there is no view to reuse and hands it to getOwnView, so subclasses always get a row view of
 * their layout. activity and a are the same activity.
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {

    protected Activity activity;
    protected Activity a;
    protected List<T> list;
    protected SCOnItemClickListener<T> listener;

    /**
     * The list is kept, not copied. Changes to it appear once notifyDataSetChanged is called.
     */
    public BaseListAdapter(Activity activity, List<T> list) {
        this.activity = activity;
        this.a = activity;
        this.list = list;
    }

    public BaseListAdapter(Activity activity, List<T> list, SCOnItemClickListener<T> listener) {
        this(activity, list);
        this.listener = listener;
    }

    public abstract int getViewByRes();

    public abstract View getOwnView(int position, T item, View convertView, ViewGroup parent);

    @Override
    public int getCount() {
        // A null list counts as empty, so getView is never asked for a row.
        return list == null ? 0 : list.size();
    }

    @Override
    public T getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they shift when rows are added or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row arrives already filled, so getOwnView must set every view it uses.
        if (convertView == null) {
            // The parent is given with attach false, so the layout's root size applies while the
            // list adds the view itself.
            convertView = LayoutInflater.from(activity).inflate(getViewByRes(), parent, false);
        }
        return getOwnView(position, getItem(position), convertView, parent);
    }
}

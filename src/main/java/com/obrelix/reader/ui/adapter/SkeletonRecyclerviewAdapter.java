/*
 * Fills a RecyclerView with count copies of one layout and binds no data, so every row shows the
 * layout exactly as inflated; all rows share one view type and one plain holder.
 */
package com.obrelix.reader.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Placeholder list: count rows of the given placeholder layout, shown while the real list loads.
 */
public class SkeletonRecyclerviewAdapter extends RecyclerView.Adapter<SkeletonRecyclerviewAdapter.ViewHolder> {

    private final Context context;
    private final int itemLayout;
    private final int count;

    public SkeletonRecyclerviewAdapter(Context context, int itemLayout, int count) {
        this.context = context;
        this.itemLayout = itemLayout;
        this.count = count;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // With attachToRoot false the parent's layout params still apply, but the RecyclerView
        // adds the row itself.
        return new ViewHolder(LayoutInflater.from(context).inflate(itemLayout, parent, false));
    }

    /**
     * Binds nothing, so a recycled row keeps the inflated layout unchanged.
     */
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
    }

    @Override
    public int getItemCount() {
        // A count of zero gives an empty list.
        return count;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ViewHolder(View itemView) {
            super(itemView);
        }
    }
}

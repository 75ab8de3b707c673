/*
 * View holder that binds its subclasses' ButterKnife fields to the item view when it is created.
 */
package com.obrelix.reader.base;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

public class BaseRecViewHolder extends RecyclerView.ViewHolder {
    public BaseRecViewHolder(View item) {
        super(item);
        ButterKnife.bind(this, item);
    }
}

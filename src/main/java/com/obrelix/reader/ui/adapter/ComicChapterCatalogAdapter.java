/*
 * Binds a comic's chapter list to rows that show the title and a lock mark. The owner sets
 * currentChapterId and refreshes the list, and onHolder compares each chapter_id to it to colour
 * the chapter being read. Row clicks go through the listener handed to the base adapter.
 */
package com.obrelix.reader.ui.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.obrelix.reader.R;
import com.obrelix.reader.base.BaseRecAdapter;
import com.obrelix.reader.base.BaseRecViewHolder;
import com.obrelix.reader.model.ComicChapter;
import com.obrelix.reader.ui.utils.ColorsUtil;
import com.obrelix.reader.ui.view.screcyclerview.SCOnItemClickListener;

import java.util.List;

/**
 * A comic's chapters: the title, the chapter being read in the main colour, and a mark on paid
 * chapters not bought yet. A row click reaches the listener with the chapter.
 */
public class ComicChapterCatalogAdapter extends BaseRecAdapter<ComicChapter, ComicChapterCatalogAdapter.ViewHolder> {

    /**
     * Set by the owner; rows read it only when they are bound again, so a change needs a refresh.
     * At its default of 0, no row is highlighted unless a chapter has id 0.
     */
    public long currentChapterId;

    public ComicChapterCatalogAdapter(List<ComicChapter> list, Activity activity, SCOnItemClickListener<ComicChapter> listener) {
        super(list, activity, listener);
    }

    @Override
    public ViewHolder onCreateHolder() {
        return new ViewHolder(getViewByRes(R.layout.item_comic_chapter_catalog));
    }

    @Override
    public void onHolder(ViewHolder holder, ComicChapter item, int position) {
        holder.title.setText(item.chapter_title);
        // Both branches set a colour, so a recycled row that was highlighted gets reset.
        holder.title.setTextColor(item.chapter_id == currentChapterId ? ContextCompat.getColor(activity, R.color.main_color)
                : ColorsUtil.getFontWhiteOrBlackColor(activity));
        // The lock shows only when is_preview is exactly 1; any other value hides it.
        holder.lock.setVisibility(item.is_preview == 1 ? View.VISIBLE : View.GONE);
    }

    class ViewHolder extends BaseRecViewHolder {
        TextView title;
        TextView lock;

        ViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.item_comic_chapter_catalog_title);
            lock = view.findViewById(R.id.item_comic_chapter_catalog_lock);
        }
    }
}

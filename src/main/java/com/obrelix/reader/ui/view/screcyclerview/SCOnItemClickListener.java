package com.obrelix.reader.ui.view.screcyclerview;

/**
 * Row callbacks of the app's lists. The first argument is an action flag (0 for a plain row
 * tap), the second the row's position in its adapter, the third the row's item.
 */
public interface SCOnItemClickListener<T> {
    void OnItemClickListener(int flag, int position, T item);

    /**
     * Receives the same flag, position and item as a plain click.
     */
    void OnItemLongClickListener(int flag, int position, T item);
}

/*
 * Binds a shelf list of Book or Comic objects, plus a trailing add cell, and runs an edit mode
 * whose state is shared with ShelfFragment. isDelete and the fragment's mIsDeletable are always
 * set together. The checked items live in the fragment's checkedBookList, which setDelete,
 * setDelStatus, selectAll and item taps change. After each such change, updateButtons restyles the
 * "all" and delete buttons, then the list or the single row is redrawn.
 */
package com.obrelix.reader.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.obrelix.reader.R;
import com.obrelix.reader.base.BaseRecAdapter;
import com.obrelix.reader.base.BaseRecViewHolder;
import com.obrelix.reader.model.Book;
import com.obrelix.reader.model.Comic;
import com.obrelix.reader.ui.fragment.ShelfFragment;
import com.obrelix.reader.ui.utils.ColorsUtil;
import com.obrelix.reader.ui.utils.ImageUtil;
import com.obrelix.reader.ui.utils.MyGlide;
import com.obrelix.reader.ui.view.screcyclerview.SCOnItemClickListener;
import com.obrelix.reader.utils.LanguageUtil;
import com.obrelix.reader.utils.ScreenSizeUtils;

import java.util.List;

/**
 * The shelf grid of books (productType 1) or comics (2), ending with an "add" cell while the shelf
 * is not empty. A tap on an item reports action 1 (open), on the add cell action 2 (to the store);
 * a long press enters edit mode with that item checked. In edit mode the add cell is gone, taps
 * check and uncheck items into the fragment's checkedBookList, the "all" button checks or clears
 * everything, and the delete button works only while something is checked. Entering edit mode
 * reports action -1 and sets the fragment's mIsDeletable.
 */
public class ShelfAdapter extends BaseRecAdapter<Object, ShelfAdapter.ViewHolder> {

    private final ShelfFragment shelfFragment;
    private final int productType;
    private final SCOnItemClickListener listener;
    private final TextView allChoose;
    private final TextView delete;
    /**
     * Edit mode; while it is true the add cell is dropped and check marks show.
     */
    private boolean isDelete;

    public ShelfAdapter(ShelfFragment shelfFragment, FragmentActivity activity, List<Object> list, int productType,
                        SCOnItemClickListener listener, TextView allChoose, TextView delete) {
        super(list, activity);
        this.shelfFragment = shelfFragment;
        this.productType = productType;
        this.listener = listener;
        this.allChoose = allChoose;
        this.delete = delete;
    }

    /**
     * Enters edit mode on the shelf of productType, with item checked when it is not null.
     */
    public void setDelete(Object item, int position, int productType) {
        // A call naming another productType changes nothing, and the listener is not called
        // either.
        if (productType != this.productType) return;
        isDelete = true;
        shelfFragment.mIsDeletable = true;
        // Earlier checks are dropped, so edit mode starts with at most the pressed item checked.
        shelfFragment.checkedBookList.clear();
        if (item != null) shelfFragment.checkedBookList.add(item);
        updateButtons();
        notifyDataSetChanged();
        // The listener hears -1 only after the rows and buttons are updated; item is null when no
        // item was passed.
        listener.OnItemClickListener(-1, position, item);
    }

    /**
     * Leaving edit mode (false) clears the checks.
     */
    public void setDelStatus(boolean isDelete) {
        this.isDelete = isDelete;
        shelfFragment.mIsDeletable = isDelete;
        // Turning edit mode on here keeps any existing checks.
        if (!isDelete) shelfFragment.checkedBookList.clear();
        updateButtons();
        notifyDataSetChanged();
    }

    /**
     * Checks every item, or clears the checks when all are checked already.
     */
    public void selectAll() {
        // Decided before the clear. With 5 items, 5 checked clears them all and 3 checked checks
        // all 5; an empty list never counts as all checked.
        boolean all = !list.isEmpty() && shelfFragment.checkedBookList.size() == list.size();
        shelfFragment.checkedBookList.clear();
        if (!all) shelfFragment.checkedBookList.addAll(list);
        updateButtons();
        notifyDataSetChanged();
    }

    private void updateButtons() {
        int checked = shelfFragment.checkedBookList.size();
        // checked > 0 keeps an empty shelf from showing the cancel-all text.
        boolean all = checked > 0 && checked == list.size();
        allChoose.setText(LanguageUtil.getString(activity, all ? R.string.shelf_cancel_all : R.string.shelf_choose_all));
        delete.setEnabled(checked > 0);
        delete.setTextColor(ContextCompat.getColor(activity, checked > 0 ? R.color.main_color : R.color.gray_a9));
    }

    @Override
    public int getItemCount() {
        // With 4 items there are 5 cells outside edit mode, the last being the add cell, and 4 in
        // edit mode; an empty list gives 0, so no add cell.
        return list.isEmpty() || isDelete ? list.size() : list.size() + 1;
    }

    @Override
    public ViewHolder onCreateHolder() {
        ViewHolder holder = new ViewHolder(getViewByRes(R.layout.item_shelf));
        // Three columns share the screen width less 36dp; a 1080px screen at density 3 gives 972 /
        // 3 = 324px and a cover height of 432px.
        int cell = (ScreenSizeUtils.getInstance(activity).getScreenWidth() - ImageUtil.dp2px(activity, 36)) / 3;
        holder.coverLayout.getLayoutParams().height = cell * 4 / 3;
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        if (position < list.size()) {
            onHolder(holder, list.get(position), position);
            return;
        }
        // Holders are reused between items and the add cell, so this branch hides the cover and
        // check, clears the name and removes the long-press handler; onHolder sets the add and
        // cover views back.
        holder.add.setVisibility(View.VISIBLE);
        holder.cover.setVisibility(View.GONE);
        holder.check.setVisibility(View.GONE);
        holder.name.setText("");
        holder.add.setBackgroundColor(ColorsUtil.getAppBackGroundColor(activity));
        holder.itemView.setOnClickListener(v -> listener.OnItemClickListener(2, position, null));
        holder.itemView.setOnLongClickListener(null);
    }

    @Override
    public void onHolder(ViewHolder holder, Object item, int position) {
        holder.add.setVisibility(View.GONE);
        holder.cover.setVisibility(View.VISIBLE);
        // productType 2 casts to Comic, any other value to Book; an item of the other class throws
        // ClassCastException.
        String name = productType == 2 ? ((Comic) item).name : ((Book) item).name;
        String cover = productType == 2 ? ((Comic) item).cover : ((Book) item).cover;
        holder.name.setText(name);
        holder.name.setTextColor(ColorsUtil.getFontWhiteOrBlackColor(activity));
        MyGlide.GlideImageNoSize(activity, cover, holder.cover);
        // Matched by contains, so checks follow the items' equals; the value is fixed at bind
        // time.
        boolean checked = shelfFragment.checkedBookList.contains(item);
        holder.check.setVisibility(isDelete ? View.VISIBLE : View.GONE);
        holder.check.setImageResource(checked ? R.mipmap.book_checked : R.mipmap.cancel_unselected);
        holder.itemView.setOnClickListener(v -> {
            if (!isDelete) {
                listener.OnItemClickListener(1, position, item);
                return;
            }
            // Uses the bind-time checked value; notifyItemChanged below rebinds the row so the
            // next tap sees the new state.
            if (checked) shelfFragment.checkedBookList.remove(item);
            else shelfFragment.checkedBookList.add(item);
            updateButtons();
            notifyItemChanged(position);
        });
        holder.itemView.setOnLongClickListener(v -> {
            if (!isDelete) setDelete(item, position, productType);
            // The long press is always consumed, so a plain click does not also fire, even in edit
            // mode, where the press does nothing.
            return true;
        });
    }

    public static class ViewHolder extends BaseRecViewHolder {
        final View coverLayout;
        final ImageView cover;
        final TextView add;
        final ImageView check;
        final TextView name;

        public ViewHolder(View view) {
            super(view);
            coverLayout = view.findViewById(R.id.item_shelf_cover_layout);
            cover = view.findViewById(R.id.item_shelf_cover);
            add = view.findViewById(R.id.item_shelf_add);
            check = view.findViewById(R.id.item_shelf_check);
            name = view.findViewById(R.id.item_shelf_name);
        }
    }
}

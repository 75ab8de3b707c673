/*
 * Shows book tags as rounded chips in a list and can mark one of them as selected. onHolder sets
 * each chip's text, then picks its colors from dark mode and from whether its position equals pos
 * while isOnclick is set. Callers move the mark with setcurrentpos, which only stores the
 * position, so the list must be bound again before the change shows.
 */
package com.obrelix.reader.ui.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;

import com.obrelix.reader.R;
import com.obrelix.reader.base.BaseRecAdapter;
import com.obrelix.reader.base.BaseRecViewHolder;
import com.obrelix.reader.model.BaseTag;
import com.obrelix.reader.ui.utils.MyShape;
import com.obrelix.reader.ui.view.screcyclerview.SCOnItemClickListener;
import com.obrelix.reader.utils.SystemUtil;

import java.util.List;

public class BookInfoTagsAdapter extends BaseRecAdapter<BaseTag, BookInfoTagsAdapter.ViewHolder> {


    /**
     * Starts at 0, so with isOnclick set the first tag is marked until setcurrentpos is called.
     */
    private int pos;
    /**
     * Stays false unless the four-argument constructor passes true, and while it is false no chip
     * is ever marked.
     */
    private boolean isOnclick;

    public BookInfoTagsAdapter(FragmentActivity activity, List<BaseTag> list, SCOnItemClickListener onItemClickListener) {
        super(list, activity, onItemClickListener);
    }

    public BookInfoTagsAdapter(FragmentActivity activity, List<BaseTag> list, SCOnItemClickListener onItemClickListener, boolean isOnclick) {
        super(list, activity, onItemClickListener);
        this.isOnclick = isOnclick;


    }


    @Override
    public void onHolder(ViewHolder holder, BaseTag baseTag, int position) {

        holder.itemTvTagBookInfo.setText(baseTag.getTab());

        // In dark mode the text is white in both states; only the background changes, between the
        // main color and black_49.
        if (SystemUtil.isAppDarkMode(activity)){
            if (position ==pos && isOnclick) {
                holder.itemTvTagBookInfo.setBackground(MyShape.setMyShape(activity, 15, ContextCompat.getColor(activity, R.color.main_color)));
            }else {
                holder.itemTvTagBookInfo.setBackground(MyShape.setMyShape(activity, 15, ContextCompat.getColor(activity, R.color.black_49)));
            }
            holder.itemTvTagBookInfo.setTextColor(ContextCompat.getColor(activity, R.color.white));

        }else {

            // In light mode a marked chip has white text on the main color, and every other chip
            // has gray_8c text on gray_ce.
            if (position ==pos && isOnclick) {
                holder.itemTvTagBookInfo.setBackground(MyShape.setMyShape(activity, 15, ContextCompat.getColor(activity, R.color.main_color)));
                holder.itemTvTagBookInfo.setTextColor(ContextCompat.getColor(activity, R.color.white));

            } else  {

                holder.itemTvTagBookInfo.setBackground(MyShape.setMyShape(activity, 15, ContextCompat.getColor(activity, R.color.gray_ce)));
                holder.itemTvTagBookInfo.setTextColor(ContextCompat.getColor(activity, R.color.gray_8c));
            }
        }

    }

    @Override
    public ViewHolder onCreateHolder() {
        return new ViewHolder(getViewByRes(R.layout.item_book_info_tags, true));
    }




    public class ViewHolder extends BaseRecViewHolder {
        @BindView(R.id.item_tv_tag_book_info)
        TextView itemTvTagBookInfo;
        @BindView(R.id.item_constraint_book_info_tags)
        RelativeLayout itemConstraintBookInfoTags;


        public ViewHolder(View itemView) {
            super(itemView);
        }


    }


    public void setcurrentpos(int pos) {
        this.pos = pos;
    }

}

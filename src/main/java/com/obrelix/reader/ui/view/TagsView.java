/*
 * Lays out tag chips in a fixed number of horizontal rows that scroll sideways together. The
 * constructor reads rowNum and rowHeight from attributes, and init builds one vertical
 * LinearLayout holding rowNum row layouts. setBookInfoTagsAdapter clears every row, refills each
 * one from getBaseTagList, styles each chip through onHolder and wires its click to the listener.
 * setVisibilityGone then hides the rows that were left empty.
 */
package com.obrelix.reader.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obrelix.reader.R;
import com.obrelix.reader.model.OptionTagItem;
import com.obrelix.reader.ui.utils.ImageUtil;
import com.obrelix.reader.ui.utils.MyShape;
import com.obrelix.reader.ui.view.screcyclerview.SCOnItemClickListener;
import com.obrelix.reader.utils.SystemUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Horizontal scroller holding rowNum rows. Tag i goes to row i % rowNum, so with 7 tags and 3 rows
 * the rows hold indexes 0,3,6 / 1,4 / 2,5.
 */
public class TagsView extends HorizontalScrollView {
    /**
     * Fixed once init has built the rows; later code indexes linearLayoutList from 0 to rowNum-1.
     */
    private int rowNum = 3;
    private LinearLayout linearLayout;
    private List<LinearLayout> linearLayoutList;
    private LayoutInflater layoutInflater;
    private int pos;
    private  List<OptionTagItem.SearchBoxBean> baseTagList;
    private  SCOnItemClickListener scOnItemClickListener;

    /**
     * The constructor's context, which onHolder uses for the dark-mode check and for colours.
     */
    private Context activity;
    private int marginRight;
    private int marginTop;
    /**
     * Height given to every row layout. The attribute is read as a plain integer, while the
     * default is 40 dp converted to pixels.
     */
    private int rowHeight;

    public TagsView(Context context) {
        this(context, null);
    }

    public TagsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TagsView(Context context, AttributeSet attrs, int defStyle) {
        this(context, attrs, defStyle, 0);
    }

    public TagsView(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
        // Reads the row count, margins and row height from the ConvenientBanner styleable. The
        // margins are never used.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ConvenientBanner);
        rowNum = typedArray.getInteger(R.styleable.ConvenientBanner_rowNum, 3);
        marginRight = typedArray.getInteger(R.styleable.ConvenientBanner_marginRight, 0);
        marginTop = typedArray.getInteger(R.styleable.ConvenientBanner_marginTop, 0);
        rowHeight=typedArray.getInteger(R.styleable.ConvenientBanner_rowHeight,ImageUtil.dp2px(context, 40));
        activity=context;
        typedArray.recycle();
        // init runs last because it builds the rows from the rowNum and rowHeight read above.
        init(context);
    }



    private void init(Context context) {
        layoutInflater = LayoutInflater.from(context);
        linearLayoutList = new ArrayList<>();
        linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        for (int i = 0; i < rowNum; i++) {
            LinearLayout rowLayout = new LinearLayout(context);
            rowLayout.setOrientation(LinearLayout.HORIZONTAL);
            linearLayoutList.add(rowLayout);
            linearLayout.addView(rowLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, rowHeight));
        }
        // A HorizontalScrollView takes a single direct child, so all rows live inside
        // linearLayout.
        addView(linearLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
    }


    // 与adapter关联 设置数据
    public void setBookInfoTagsAdapter(FragmentActivity activity,List<OptionTagItem.SearchBoxBean> baseTagList, SCOnItemClickListener listener) {
        // baseTagList must be non-null because setVisibilityGone reads its size. Each call
        // inflates new chip views for every row instead of reusing the old ones.
        this.baseTagList = baseTagList;
        this.scOnItemClickListener=listener;
        // Returns to the left edge so the new tags start in view.
        scrollTo(0,0);
        // The list is empty only if rowNum was zero or negative; in that case nothing is built.
        if (!linearLayoutList.isEmpty()) {
            // 第一个做特殊处理
            boolean isFirst = true;
            // 行
            for (int i = 0; i < rowNum; i++) {
                LinearLayout rowLayout = linearLayoutList.get(i);
                rowLayout.removeAllViews();
                List<OptionTagItem.SearchBoxBean> list = getBaseTagList(i);
                // 列
                for (OptionTagItem.SearchBoxBean bean : list) {
                    final View view = layoutInflater.inflate(R.layout.item_book_info_tags, null, false);
                    final ViewHolder holder = new ViewHolder(view);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
                    // Only the very first tag across all rows gets the highlighted style; isFirst
                    // drops to false after it.
                    onHolder(holder, bean, isFirst);

                    isFirst = false;
                    view.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Reports the bean with both int arguments fixed at 0.
                            listener.OnItemClickListener(0,0,bean);
                        }
                    });
                    rowLayout.addView(view, params);
                }
            }
            setVisibilityGone();
        }
    }

    /**
     * Collapses rows that have no tags (all of them with an empty list) and shows the others again,
     * so a later call with more tags brings hidden rows back.
     */
    private void setVisibilityGone() {
        linearLayout.setVisibility(baseTagList.size() == 0 ? GONE : VISIBLE);
        for (int i = 1; i < rowNum; i++) {
            // Row i has a tag only if i < size. With 2 tags and 3 rows, row 1 shows and row 2 is
            // gone; row 0 follows linearLayout.
            linearLayoutList.get(i).setVisibility(i < baseTagList.size() ? VISIBLE : GONE);
        }
    }

    // 行根据列数据结合处理
    private List<OptionTagItem.SearchBoxBean> getBaseTagList(int rowPos) {
        // 取一行的列表
        List<OptionTagItem.SearchBoxBean> list = new ArrayList<>();
        // Scans the whole list for each row, so filling all rows costs rowNum passes over
        // baseTagList.
        for (int i = 0; i < baseTagList.size(); i++) {
            // Picks indexes rowPos, rowPos+rowNum, rowPos+2*rowNum and so on.
            if (rowPos <= i && (i - rowPos) % rowNum == 0) {
                list.add(baseTagList.get(i));
            }
        }
        return list;
    }

    /**
     * In dark mode the first chip gets main_color, the rest get black_49, and the text is always
     * white. In light mode the first chip gets main_color with white text, and the rest get
     * gray_ce with gray_8c text. Every background comes from MyShape.setMyShape with 15.
     */
    public void onHolder(final ViewHolder holder, OptionTagItem.SearchBoxBean item, boolean isFirst) {
        holder.itemTvTagBookInfo.setText(item.getTitle());
        if (SystemUtil.isAppDarkMode(activity)) {
            if (isFirst) {
                holder.itemTvTagBookInfo.setBackground(MyShape.setMyShape(activity, 15, ContextCompat.getColor(activity, R.color.main_color)));
            } else {
                holder.itemTvTagBookInfo.setBackground(MyShape.setMyShape(activity, 15, ContextCompat.getColor(activity, R.color.black_49)));
            }
            holder.itemTvTagBookInfo.setTextColor(ContextCompat.getColor(activity, R.color.white));
        } else {
            if (isFirst) {
                holder.itemTvTagBookInfo.setBackground(MyShape.setMyShape(activity, 15, ContextCompat.getColor(activity, R.color.main_color)));
                holder.itemTvTagBookInfo.setTextColor(ContextCompat.getColor(activity, R.color.white));
            } else {
                holder.itemTvTagBookInfo.setBackground(MyShape.setMyShape(activity, 15, ContextCompat.getColor(activity, R.color.gray_ce)));
                holder.itemTvTagBookInfo.setTextColor(ContextCompat.getColor(activity, R.color.gray_8c));
            }
        }
    }

    /**
     * Inner class whose two fields ButterKnife.bind fills from the inflated item through
     * TagsView$ViewHolder_ViewBinding.
     */
    public class ViewHolder {
        @BindView(R.id.item_tv_tag_book_info)
        TextView itemTvTagBookInfo;
        @BindView(R.id.item_constraint_book_info_tags)
        RelativeLayout itemConstraintBookInfoTags;

        public ViewHolder(View itemView) {
            ButterKnife.bind(this, itemView);
        }


    }

}

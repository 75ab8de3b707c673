/*
 * Binds PayGoldDetail items to item_gold_record rows, each with an article line, an optional time
 * and a divider. The same adapter serves a language list when isLanguage is true. In that case
 * each item's ChooseLanguage flag decides the check mark, and the caller updates those flags and
 * refreshes the list to move it.
 */
package com.obrelix.reader.ui.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obrelix.reader.R;
import com.obrelix.reader.base.BaseRecAdapter;
import com.obrelix.reader.base.BaseRecViewHolder;
import com.obrelix.reader.model.PayGoldDetail;
import com.obrelix.reader.ui.utils.ColorsUtil;
import com.obrelix.reader.ui.view.screcyclerview.SCOnItemClickListener;

import java.util.List;

/**
 * Rows of article and time. As the language list (isLanguage) the chosen row carries a check;
 * taps reach the listener through the base adapter with the row's position.
 */
public class GoldRecordAdapter extends BaseRecAdapter<PayGoldDetail, GoldRecordAdapter.ViewHolder> {

    /**
     * Fixed at construction; when false, the check is hidden on every row whatever ChooseLanguage
     * holds.
     */
    private final boolean isLanguage;

    public GoldRecordAdapter(List<PayGoldDetail> list, Activity activity, boolean isLanguage, SCOnItemClickListener<PayGoldDetail> listener) {
        super(list, activity, listener);
        this.isLanguage = isLanguage;
    }

    @Override
    public ViewHolder onCreateHolder() {
        return new ViewHolder(getViewByRes(R.layout.item_gold_record));
    }

    @Override
    public void onHolder(ViewHolder holder, PayGoldDetail item, int position) {
        holder.article.setText(item.article);
        holder.article.setTextColor(ColorsUtil.getFontWhiteOrBlackColor(activity));
        holder.time.setText(item.time);
        // A null or empty time hides the time view, so rows without a time show only the article.
        holder.time.setVisibility(TextUtils.isEmpty(item.time) ? View.GONE : View.VISIBLE);
        // Both conditions must hold; for example, isLanguage true with ChooseLanguage false hides
        // the check.
        holder.check.setVisibility(isLanguage && item.ChooseLanguage ? View.VISIBLE : View.GONE);
        // The row at NoLinePosition has no divider; the divider colour is set on each bind so it
        // follows the theme.
        holder.line.setVisibility(position == NoLinePosition ? View.GONE : View.VISIBLE);
        holder.line.setBackgroundColor(ColorsUtil.getAppLineBgColor(activity));
    }

    public static class ViewHolder extends BaseRecViewHolder {
        final TextView article;
        final TextView time;
        final ImageView check;
        final View line;

        public ViewHolder(View view) {
            super(view);
            article = view.findViewById(R.id.item_gold_record_article);
            time = view.findViewById(R.id.item_gold_record_time);
            check = view.findViewById(R.id.item_gold_record_check);
            line = view.findViewById(R.id.item_gold_record_line);
        }
    }
}

/*
 * Binds report reasons as rows of a title and a divider line, both coloured from ColorsUtil so
 * they follow the app's theme. The tap listener goes to the base class through the constructor,
 * and no click handling is set here.
 */
package com.obrelix.reader.ui.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.obrelix.reader.R;
import com.obrelix.reader.base.BaseRecAdapter;
import com.obrelix.reader.base.BaseRecViewHolder;
import com.obrelix.reader.model.ReportListBean;
import com.obrelix.reader.ui.utils.ColorsUtil;
import com.obrelix.reader.ui.view.screcyclerview.SCOnItemClickListener;

import java.util.List;

/**
 * The reasons on the report sheet; a tap reports the reason through the base listener.
 */
public class ReportAdapter extends BaseRecAdapter<ReportListBean.OptionsBean, ReportAdapter.ViewHolder> {

    /**
     * listener is handed to the base constructor, which holds it; this class never calls it.
     */
    public ReportAdapter(List<ReportListBean.OptionsBean> list, Activity activity, SCOnItemClickListener<ReportListBean.OptionsBean> listener) {
        super(list, activity, listener);
    }

    @Override
    public ViewHolder onCreateHolder() {
        return new ViewHolder(getViewByRes(R.layout.item_report));
    }

    @Override
    public void onHolder(ViewHolder holder, ReportListBean.OptionsBean item, int position) {
        holder.title.setText(item.getTitle());
        holder.title.setTextColor(ColorsUtil.getFontWhiteOrBlackColor(activity));
        // The divider colour is set on every bind, so a recycled row picks up the current theme.
        holder.line.setBackgroundColor(ColorsUtil.getAppLineBgColor(activity));
    }

    public static class ViewHolder extends BaseRecViewHolder {
        final TextView title;
        final View line;

        public ViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.item_report_title);
            line = view.findViewById(R.id.item_report_line);
        }
    }
}

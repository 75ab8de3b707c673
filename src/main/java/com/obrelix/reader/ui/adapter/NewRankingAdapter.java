/*
 * Fills the left-hand column of a ranking screen with string labels and highlights the row at
 * choosepossition.
 */
package com.obrelix.reader.ui.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.obrelix.reader.R;
import com.obrelix.reader.base.BaseListAdapter;
import com.obrelix.reader.ui.utils.ColorsUtil;

import java.util.List;

public class NewRankingAdapter extends BaseListAdapter<String> {
    /**
     * Position of the highlighted row. As an int field it starts at 0, so the first row is
     * highlighted until the field is set to another value.
     */
    public int choosepossition;

    public NewRankingAdapter(Activity activity, List<String> list) {
        super(activity, list);
    }

    @Override
    public View getOwnView(int position, String item, View convertView, ViewGroup parent) {
        // Both branches set the background, the line visibility and the text colour, so a view
        // that last showed the other state is fully restyled.
        RelativeLayout rl = convertView.findViewById(R.id.item_fenleipaihang_left_bg);
        View v = convertView.findViewById(R.id.item_fenleipaihang_left_line);
        TextView tv = convertView.findViewById(R.id.item_fenleipaihang_left_text);
        if (choosepossition == position) {
            rl.setBackgroundColor(ColorsUtil.getAppBgWhiteOrBlackColor(a));
            v.setVisibility(View.VISIBLE);
            tv.setTextColor(ContextCompat.getColor(a, R.color.main_color));
        } else {
            rl.setBackgroundColor(ColorsUtil.getAppBackGroundColor(a));
            v.setVisibility(View.GONE);
            tv.setTextColor(ContextCompat.getColor(a, R.color.gray_6e));
        }
        tv.setText(item);
        return convertView;
    }

    @Override
    public int getViewByRes() {
        return R.layout.item_ranking_left;
    }
}

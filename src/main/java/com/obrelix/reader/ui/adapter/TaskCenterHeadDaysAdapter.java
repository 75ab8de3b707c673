/*
 * Fills the sign-in calendar strip with one cell per day. Each cell shows the day text and a
 * status tile, which holds either the signed image or the day's award over one of two backgrounds
 * chosen by icon type. The base list adapter inflates the layout named by getViewByRes and calls
 * getOwnView with a view to fill for each position. The cell width splits the screen width, less a
 * fixed margin, into seven equal parts.
 */
package com.obrelix.reader.ui.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obrelix.reader.R;
import com.obrelix.reader.base.BaseListAdapter;
import com.obrelix.reader.model.TaskCenter;
import com.obrelix.reader.ui.utils.ImageUtil;
import com.obrelix.reader.utils.ScreenSizeUtils;

import java.util.List;

public class TaskCenterHeadDaysAdapter extends BaseListAdapter<TaskCenter.Sign_calendar> {
    public TaskCenterHeadDaysAdapter(Activity activity, List<TaskCenter.Sign_calendar> list) {
        super(activity, list);
    }

    @Override
    public int getViewByRes() {
        return R.layout.item_list_taskcenter_head_days;
    }

    @Override
    public View getOwnView(int position, final TaskCenter.Sign_calendar items, View convertView, ViewGroup parent) {
        TextView tvStatusView = convertView.findViewById(R.id.item_list_taskcenter_head_days_status);
        TextView tvDayView = convertView.findViewById(R.id.item_list_taskcenter_head_days_day);
        View layout = convertView.findViewById(R.id.item_list_taskcenter_head_days_lay);
        ViewGroup.LayoutParams layoutParams = layout.getLayoutParams();
        // dp2px of 135 dp is taken off before dividing by 7 so that seven cells fit across. For
        // example, a 1080 px screen at 3x density loses 405 px, giving (1080-405)/7 = 96 px per
        // cell.
        layoutParams.width = (ScreenSizeUtils.getInstance(activity).getScreenWidth() - ImageUtil.dp2px(activity, 270f / 2f)) / 7;
        layout.setLayoutParams(layoutParams);
        // A font color string that Color.parseColor cannot read makes it throw. The exception is
        // swallowed, so the day text keeps whatever color it already had.
        try {
            tvDayView.setTextColor(Color.parseColor(items.font_color));
        } catch (Exception e) {
        }
        tvDayView.setText(items.days);
        ViewGroup.LayoutParams params = tvStatusView.getLayoutParams();
        // The tile height keeps a 17:27 width-to-height ratio, so a 96 px wide cell gets 96*27/17
        // = 152 px.
        params.height = layoutParams.width * 27 / 17;
        tvStatusView.setLayoutParams(params);
        // Signed days (status 1) show only the signed image; the award text is cleared so a
        // recycled view does not keep text from another day.
        if (items.sign_status == 1) {
            tvStatusView.setText("");
            tvStatusView.setBackground(activity.getDrawable(R.mipmap.task6));
        } else {
            tvStatusView.setText(items.award);
            // Icon type 1 picks task4; any other value falls back to task5.
            if (items.icon_type == 1) {
                tvStatusView.setBackground(activity.getDrawable(R.mipmap.task4));
            } else {
                tvStatusView.setBackground(activity.getDrawable(R.mipmap.task5));
            }
        }
        return convertView;
    }

}

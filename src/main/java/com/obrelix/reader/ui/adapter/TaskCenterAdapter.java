/*
 * Binds each task of one task group into a RecyclerView row: label, award and description text, a
 * status button sized from the screen width, and a divider line. TaskCenterOutAdapter builds one
 * instance per group and passes it a click listener. The base adapter supplies the list, the
 * activity and view inflation, and calls onCreateHolder for new rows and onHolder for each bind.
 * Task state 0 shows a gradient "go complete" button; any other state shows a flat translucent
 * "completed" one.
 */
package com.obrelix.reader.ui.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.obrelix.reader.R;
import com.obrelix.reader.base.BaseRecAdapter;
import com.obrelix.reader.base.BaseRecViewHolder;
import com.obrelix.reader.model.TaskCenter;
import com.obrelix.reader.ui.utils.ImageUtil;
import com.obrelix.reader.ui.utils.MyShape;
import com.obrelix.reader.ui.view.screcyclerview.SCOnItemClickListener;
import com.obrelix.reader.utils.LanguageUtil;
import com.obrelix.reader.utils.ScreenSizeUtils;

import java.util.List;

public class TaskCenterAdapter extends BaseRecAdapter<TaskCenter.TaskCenter2.Taskcenter, TaskCenterAdapter.ViewHolder> {
    public TaskCenterAdapter(List<TaskCenter.TaskCenter2.Taskcenter> list, Activity activity, SCOnItemClickListener listener) {
        super(list, activity, listener);
    }

    @Override
    public void onHolder(ViewHolder viewHolder, TaskCenter.TaskCenter2.Taskcenter taskcenter, final int position) {
        ViewGroup.LayoutParams params = viewHolder.statusView.getLayoutParams();
        // The status width is 87/375 of the screen width, and the height keeps an 87:29 ratio. For
        // example, on a 1080-pixel-wide screen, 1080*87/375 = 250 with integer division, and the
        // height is 250*29/87 = 83.
        params.width = ScreenSizeUtils.getInstance(activity).getScreenWidth() * 87 / 375;
        params.height = params.width * 29 / 87;
        viewHolder.statusView.setLayoutParams(params);
        viewHolder.labelView.setText(taskcenter.getTask_label());
        viewHolder.awardView.setText(taskcenter.getTask_award());
        viewHolder.descView.setText(taskcenter.getTask_desc());
        // Only state 0 counts as unfinished here; every other value gets the completed text and
        // background.
        if (taskcenter.getTask_state() == 0) {
            viewHolder.statusView.setText(LanguageUtil.getString(activity, R.string.TaskCenterActivity_gocomplete));
            viewHolder.statusView.setBackground(MyShape.setGradient(ContextCompat.getColor(activity, R.color.main_color_s),
                    ContextCompat.getColor(activity, R.color.main_color_e), ImageUtil.dp2px(activity, 20f),0));
        } else {
            viewHolder.statusView.setText(LanguageUtil.getString(activity, R.string.TaskCenterActivity_yetcomplete));
            viewHolder.statusView.setBackground(MyShape.setMyshape(ImageUtil.dp2px(activity, 20f), ContextCompat.getColor(activity, R.color.main_color_alpha_80)));
        }
        // The divider is hidden under the last row only. Both branches set visibility because a
        // recycled holder may still carry the previous row's setting.
        if (position == list.size() - 1) {
            viewHolder.lineView.setVisibility(View.GONE);
        } else {
            viewHolder.lineView.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public ViewHolder onCreateHolder() {
        return new ViewHolder(getViewByRes(R.layout.item_list_taskcenter, false));
    }

    /**
     * Looks up the row's views once per inflated layout so that each bind can skip the
     * findViewById calls.
     */
    class ViewHolder extends BaseRecViewHolder {
        TextView labelView;
        TextView awardView;
        TextView descView;
        TextView statusView;
        View lineView;

        public ViewHolder(View view) {
            super(view);
            labelView = view.findViewById(R.id.listview_taskcenter_task_labe);
            awardView = view.findViewById(R.id.listview_taskcenter_award);
            descView = view.findViewById(R.id.listview_taskcenter_task_desc);
            statusView = view.findViewById(R.id.listview_taskcenter_status);
            lineView = view.findViewById(R.id.listview_task_center_line);
        }
    }
}

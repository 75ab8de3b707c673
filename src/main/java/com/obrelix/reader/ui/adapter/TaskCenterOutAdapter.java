/*
 * Lists the task-center groups, each row a rounded card with a title, a subtitle, a divider and a
 * nested vertical list of the group's tasks. On every bind, onHolder sets the card margin and
 * colors, then builds a fresh TaskCenterAdapter over the group's task list and attaches it to the
 * inner RecyclerView. Clicks from the inner list come back through an anonymous listener. It looks
 * up the task in the same group by position and, if the task is not finished and the login check
 * passes, lets the task handle its own navigation.
 */
package com.obrelix.reader.ui.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obrelix.reader.R;
import com.obrelix.reader.base.BaseRecAdapter;
import com.obrelix.reader.base.BaseRecViewHolder;
import com.obrelix.reader.model.TaskCenter;
import com.obrelix.reader.ui.utils.ColorsUtil;
import com.obrelix.reader.ui.utils.ImageUtil;
import com.obrelix.reader.ui.utils.LoginUtils;
import com.obrelix.reader.ui.utils.MyShape;
import com.obrelix.reader.ui.view.screcyclerview.SCOnItemClickListener;

import java.util.List;

public class TaskCenterOutAdapter extends BaseRecAdapter<TaskCenter.TaskCenter2, TaskCenterOutAdapter.ViewHolder> {

    public TaskCenterOutAdapter(List<TaskCenter.TaskCenter2> list, Activity activity) {
        super(list, activity);
    }

    @Override
    public ViewHolder onCreateHolder() {
        return new ViewHolder(getViewByRes(R.layout.item_list_taskcenter_out, false));
    }

    @Override
    public void onHolder(ViewHolder holder, final TaskCenter.TaskCenter2 item, final int position) {
        // The cast relies on the card's parent in the row layout being a RelativeLayout; any other
        // parent type would throw ClassCastException.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.layout.getLayoutParams();
        // Only the last card gets a 10 dp bottom margin. The others are reset to 0 because a
        // recycled holder may still hold the last row's margin.
        if (position == list.size() - 1) {
            params.bottomMargin = ImageUtil.dp2px(activity, 10f);
        } else {
            params.bottomMargin = 0;
        }

        holder.layout.setLayoutParams(params);
        // The card background and divider colors come from ColorsUtil on each bind instead of
        // being fixed in the layout.
        holder.layout.setBackground(MyShape.setMyShape(activity, 10, ColorsUtil.getAppBgWhiteOrBlackColor(activity)));
        holder.item_list_taskcenter_out_title.setText(item.getTask_title());
        holder.item_list_taskcenter_out_title2.setText(item.getSub_title());
        holder.line.setBackgroundColor(ColorsUtil.getAppLineBgColor(activity));
        // A new layout manager and a new inner adapter are created on every bind, so the nested
        // list always reflects this group's current task list.
        holder.taskRecyclerView.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.VERTICAL, false));
        TaskCenterAdapter adapter = new TaskCenterAdapter(item.getTask_list(), activity, new SCOnItemClickListener() {
            @Override
            public void OnItemLongClickListener(int flag, int position, Object object) {

            }

            @Override
            public void OnItemClickListener(int view, int position, Object object) {
                // The position reported by the inner adapter indexes the same task_list that was
                // handed to it, so this lookup returns the clicked task.
                TaskCenter.TaskCenter2.Taskcenter taskcenter = item.getTask_list().get(position);
                // Completed tasks (state 1) do nothing on click
                if (taskcenter.getTask_state() != 1) {
                    // Navigation runs only when goToLogin returns true; when it returns false, the
                    // click ends here.
                    if (LoginUtils.goToLogin(activity)) {
                        taskcenter.intentBannerTo(activity);
                    }
                }
            }
        });
        holder.taskRecyclerView.setAdapter(adapter);
    }

    class ViewHolder extends BaseRecViewHolder {

        private RecyclerView taskRecyclerView;
        private View layout;
        private TextView item_list_taskcenter_out_title;
        private TextView item_list_taskcenter_out_title2;
        private View line;

        public ViewHolder(View itemView) {
            super(itemView);
            taskRecyclerView = itemView.findViewById(R.id.item_list_taskcenter_out_list);
            layout = itemView.findViewById(R.id.item_list_taskcenter_out_lay);
            item_list_taskcenter_out_title = itemView.findViewById(R.id.item_list_taskcenter_out_title);
            item_list_taskcenter_out_title2 = itemView.findViewById(R.id.item_list_taskcenter_out_title2);
            line = itemView.findViewById(R.id.public_list_line_id);
        }
    }
}

/*
 * Loads the task centre from /task/center and shows its groups in one list. initView sets up the
 * list and the adapter over the groups field, and initData sends the request. initInfo replaces
 * the groups in place and notifies the adapter, so each reload shows only the latest response.
 */
package com.obrelix.reader.ui.activity;

import androidx.recyclerview.widget.RecyclerView;

import com.obrelix.reader.R;
import com.obrelix.reader.base.BaseActivity;
import com.obrelix.reader.model.TaskCenter;
import com.obrelix.reader.ui.adapter.TaskCenterOutAdapter;
import com.obrelix.reader.ui.view.screcyclerview.SCRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * The task centre: the task groups of /task/center, each with its tasks; an open task leads to
 * where it is done (after a login check), and a reward received reloads the list through
 * initData.
 */
public class TaskCenterActivity extends BaseActivity {

    /**
     * The adapter holds this same list by reference, so it is changed in place and never replaced.
     */
    private final List<TaskCenter.TaskCenter2> groups = new ArrayList<>();
    private TaskCenterOutAdapter adapter;

    @Override
    public int initContentView() {
        hasTopBar = true;
        immersive = true;
        titleResId = R.string.TaskCenterActivity_title;
        return R.layout.activity_task_center;
    }

    @Override
    public void initView() {
        // Top padding of notchHeight keeps the content below the notch area, since the screen is
        // immersive.
        findViewById(R.id.activity_task_center_layout).setPadding(0, notchHeight, 0, 0);
        SCRecyclerView list = findViewById(R.id.activity_task_center_list);
        setupRecyclerView(list, RecyclerView.VERTICAL, 0);
        // The whole list comes in one response, so paging is off.
        list.setLoadingMoreEnabled(false);
        adapter = new TaskCenterOutAdapter(groups, activity);
        list.setAdapter(adapter);
    }

    @Override
    public void initData() {
        httpUtils.sendRequestRequestParams(activity, "/task/center", readerParams.generateParamsJson(), responseListener);
    }

    @Override
    public void initInfo(String json) {
        TaskCenter taskCenter = gson.fromJson(json, TaskCenter.class);
        groups.clear();
        // A null task_menu leaves the list empty rather than keeping the old groups.
        if (taskCenter.task_menu != null) groups.addAll(taskCenter.task_menu);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onThemeChanged() {
    }
}

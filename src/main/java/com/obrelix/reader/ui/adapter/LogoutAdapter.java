/*
 * Fills each list row with the title and description of one OutLoginIndex.ListBean, using the
 * item_out_user layout that getViewByRes hands to BaseListAdapter.
 */
package com.obrelix.reader.ui.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obrelix.reader.R;
import com.obrelix.reader.base.BaseListAdapter;
import com.obrelix.reader.model.OutLoginIndex;

import java.util.List;

/**
 * 注销适配器
 */

public class LogoutAdapter extends BaseListAdapter<OutLoginIndex.ListBean> {

    public LogoutAdapter(Activity activity, List<OutLoginIndex.ListBean> listBeans) {
        super(activity, listBeans);
    }

    @Override
    public View getOwnView(int position, OutLoginIndex.ListBean listBean, View view, ViewGroup viewgroup) {
        // The view passed in must come from the item_out_user layout, because if an id is absent
        // findViewById returns null and the setText calls below throw.
        ImageView imageView = view.findViewById(R.id.item_out_user_img);
        TextView textView = view.findViewById(R.id.item_out_user_title);
        TextView textViewContent = view.findViewById(R.id.item_out_user_content);
        textView.setText(listBean.getTitle());
        textViewContent.setText(listBean.getDesc());
        return view;
    }

    @Override
    public int getViewByRes() {
        // The base adapter gets the row layout from here, so its ids must match those looked up in
        // getOwnView.
        return R.layout.item_out_user;
    }
}

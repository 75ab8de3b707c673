/*
 * Fills each row of the download options dialog from one Downoption. Every call binds a new holder
 * to the given row view, then sets the spinner, label, tag and downloaded marker. Each of these is
 * reset on its other branch, so a reused row keeps nothing from an earlier item.
 */
package com.obrelix.reader.ui.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;

import com.obrelix.reader.R;
import com.obrelix.reader.base.BaseListAdapter;
import com.obrelix.reader.model.Downoption;
import com.obrelix.reader.ui.utils.MyShape;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.List;

public class BookDownDialogAdapter extends BaseListAdapter<Downoption> {


    public BookDownDialogAdapter(Activity activity, List<Downoption> objects) {
        super(activity, objects);
    }

    @Override
    public int getViewByRes() {
        return R.layout.item_dialog_downadapter;
    }

    @Override
    public View getOwnView(int position, Downoption item, View convertView, ViewGroup parent) {
        // The holder is not stored on the view, so the view lookup runs again for every row shown.
        ViewHolder holder = new ViewHolder(convertView);
        // isDowning shows the spinner; otherwise GONE removes it from the layout, so it takes no
        // space.
        if (item.isDowning) {
            holder.loadingIndicatorView.setVisibility(View.VISIBLE);
        } else {
            holder.loadingIndicatorView.setVisibility(View.GONE);
        }
        holder.textViews.get(0).setText(item.label);
        // The tag gets a shape with radius 5 in the main color on every call, even when it is
        // hidden just below.
        holder.textViews.get(1).setBackground(MyShape.setMyShape(activity, 5, ContextCompat.getColor(activity, R.color.main_color)));
        // TextUtils.isEmpty is true for both null and "", so either one hides the tag view.
        if (!TextUtils.isEmpty(item.tag)) {
            holder.textViews.get(1).setVisibility(View.VISIBLE);
            holder.textViews.get(1).setText(item.tag);
        } else {
            holder.textViews.get(1).setVisibility(View.GONE);
        }
        // Downloaded items get the gray label; the others get the layout's label color back, so a
        // recycled row does not keep the gray text.
        if (item.isdown) {
            holder.textViews.get(2).setVisibility(View.VISIBLE);
            holder.textViews.get(0).setTextColor(ContextCompat.getColor(activity, R.color.gray_a9));
        } else {
            holder.textViews.get(2).setVisibility(View.GONE);
            holder.textViews.get(0).setTextColor(ContextCompat.getColor(activity, R.color.black_3));
        }
        return convertView;
    }

    public class ViewHolder {
        @BindView(R.id.item_dialog_down_adapter_RotationLoadingView)
        AVLoadingIndicatorView loadingIndicatorView;

        @BindViews({R.id.item_dialog_down_adapter_label, R.id.item_dialog_down_adapter_tag, R.id.item_dialog_down_adapter_downed})
        List<TextView> textViews;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}

/*
 * Shows cancellation reasons as a single-choice list whose check mark follows the public
 * cuPosition index. The first row starts checked because the field defaults to 0. Tapping a row
 * reports its reason to the listener, stores the row's position and redraws the whole list, which
 * clears the old mark.
 */
package com.obrelix.reader.ui.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obrelix.reader.R;
import com.obrelix.reader.base.BaseListAdapter;
import com.obrelix.reader.model.UserCancelPayModel;
import com.obrelix.reader.ui.view.screcyclerview.SCOnItemClickListener;

import java.util.List;

public class UserCancelPayReasonAdapter extends BaseListAdapter<UserCancelPayModel.OptionsBean> {
    /**
     * Index of the selected reason, which callers may read to learn the choice. It is not checked
     * against the list size.
     */
    public int cuPosition;

    public UserCancelPayReasonAdapter(Activity activity, List<UserCancelPayModel.OptionsBean> list, SCOnItemClickListener listener) {
        super(activity, list, listener);
    }

    @Override
    public int getViewByRes() {
        return R.layout.item_user_cancel_pay_reason;
    }

    @Override
    public View getOwnView(final int position, final UserCancelPayModel.OptionsBean optionsBean, View convertView, ViewGroup parent) {
        LinearLayout layout = convertView.findViewById(R.id.item_user_cancel_pay_reason_lay);
        ImageView imgView = convertView.findViewById(R.id.item_user_cancel_pay_reason_img);
        TextView reasonView = convertView.findViewById(R.id.item_user_cancel_pay_reason_reason);

        reasonView.setText(optionsBean.getReason());
        if (position == cuPosition) {
            imgView.setImageResource(R.mipmap.cancel_pay_yes);
        } else {
            imgView.setImageResource(R.mipmap.cancel_pay_no);
        }

        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener runs before cuPosition changes, so during the callback the field
                // still holds the previous selection.
                listener.OnItemClickListener(0, position, optionsBean);
                cuPosition = position;
                notifyDataSetChanged();
            }
        });
        return convertView;
    }

}

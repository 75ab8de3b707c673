/*
 * Fills one grid page of gifts from GiftListBean items, binding into views the base adapter builds
 * from item_dialog_reward. The frame is drawn from each gift's chose flag, so whoever changes that
 * flag must refresh the adapter to move the frame.
 */
package com.obrelix.reader.ui.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.obrelix.reader.R;
import com.obrelix.reader.base.BaseListAdapter;
import com.obrelix.reader.model.GiftListBean;
import com.obrelix.reader.ui.utils.ColorsUtil;
import com.obrelix.reader.ui.utils.MyGlide;
import com.obrelix.reader.ui.utils.MyShape;

import java.util.List;

/**
 * One page of reward gifts: icon, name and price; the chosen gift is framed in the main colour.
 */
public class DialogRewardAdapter extends BaseListAdapter<GiftListBean> {

    public DialogRewardAdapter(Activity activity, List<GiftListBean> list) {
        super(activity, list);
    }

    @Override
    public int getViewByRes() {
        return R.layout.item_dialog_reward;
    }

    @Override
    public View getOwnView(int position, GiftListBean gift, View convertView, ViewGroup parent) {
        MyGlide.GlideImageNoSize(activity, gift.icon, (ImageView) convertView.findViewById(R.id.item_dialog_reward_icon));
        TextView title = convertView.findViewById(R.id.item_dialog_reward_title);
        title.setText(gift.title);
        title.setTextColor(ColorsUtil.getFontWhiteOrBlackColor(activity));
        ((TextView) convertView.findViewById(R.id.item_dialog_reward_price)).setText(gift.price + (gift.unit == null ? "" : " " + gift.unit));
        // A null background clears any frame a reused view still carries from a chosen gift.
        convertView.setBackground(gift.chose
                ? MyShape.setMyshapeStroke(activity, 6, 1, ContextCompat.getColor(activity, R.color.main_color))
                : null);
        return convertView;
    }
}

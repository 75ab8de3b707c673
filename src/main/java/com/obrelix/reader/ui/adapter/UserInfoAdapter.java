package com.obrelix.reader.ui.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obrelix.reader.R;
import com.obrelix.reader.base.BaseRecAdapter;
import com.obrelix.reader.base.BaseRecViewHolder;
import com.obrelix.reader.model.MineModel;
import com.obrelix.reader.ui.utils.ColorsUtil;
import com.obrelix.reader.ui.utils.ImageUtil;
import com.obrelix.reader.ui.utils.IntentClickSkipUtils;
import com.obrelix.reader.ui.utils.MyGlide;

import java.util.List;

/**
 * The profile rows: title and value, or the avatar for the avatar row (skip_type 30), drawn from
 * its desc (a new picture's address) when set, else from its icon, and whose view is handed to
 * the callback so a new picture can be put in it. The last row of a panel ends with a
 * wide gap, the others with a thin line. Rows with a skip_type go to the callback when tapped.
 */
public class UserInfoAdapter extends BaseRecAdapter<MineModel, UserInfoAdapter.ViewHolder> {

    private avatarCallBack avatarCallBack;

    public UserInfoAdapter(Activity activity, List<MineModel> list) {
        super(list, activity);
    }

    public void setAvatarCallBack(avatarCallBack avatarCallBack) {
        this.avatarCallBack = avatarCallBack;
    }

    @Override
    public ViewHolder onCreateHolder() {
        return new ViewHolder(getViewByRes(R.layout.item_user_info));
    }

    @Override
    public void onHolder(ViewHolder holder, MineModel item, int position) {
        // Colours are set on every bind, so a recycled holder takes the current white-or-black
        // scheme.
        holder.itemView.setBackgroundColor(ColorsUtil.getAppBgWhiteOrBlackColor(activity));
        holder.title.setText(item.getTitle());
        holder.title.setTextColor(ColorsUtil.getFontWhiteOrBlackColor(activity));
        // The avatar row is recognised only by its skip_type; its desc is an image source, not
        // text.
        boolean isAvatar = item.skip_type == IntentClickSkipUtils.ACTION_USERINFO_AVATAR;
        // Both visibilities are set every time, because a recycled holder may have shown the other
        // kind of row.
        holder.avatar.setVisibility(isAvatar ? View.VISIBLE : View.GONE);
        holder.desc.setVisibility(isAvatar ? View.GONE : View.VISIBLE);
        if (isAvatar) {
            // A non-empty desc wins over icon, so a newly chosen picture shows before icon is
            // updated.
            MyGlide.GlideImageHeadNoSize(activity, TextUtils.isEmpty(item.getDesc()) ? item.getIcon() : item.getDesc(), holder.avatar);
            // This runs on every bind of the avatar row, so the callback may get the same or a new
            // view several times.
            if (avatarCallBack != null) avatarCallBack.setAvatar(holder.avatar);
        } else {
            holder.desc.setText(item.getDesc());
        }
        ViewGroup.LayoutParams params = holder.line.getLayoutParams();
        // Math.max(1, ...) keeps the thin line at least one pixel high wherever 0.5dp converts to
        // 0.
        params.height = item.isBottomLine() ? ImageUtil.dp2px(activity, 10) : Math.max(1, ImageUtil.dp2px(activity, 0.5f));
        holder.line.setLayoutParams(params);
        holder.line.setBackgroundColor(item.isBottomLine() ? ColorsUtil.getAppBackGroundColor(activity) : ColorsUtil.getAppLineBgColor(activity));
        // A null listener clears one left from a recycled clickable row; rows with skip_type 0 do
        // nothing on tap.
        holder.layout.setOnClickListener(item.skip_type == 0 ? null : v -> {
            if (avatarCallBack != null) avatarCallBack.onClickItem(item);
        });
    }

    public interface avatarCallBack {
        void setAvatar(ImageView view);

        void onClickItem(MineModel mineModel);
    }

    public static class ViewHolder extends BaseRecViewHolder {
        final View layout;
        final TextView title;
        final TextView desc;
        final ImageView avatar;
        final View line;

        public ViewHolder(View view) {
            super(view);
            layout = view.findViewById(R.id.item_user_info_layout);
            title = view.findViewById(R.id.item_user_info_title);
            desc = view.findViewById(R.id.item_user_info_desc);
            avatar = view.findViewById(R.id.item_user_info_avatar);
            line = view.findViewById(R.id.item_user_info_line);
        }
    }
}

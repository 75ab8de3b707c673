/*
 * Shows a small drop-down menu for the shelf and acts on the tapped entry. The constructor sets up
 * the window, initView styles the two entries and wires their taps, and showAsDropDownShelf
 * measures the content to place it under an anchor. The click handlers read the fragment's
 * objectList and productType at the moment of the tap, not when the menu is built, so they see the
 * shelf as it is then. Both entries dismiss the menu before doing anything else.
 */
package com.obrelix.reader.ui.dialog;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.obrelix.reader.R;
import com.obrelix.reader.base.BasePopupWindow;
import com.obrelix.reader.ui.fragment.ShelfFragment;
import com.obrelix.reader.ui.utils.ColorsUtil;
import com.obrelix.reader.ui.utils.ImageUtil;
import com.obrelix.reader.ui.utils.IntentClickSkipUtils;
import com.obrelix.reader.ui.utils.MyShape;
import com.obrelix.reader.ui.view.screcyclerview.SCOnItemClickListener;
import com.obrelix.reader.utils.LanguageUtil;

/**
 * The shelf's "more" menu under its button: "Edit" hands over to the listener (which puts the
 * shelf in edit mode) unless the shelf is empty; "Downloads", shown when isShow, opens the
 * download records of the shelf's product type.
 */
public class ShelfEditMorePop extends BasePopupWindow {

    private final ShelfFragment shelfFragment;
    private final boolean isShow;
    private final SCOnItemClickListener listener;

    public ShelfEditMorePop(ShelfFragment shelfFragment, boolean isShow, FragmentActivity activity, SCOnItemClickListener listener) {
        super(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.shelfFragment = shelfFragment;
        this.isShow = isShow;
        this.listener = listener;
        // Focusable plus outside-touchable, with a fully transparent ColorDrawable (colour 0) as
        // background, lets a tap outside the menu or the back key close it.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0));
        setActivity(activity);
    }

    @Override
    public int initContentView() {
        return R.layout.pop_shelf_edit_more;
    }

    @Override
    public void initView() {
        View root = getContentView();
        root.setBackground(MyShape.setMyShape(activity, 6, ColorsUtil.getAppBgWhiteOrBlackColor(activity)));
        TextView edit = root.findViewById(R.id.pop_shelf_edit_more_edit);
        TextView down = root.findViewById(R.id.pop_shelf_edit_more_down);
        edit.setTextColor(ColorsUtil.getFontWhiteOrBlackColor(activity));
        down.setTextColor(ColorsUtil.getFontWhiteOrBlackColor(activity));
        // The downloads entry is removed from layout, not just hidden, so the menu shrinks to the
        // edit entry alone.
        down.setVisibility(isShow ? View.VISIBLE : View.GONE);
        edit.setOnClickListener(v -> {
            dismiss();
            // On a null or empty shelf the tap only closes the menu; the listener is called only
            // when there is at least one item, always with (0, 0, null).
            if (shelfFragment.objectList != null && !shelfFragment.objectList.isEmpty()) {
                listener.OnItemClickListener(0, 0, null);
            }
        });
        down.setOnClickListener(v -> {
            dismiss();
            // BannerPushSkip may return null, for example when it has no target for the action, so
            // startActivity is guarded below.
            Intent intent = IntentClickSkipUtils.BannerPushSkip(activity, IntentClickSkipUtils.ACTION_DOWN_RECORD, "",
                    shelfFragment.productType, LanguageUtil.getString(activity, R.string.down_manage));
            if (intent != null) activity.startActivity(intent);
        });
    }

    /**
     * Shows the menu below the anchor, its right edge on the anchor's right edge.
     */
    public void showAsDropDownShelf(View anchor) {
        // The content has not been laid out before showing, so it is measured first to get a
        // usable measured width.
        getContentView().measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        // Worked example: a 48 px anchor, a 300 px menu and 5 dp = 15 px give x = 48 − 300 − 15 =
        // −267. The menu's right edge then lands at anchor right − 15 px.
        int x = anchor.getWidth() - getContentView().getMeasuredWidth() - ImageUtil.dp2px(activity, 5);
        showAsDropDown(anchor, x, 0);
    }

    /**
     * The menu loads nothing from the network, so these base-class hooks stay empty.
     */
    @Override
    public void initInfo(String result) {
    }

    @Override
    public void startHttp() {
    }

    @Override
    public void initData() {
    }
}

/*
 * Connects the fields of a NewRankingListAdapter.ViewHolder to the views of one ranking row, both
 * the book part and the ad container, and clears them on unbind. The lookups happen once, in the
 * constructor, and unbind may run only once.
 */
package com.obrelix.reader.ui.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obrelix.reader.R;

public class NewRankingListAdapter$ViewHolder_ViewBinding implements Unbinder {
    /**
     * Becomes null after unbind; that null is used to reject a second call.
     */
    private NewRankingListAdapter.ViewHolder target;

    /**
     * Every lookup is required and typed. A missing id, or a view of another class, makes
     * ButterKnife throw here, with the quoted field name in the message.
     */
    public NewRankingListAdapter$ViewHolder_ViewBinding(NewRankingListAdapter.ViewHolder target, View source) {
        this.target = target;

        target.imageView = Utils.findRequiredViewAsType(source, R.id.item_fenleipaihang_img, "field 'imageView'", ImageView.class);
        target.name = Utils.findRequiredViewAsType(source, R.id.item_fenleipaihang_name, "field 'name'", TextView.class);
        target.item_fenleipaihang_tag = Utils.findRequiredViewAsType(source, R.id.item_fenleipaihang_tag, "field 'item_fenleipaihang_tag'", TextView.class);
        target.item_fenleipaihang_righttop_paihang = Utils.findRequiredViewAsType(source, R.id.item_fenleipaihang_righttop_paihang, "field 'item_fenleipaihang_righttop_paihang'", TextView.class);
        target.item_fenleipaihang_hot = Utils.findRequiredViewAsType(source, R.id.item_fenleipaihang_hot, "field 'item_fenleipaihang_hot'", TextView.class);
        target.item_layout = Utils.findRequiredViewAsType(source, R.id.item_layout, "field 'item_layout'", RelativeLayout.class);
        target.listAdLayout = Utils.findRequiredViewAsType(source, R.id.list_ad_view_layout, "field 'listAdLayout'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        // Taking the holder and nulling the stored reference first means the state check catches
        // any later call.
        NewRankingListAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imageView = null;
        target.name = null;
        target.item_fenleipaihang_tag = null;
        target.item_fenleipaihang_righttop_paihang = null;
        target.item_fenleipaihang_hot = null;
        target.item_layout = null;
        target.listAdLayout = null;
    }
}

/*
 * Wires each field of a NewChatperPurchaseAdapter.ViewHolder to its view in the row layout, and
 * clears those fields again on unbind. The constructor looks every view up once by id, so the
 * holder's fields are ready before onHolder reads them. A binding can be unbound only once.
 */
package com.obrelix.reader.ui.adapter;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obrelix.reader.R;

public class NewChatperPurchaseAdapter$ViewHolder_ViewBinding implements Unbinder {
    /**
     * Holder being bound. unbind sets it to null, which is how a second unbind call is detected.
     */
    private NewChatperPurchaseAdapter.ViewHolder target;

    /**
     * Each lookup uses ButterKnife's required-view helpers, which throw if the id is missing from
     * source or, for the typed calls, if the view is not of the given class. The quoted field name
     * only labels that error.
     */
    public NewChatperPurchaseAdapter$ViewHolder_ViewBinding(NewChatperPurchaseAdapter.ViewHolder target, View source) {
        this.target = target;

        target.itemTvNumNewChapterPurchase = Utils.findRequiredViewAsType(source, R.id.item_tv_num_new_chapter_purchase, "field 'itemTvNumNewChapterPurchase'", TextView.class);
        target.itemEtManualnumNewChapterPurchase = Utils.findRequiredViewAsType(source, R.id.item_et_manualnum_new_chapter_purchase, "field 'itemEtManualnumNewChapterPurchase'", EditText.class);
        target.itemTvChapterTagNewChapterPurchase = Utils.findRequiredViewAsType(source, R.id.item_tv_chapter_tag_new_chapter_purchase, "field 'itemTvChapterTagNewChapterPurchase'", TextView.class);
        target.itemAddNewChapterPurchase = Utils.findRequiredViewAsType(source, R.id.item_add_new_chapter_purchase, "field 'itemAddNewChapterPurchase'", ConstraintLayout.class);
        target.itemMinusNewChapterPurchase = Utils.findRequiredViewAsType(source, R.id.item_minus_new_chapter_purchase, "field 'itemMinusNewChapterPurchase'", FrameLayout.class);
        target.itemConstraintManualNewChapterPurchase = Utils.findRequiredViewAsType(source, R.id.item_constraint_manual_new_chapter_purchase, "field 'itemConstraintManualNewChapterPurchase'", ConstraintLayout.class);
        target.itemConstraintNewChapterPurchase = Utils.findRequiredViewAsType(source, R.id.item_constraint_new_chapter_purchase, "field 'itemConstraintNewChapterPurchase'", ConstraintLayout.class);
        // The minus-button line is kept as a plain View, so this lookup has no class check.
        target.itemViewMinueNewChapterPurchase = Utils.findRequiredView(source, R.id.item_view_minus_new_chapter_purchase, "field 'itemViewMinueNewChapterPurchase'");
    }

    @Override
    public void unbind() {
        // The stored holder is read and the reference cleared before any field is nulled, so a
        // repeated call fails at the state check instead of touching the holder again.
        NewChatperPurchaseAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.itemTvNumNewChapterPurchase = null;
        target.itemEtManualnumNewChapterPurchase = null;
        target.itemTvChapterTagNewChapterPurchase = null;
        target.itemAddNewChapterPurchase = null;
        target.itemMinusNewChapterPurchase = null;
        target.itemConstraintManualNewChapterPurchase = null;
        target.itemConstraintNewChapterPurchase = null;
        target.itemViewMinueNewChapterPurchase = null;
    }
}

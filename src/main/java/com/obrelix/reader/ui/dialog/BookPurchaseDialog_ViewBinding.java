/*
 * The constructor looks up each field's view by id in source and casts it to the field's type; a
 * missing view, or one of the wrong type, throws. The close button's clicks go to target.onclick.
 * unbind reverses all of this, and this object keeps target until then. Binding has to happen
 * after the dialog's content view is set, because the lookups search its window.
 */
package com.obrelix.reader.ui.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obrelix.reader.R;

/**
 * Butter Knife binding for the chapter purchase dialog: fills its fields from the dialog's window
 * and routes the close button to onclick.
 */
public class BookPurchaseDialog_ViewBinding implements Unbinder {
    /**
     * Non-null only between binding and unbind; unbind uses it to detect a second call.
     */
    private BookPurchaseDialog target;
    /**
     * Kept so unbind can remove the click listener.
     */
    private View closeView;

    public BookPurchaseDialog_ViewBinding(BookPurchaseDialog target) {
        // Searches the dialog window's decor view, so the window must already hold the content.
        this(target, target.getWindow().getDecorView());
    }

    public BookPurchaseDialog_ViewBinding(final BookPurchaseDialog target, View source) {
        this.target = target;

        // The quoted text names the field in the exception thrown when the view is missing.
        target.dialogTvNewPurchaseChaptername = Utils.findRequiredViewAsType(source, R.id.dialog_tv_chaptername_new_purchase, "field 'dialogTvNewPurchaseChaptername'", TextView.class);
        target.dialogTvNewPurchaseTitle = Utils.findRequiredViewAsType(source, R.id.dialog_tv_title_new_purchase, "field 'dialogTvNewPurchaseTitle'", TextView.class);
        target.dialogTvAutopurchaseNewChapter = Utils.findRequiredViewAsType(source, R.id.dialog_tv_autopurchase_new_chapter, "field 'dialogTvAutopurchaseNewChapter'", TextView.class);
        target.tvPurchaseNewChapter = Utils.findRequiredViewAsType(source, R.id.tv_purchase_new_chapter, "field 'tvPurchaseNewChapter'", TextView.class);
        target.dialogTvCurrencyNewChapter = Utils.findRequiredViewAsType(source, R.id.dialog_tv_currency_new_chapter, "field 'dialogTvCurrencyNewChapter'", TextView.class);
        target.dialogRvNewChapterType = Utils.findRequiredViewAsType(source, R.id.dialog_rv_new_chapter_type, "field 'dialogRvNewChapterType'", RecyclerView.class);
        target.dialogConstraintNewChapter = Utils.findRequiredViewAsType(source, R.id.dialog_constraint_new_chapter, "field 'dialogConstraintNewChapter'", ConstraintLayout.class);
        target.dialogConstraintCurrencyNewChapter = Utils.findRequiredViewAsType(source, R.id.dialog_constraint_currency_new_chapter, "field 'dialogConstraintCurrencyNewChapter'", ConstraintLayout.class);
        target.dialogTvNeedNewChapter = Utils.findRequiredViewAsType(source, R.id.dialog_tv_need_new_chapter, "field 'dialogTvNeedNewChapter'", TextView.class);
        target.dialogTvDiscountNewChapter = Utils.findRequiredViewAsType(source, R.id.dialog_tv_discount_new_chapter, "field 'dialogTvDiscountNewChapter'", TextView.class);
        closeView = Utils.findRequiredView(source, R.id.dialog_iv_close_new_purchase, "method 'onclick'");
        // The debouncing listener ignores a tap that arrives before the previous one has been
        // handled, so a quick double tap reaches onclick only once.
        closeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onclick(v);
            }
        });
    }

    @Override
    public void unbind() {
        BookPurchaseDialog target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Clearing every field drops the dialog's references to its views.
        target.dialogTvNewPurchaseChaptername = null;
        target.dialogTvNewPurchaseTitle = null;
        target.dialogTvAutopurchaseNewChapter = null;
        target.tvPurchaseNewChapter = null;
        target.dialogTvCurrencyNewChapter = null;
        target.dialogRvNewChapterType = null;
        target.dialogConstraintNewChapter = null;
        target.dialogConstraintCurrencyNewChapter = null;
        target.dialogTvNeedNewChapter = null;
        target.dialogTvDiscountNewChapter = null;

        // Removing the listener drops the button's reference to target through the anonymous
        // class.
        closeView.setOnClickListener(null);
        closeView = null;
    }
}

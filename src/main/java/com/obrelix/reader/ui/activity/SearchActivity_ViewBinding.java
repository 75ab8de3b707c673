/*
 * Binds SearchActivity's view fields by id and routes taps on the delete icon and the cancel
 * button to onSearchClick. Both listeners are DebouncingOnClickListener, which ignores a repeat
 * click that arrives before the previous one has been handled. The clickable views are kept in
 * fields so that unbind can remove their listeners. unbind works once and throws on a second call.
 */
package com.obrelix.reader.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obrelix.reader.R;

public class SearchActivity_ViewBinding implements Unbinder {

    private SearchActivity target;
    private View editDeleteView;
    private View cancelView;

    public SearchActivity_ViewBinding(SearchActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public SearchActivity_ViewBinding(SearchActivity searchActivity, View source) {
        this.target = searchActivity;

        searchActivity.layout = Utils.findRequiredViewAsType(source, R.id.activity_search_layout, "field 'layout'", LinearLayout.class);
        searchActivity.editLayout = Utils.findRequiredViewAsType(source, R.id.activity_search_edit_layout, "field 'editLayout'", LinearLayout.class);
        searchActivity.editText = Utils.findRequiredViewAsType(source, R.id.activity_search_keywords, "field 'editText'", EditText.class);

        // The delete icon is both the editDelete field and a click target, so it is found once and
        // then cast.
        View view = Utils.findRequiredView(
                source, R.id.activity_search_edit_delete, "field 'editDelete' and method 'onSearchClick'");
        searchActivity.editDelete = Utils.castView(view, R.id.activity_search_edit_delete, "field 'editDelete'", ImageView.class);
        editDeleteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                searchActivity.onSearchClick(clicked);
            }
        });

        // The cancel button has no field in the activity. It is kept here only so its listener can
        // be removed later.
        view = Utils.findRequiredView(source, R.id.activity_search_cancel, "method 'onSearchClick'");
        cancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                searchActivity.onSearchClick(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        SearchActivity searchActivity = this.target;
        if (searchActivity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        searchActivity.layout = null;
        searchActivity.editLayout = null;
        searchActivity.editText = null;
        searchActivity.editDelete = null;
        // Removing the listeners drops the activity references held by the anonymous listeners.
        this.editDeleteView.setOnClickListener((View.OnClickListener) null);
        this.editDeleteView = null;
        this.cancelView.setOnClickListener((View.OnClickListener) null);
        this.cancelView = null;
    }
}

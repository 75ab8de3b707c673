/*
 * Wires the book-info screen's views into a BookInfoActivity and sends clicks on five tappable
 * areas to its getEvent method. The constructor looks up each required view by id under a source
 * view and casts it to the field's type. It also groups the toolbar and shelf icons, and two
 * labels, into lists. Views that carry a listener are kept in this object's own fields so that
 * unbind can detach them later. unbind may run only once; it clears every activity field set here
 * and every listener attached here.
 */
package com.obrelix.reader.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obrelix.reader.R;
import com.obrelix.reader.ui.view.viewpager.ViewPager;

public class BookInfoActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled; unbind sets this to null, which is how a second unbind is
   * detected.
   */
  private BookInfoActivity target;

  /**
   * Views holding click listeners, kept only so unbind can remove them; the back and add-shelf
   * views are not stored on the activity at all.
   */
  private View startReadLayoutView;

  private View toolbarDownLayoutView;

  private View toolbarShareLayoutView;

  private View toolbarBackLayoutView;

  private View addShelfLayoutView;

  /**
   * Uses the window's decor view as the lookup root, so the activity's content must already be set
   * or the first required lookup throws.
   */
  public BookInfoActivity_ViewBinding(BookInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each required lookup throws IllegalStateException naming the field when the id is absent or
   * the view has the wrong class, so a layout change fails here rather than as a null later.
   */
  public BookInfoActivity_ViewBinding(final BookInfoActivity target, View source) {
    this.target = target;

    View view;
    target.layout = Utils.findRequiredViewAsType(source, R.id.activity_book_info_layout, "field 'layout'", RelativeLayout.class);
    target.toolBarLayout = Utils.findRequiredViewAsType(source, R.id.activity_book_info_toolbar_layout, "field 'toolBarLayout'", RelativeLayout.class);
    target.toolBarTitle = Utils.findRequiredViewAsType(source, R.id.activity_book_info_toolbar_title, "field 'toolBarTitle'", TextView.class);
    // Found untyped first so the same view can both be cast for the field and receive the
    // listener.
    view = Utils.findRequiredView(source, R.id.activity_Book_info_start_read_layout, "field 'bottomStartReadTv' and method 'getEvent'");
    target.bottomStartReadTv = Utils.castView(view, R.id.activity_Book_info_start_read_layout, "field 'bottomStartReadTv'", FrameLayout.class);
    startReadLayoutView = view;
    // The debouncing listener drops a repeat tap that arrives before the previous click is
    // handled; every handler here calls the same getEvent, which must tell sources apart by view
    // id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.getEvent(v);
      }
    });
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.activity_book_info_scrollview, "field 'scrollView'", NestedScrollView.class);
    target.scrollViewChildLayout = Utils.findRequiredViewAsType(source, R.id.activity_book_info_scrollview_child_layout, "field 'scrollViewChildLayout'", LinearLayout.class);
    target.topViewpager = Utils.findRequiredViewAsType(source, R.id.activity_book_info_top_viewpager, "field 'topViewpager'", ViewPager.class);
    target.bottomViewpager = Utils.findRequiredViewAsType(source, R.id.activity_book_info_bottom_viewpager, "field 'bottomViewpager'", ViewPager.class);
    target.activityBookInfoLinearBottom = Utils.findRequiredViewAsType(source, R.id.activity_book_info_linear_bottom, "field 'activityBookInfoLinearBottom'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.activity_book_info_toolbar_down_layout, "field 'activityBookInfoToolbarDownLayout' and method 'getEvent'");
    target.activityBookInfoToolbarDownLayout = Utils.castView(view, R.id.activity_book_info_toolbar_down_layout, "field 'activityBookInfoToolbarDownLayout'", RelativeLayout.class);
    toolbarDownLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.getEvent(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_book_info_toolbar_share_layout, "field 'activityBookInfoToolbarShareLayout' and method 'getEvent'");
    target.activityBookInfoToolbarShareLayout = Utils.castView(view, R.id.activity_book_info_toolbar_share_layout, "field 'activityBookInfoToolbarShareLayout'", RelativeLayout.class);
    toolbarShareLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.getEvent(v);
      }
    });
    // The back area has no field on the activity; only its click is bound.
    view = Utils.findRequiredView(source, R.id.activity_book_info_toolbar_back_layout, "method 'getEvent'");
    toolbarBackLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.getEvent(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_Book_info_add_shelf_layout, "method 'getEvent'");
    addShelfLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.getEvent(v);
      }
    });
    // Order is back, down, share, add-shelf, so any code indexing imageViewList depends on it;
    // required lookups never return null, so the filter keeps all four.
    target.imageViewList = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.activity_book_info_toolbar_back_img, "field 'imageViewList'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.activity_book_info_toolbar_down_img, "field 'imageViewList'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.activity_book_info_toolbar_share_img, "field 'imageViewList'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.activity_Book_info_add_shelf_img, "field 'imageViewList'", ImageView.class));
    // Two entries: the add-shelf label at index 0 and the start-read label at index 1.
    target.textViewList = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.activity_Book_info_add_shelf_tv, "field 'textViewList'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.activity_Book_info_start_read, "field 'textViewList'", TextView.class));
  }

  @Override
  public void unbind() {
    BookInfoActivity target = this.target;
    // Guards against a double unbind, since after the first call the stored view fields below are
    // already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references lets the activity release its views.
    target.layout = null;
    target.toolBarLayout = null;
    target.toolBarTitle = null;
    target.bottomStartReadTv = null;
    target.scrollView = null;
    target.scrollViewChildLayout = null;
    target.topViewpager = null;
    target.bottomViewpager = null;
    target.activityBookInfoLinearBottom = null;
    target.activityBookInfoToolbarDownLayout = null;
    target.activityBookInfoToolbarShareLayout = null;
    target.imageViewList = null;
    target.textViewList = null;

    // Detaching listeners stops clicks from reaching a target whose fields are now null.
    startReadLayoutView.setOnClickListener(null);
    startReadLayoutView = null;
    toolbarDownLayoutView.setOnClickListener(null);
    toolbarDownLayoutView = null;
    toolbarShareLayoutView.setOnClickListener(null);
    toolbarShareLayoutView = null;
    toolbarBackLayoutView.setOnClickListener(null);
    toolbarBackLayoutView = null;
    addShelfLayoutView.setOnClickListener(null);
    addShelfLayoutView = null;
  }
}

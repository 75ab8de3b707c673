/*
 * Binds the comic catalog screen's views into a ComicCatalogActivity and routes clicks on three
 * areas to its getEvent method. Each view is found by id under a source view, and a missing id or
 * wrong class throws IllegalStateException naming the field. The views with listeners are kept in
 * this object's fields so unbind can detach them. unbind may run only once; it nulls every
 * activity field set here and clears the three listeners.
 */
package com.obrelix.reader.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obrelix.reader.R;
import com.obrelix.reader.ui.view.screcyclerview.SCRecyclerView;

public class ComicCatalogActivity_ViewBinding implements Unbinder {
  private ComicCatalogActivity target;

  /**
   * Views that received click listeners, held only so unbind can remove them.
   */
  private View muluLayoutView;

  private View muluDangqianView;

  private View muluZhidingView;

  /**
   * Looks views up in the whole window, so the content layout must already be set.
   */
  public ComicCatalogActivity_ViewBinding(ComicCatalogActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ComicCatalogActivity_ViewBinding(final ComicCatalogActivity target, View source) {
    this.target = target;

    View view;
    target.layout = Utils.findRequiredViewAsType(source, R.id.activity_comic_catalog_layout, "field 'layout'", FrameLayout.class);
    target.backImg = Utils.findRequiredViewAsType(source, R.id.public_sns_topbar_back_img, "field 'backImg'", ImageView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.activity_comic_catalog_recyclerView, "field 'recyclerView'", SCRecyclerView.class);
    target.noResultLayout = Utils.findRequiredViewAsType(source, R.id.fragment_option_noresult, "field 'noResultLayout'", LinearLayout.class);
    target.noResultText = Utils.findRequiredViewAsType(source, R.id.fragment_option_noresult_text, "field 'noResultText'", TextView.class);
    target.fragment_comicinfo_mulu_xu = Utils.findRequiredViewAsType(source, R.id.fragment_comicinfo_mulu_xu, "field 'fragment_comicinfo_mulu_xu'", TextView.class);
    target.fragment_comicinfo_mulu_xu_img = Utils.findRequiredViewAsType(source, R.id.fragment_comicinfo_mulu_xu_img, "field 'fragment_comicinfo_mulu_xu_img'", ImageView.class);
    // Looked up untyped so the same view both fills the RelativeLayout field and takes the
    // listener.
    view = Utils.findRequiredView(source, R.id.fragment_comicinfo_mulu_layout, "field 'fragmentComicinfoMuluLayout' and method 'getEvent'");
    target.fragmentComicinfoMuluLayout = Utils.castView(view, R.id.fragment_comicinfo_mulu_layout, "field 'fragmentComicinfoMuluLayout'", RelativeLayout.class);
    muluLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.getEvent(v);
      }
    });
    target.fragment_comicinfo_mulu_zhiding_img = Utils.findRequiredViewAsType(source, R.id.fragment_comicinfo_mulu_zhiding_img, "field 'fragment_comicinfo_mulu_zhiding_img'", ImageView.class);
    target.fragmentComicinfoMuluDangqianLayout = Utils.findRequiredViewAsType(source, R.id.fragment_comicinfo_mulu_dangqian_layout, "field 'fragmentComicinfoMuluDangqianLayout'", RelativeLayout.class);
    // Only the click is bound here, yet the same id is bound again into linearLayouts below, so
    // this view must be a FrameLayout or that cast throws.
    view = Utils.findRequiredView(source, R.id.fragment_comicinfo_mulu_dangqian, "method 'getEvent'");
    muluDangqianView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.getEvent(v);
      }
    });
    // Like the one above, this id is also reused in linearLayouts and carries the same FrameLayout
    // requirement.
    view = Utils.findRequiredView(source, R.id.fragment_comicinfo_mulu_zhiding, "method 'getEvent'");
    muluZhidingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.getEvent(v);
      }
    });
    // Index 0 is the dangqian view and index 1 the zhiding view; required lookups never return
    // null, so both are always present.
    target.linearLayouts = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.fragment_comicinfo_mulu_dangqian, "field 'linearLayouts'", FrameLayout.class),
        Utils.findRequiredViewAsType(source, R.id.fragment_comicinfo_mulu_zhiding, "field 'linearLayouts'", FrameLayout.class));
  }

  @Override
  public void unbind() {
    ComicCatalogActivity target = this.target;
    // A second unbind would otherwise dereference the already-nulled view fields below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Releasing the activity's view references lets the views be collected once the screen is
    // gone.
    target.layout = null;
    target.backImg = null;
    target.recyclerView = null;
    target.noResultLayout = null;
    target.noResultText = null;
    target.fragment_comicinfo_mulu_xu = null;
    target.fragment_comicinfo_mulu_xu_img = null;
    target.fragmentComicinfoMuluLayout = null;
    target.fragment_comicinfo_mulu_zhiding_img = null;
    target.fragmentComicinfoMuluDangqianLayout = null;
    target.linearLayouts = null;

    // Removing listeners stops a late click from calling getEvent on an activity whose fields are
    // now null.
    muluLayoutView.setOnClickListener(null);
    muluLayoutView = null;
    muluDangqianView.setOnClickListener(null);
    muluDangqianView = null;
    muluZhidingView.setOnClickListener(null);
    muluZhidingView = null;
  }
}

/*
 * Binds the views under a source view to fields of a ComicInfoCatalogFragment and routes clicks on
 * two frames to its getEvent method. The constructor does all lookups and listener setup in one
 * pass. unbind undoes this by nulling the fragment's fields and detaching both listeners. It may
 * run only once per binding, since a second call throws.
 */
package com.obrelix.reader.ui.fragment;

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
import com.obrelix.reader.ui.view.screcyclerview.SCRecyclerView;

//Generated code from Butter Knife. Do not modify!
public class ComicInfoCatalogFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; its being null is what marks the bindings as
   * already cleared.
   */
  private ComicInfoCatalogFragment target;

  /**
   * Kept as a plain View so unbind can detach the click listener without needing the typed field
   * on the fragment.
   */
  private View muluDangqianClickView;

  private View muluZhidingClickView;

  /**
   * Each required lookup fails with an exception naming the given field description if the id is
   * absent from source, so a layout missing any of these ids cannot be bound.
   */
  public ComicInfoCatalogFragment_ViewBinding(ComicInfoCatalogFragment target, View source) {
    this.target = target;

    View view;
    target.topLayout = Utils.findRequiredViewAsType(source, R.id.fragment_comic_info_catalog_top_layout, "field 'topLayout'", LinearLayout.class);
    target.comicNewChapterText = Utils.findRequiredViewAsType(source, R.id.fragment_comicinfo_mulu_zhuangtai, "field 'comicNewChapterText'", TextView.class);
    target.fragment_comicinfo_mulu_xu = Utils.findRequiredViewAsType(source, R.id.fragment_comicinfo_mulu_xu, "field 'fragment_comicinfo_mulu_xu'", TextView.class);
    target.fragment_comicinfo_mulu_xu_img = Utils.findRequiredViewAsType(source, R.id.fragment_comicinfo_mulu_xu_img, "field 'fragment_comicinfo_mulu_xu_img'", ImageView.class);
    target.fragment_comicinfo_mulu_layout = Utils.findRequiredViewAsType(source, R.id.fragment_comicinfo_mulu_layout, "field 'fragment_comicinfo_mulu_layout'", LinearLayout.class);
    target.fragment_comicinfo_mulu_list = Utils.findRequiredViewAsType(source, R.id.fragment_comicinfo_mulu_list, "field 'fragment_comicinfo_mulu_list'", SCRecyclerView.class);
    target.noResultLayout = Utils.findRequiredViewAsType(source, R.id.fragment_comic_info_noResult, "field 'noResultLayout'", NestedScrollView.class);
    // The view is fetched untyped first, then cast, so the same reference can be stored for
    // listener removal and also assigned to the typed field.
    view = Utils.findRequiredView(source, R.id.fragment_comicinfo_mulu_dangqian, "field 'fragmentComicinfoMuluDangqian' and method 'getEvent'");
    target.fragmentComicinfoMuluDangqian = Utils.castView(view, R.id.fragment_comicinfo_mulu_dangqian, "field 'fragmentComicinfoMuluDangqian'", FrameLayout.class);
    muluDangqianClickView = view;
    // The debouncing listener collapses rapid repeat clicks into one doClick call; the anonymous
    // class captures the constructor's target, not the field.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.getEvent(clickedView);
      }
    });
    target.fragmentComicinfoMuluZhidingImg = Utils.findRequiredViewAsType(source, R.id.fragment_comicinfo_mulu_zhiding_img, "field 'fragmentComicinfoMuluZhidingImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.fragment_comicinfo_mulu_zhiding, "field 'fragmentComicinfoMuluZhiding' and method 'getEvent'");
    target.fragmentComicinfoMuluZhiding = Utils.castView(view, R.id.fragment_comicinfo_mulu_zhiding, "field 'fragmentComicinfoMuluZhiding'", FrameLayout.class);
    muluZhidingClickView = view;
    // Both frames call the same getEvent with the clicked view as the argument.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.getEvent(clickedView);
      }
    });
    target.fragmentComicinfoMuluDangqianLayout = Utils.findRequiredViewAsType(source, R.id.fragment_comicinfo_mulu_dangqian_layout, "field 'fragmentComicinfoMuluDangqianLayout'", RelativeLayout.class);
    target.fragmentOptionNoreSultText = Utils.findRequiredViewAsType(source, R.id.fragment_option_noresult_text, "field 'fragmentOptionNoreSultText'", TextView.class);
  }

  @Override
  public void unbind() {
    // The target is copied to a local before the field is nulled, so the rest of this method still
    // works while a repeated unbind hits the exception.
    ComicInfoCatalogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topLayout = null;
    target.comicNewChapterText = null;
    target.fragment_comicinfo_mulu_xu = null;
    target.fragment_comicinfo_mulu_xu_img = null;
    target.fragment_comicinfo_mulu_layout = null;
    target.fragment_comicinfo_mulu_list = null;
    target.noResultLayout = null;
    target.fragmentComicinfoMuluDangqian = null;
    target.fragmentComicinfoMuluZhidingImg = null;
    target.fragmentComicinfoMuluZhiding = null;
    target.fragmentComicinfoMuluDangqianLayout = null;
    target.fragmentOptionNoreSultText = null;

    // Detaching the listeners drops their captured references to the fragment; the stored views
    // are then nulled too.
    muluDangqianClickView.setOnClickListener(null);
    muluDangqianClickView = null;
    muluZhidingClickView.setOnClickListener(null);
    muluZhidingClickView = null;
  }
}

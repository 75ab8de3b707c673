/*
 * Connects a MainFragment to its inflated layout. The constructor finds each required view by
 * resource id, casts it to the field's type and stores it on the fragment. For seven of these
 * views it also installs a debounced click listener that forwards to fragment.onClick, and keeps
 * the view in a field here. unbind clears every fragment field and detaches those listeners, and
 * it works only once per instance; a second call throws. A missing or wrongly typed view makes the
 * constructor throw, and the message names the field.
 */
package com.obrelix.reader.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obrelix.reader.R;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

public class MainFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound. unbind sets it to null, and that is how a repeated unbind is
   * detected.
   */
  private MainFragment target;

  /**
   * Each of the seven View fields below holds a view that got a click listener, kept so unbind can
   * remove that listener. The fragment's own fields cannot serve for this, because unbind nulls
   * them before it gets to the listeners.
   */
  private View welfareClick;

  private View noResultTryClick;

  private View searchClick;

  private View shelfWelfareClick;

  private View shelfSettClick;

  private View shelfSetClick;

  private View shelfHisClick;

  public MainFragment_ViewBinding(final MainFragment fragment, View source) {
    this.target = fragment;

    // Scratch reference reused for each clickable view. Each view is found once as a plain View,
    // then cast into the fragment field and also kept here for its listener.
    View view;
    // Doing the lookup and the cast in two steps lets one lookup serve the field, the holder field
    // and setOnClickListener. The description string is the text Butter Knife puts in the
    // exception if the id is absent.
    view = Utils.findRequiredView(source, R.id.public_main_top_select_welfare, "field 'publicMainTopSelectWelfare' and method 'onClick'");
    fragment.publicMainTopSelectWelfare = Utils.castView(view, R.id.public_main_top_select_welfare, "field 'publicMainTopSelectWelfare'", RelativeLayout.class);
    welfareClick = view;
    // DebouncingOnClickListener ignores a repeat click that arrives before the main thread has
    // finished with the first, so a fast double tap reaches fragment.onClick once. onClick then
    // tells the views apart by v.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onClick(v);
      }
    });
    // Views that get no listener go through findRequiredViewAsType, which does the lookup and the
    // cast in one call.
    fragment.layout = Utils.findRequiredViewAsType(source, R.id.fragment_public_main_layout, "field 'layout'", LinearLayout.class);
    fragment.topLayout = Utils.findRequiredViewAsType(source, R.id.fragment_public_main_store_top, "field 'topLayout'", RelativeLayout.class);
    fragment.viewPager = Utils.findRequiredViewAsType(source, R.id.fragment_pubic_main_ViewPager, "field 'viewPager'", ViewPager.class);
    fragment.noResultLayout = Utils.findRequiredViewAsType(source, R.id.fragment_option_noresult, "field 'noResultLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.fragment_option_noresult_try, "field 'noResultTry' and method 'onClick'");
    fragment.noResultTry = Utils.castView(view, R.id.fragment_option_noresult_try, "field 'noResultTry'", TextView.class);
    noResultTryClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onClick(v);
      }
    });
    fragment.noResultText = Utils.findRequiredViewAsType(source, R.id.fragment_option_noresult_text, "field 'noResultText'", TextView.class);
    fragment.topSelectLayout = Utils.findRequiredViewAsType(source, R.id.public_main_top_select_layout, "field 'topSelectLayout'", LinearLayout.class);
    fragment.topSelectSearchLayout = Utils.findRequiredViewAsType(source, R.id.public_main_top_select_search_layout, "field 'topSelectSearchLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.public_main_top_select_search, "field 'tabSearchLayout' and method 'onClick'");
    fragment.tabSearchLayout = Utils.castView(view, R.id.public_main_top_select_search, "field 'tabSearchLayout'", RelativeLayout.class);
    searchClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onClick(v);
      }
    });
    fragment.smartTabLayout = Utils.findRequiredViewAsType(source, R.id.public_main_top_select_tab, "field 'smartTabLayout'", SmartTabLayout.class);
    fragment.topShelfLayout = Utils.findRequiredViewAsType(source, R.id.public_main_top_select_shelf_layout, "field 'topShelfLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.fragment_shelf_welfare, "field 'fragment_shelf_welfare' and method 'onClick'");
    fragment.fragment_shelf_welfare = Utils.castView(view, R.id.fragment_shelf_welfare, "field 'fragment_shelf_welfare'", ImageView.class);
    shelfWelfareClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_shelf_sett, "field 'fragment_shelf_sett' and method 'onClick'");
    fragment.fragment_shelf_sett = Utils.castView(view, R.id.fragment_shelf_sett, "field 'fragment_shelf_sett'", TextView.class);
    shelfSettClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_shelf_set, "field 'fragment_shelf_set' and method 'onClick'");
    fragment.fragment_shelf_set = Utils.castView(view, R.id.fragment_shelf_set, "field 'fragment_shelf_set'", ImageView.class);
    shelfSetClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_shelf_his, "field 'fragment_shelf_his' and method 'onClick'");
    fragment.fragment_shelf_his = Utils.castView(view, R.id.fragment_shelf_his, "field 'fragment_shelf_his'", ImageView.class);
    shelfHisClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onClick(v);
      }
    });
    // Bound as a plain View with no cast, so a view of any class with this id is accepted.
    fragment.public_main_top_select_store_line = Utils.findRequiredView(source, R.id.public_main_top_select_store_line, "field 'public_main_top_select_store_line'");
  }

  @Override
  public void unbind() {
    // Read into a local so the field can be nulled before the fragment's fields are cleared.
    MainFragment target = this.target;
    if (target == null)  {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Nulling target first makes any later unbind hit the check above and throw, instead of
    // clearing twice.
    this.target = null;

    target.publicMainTopSelectWelfare = null;
    target.layout = null;
    target.topLayout = null;
    target.viewPager = null;
    target.noResultLayout = null;
    target.noResultTry = null;
    target.noResultText = null;
    target.topSelectLayout = null;
    target.topSelectSearchLayout = null;
    target.tabSearchLayout = null;
    target.smartTabLayout = null;
    target.topShelfLayout = null;
    target.fragment_shelf_welfare = null;
    target.fragment_shelf_sett = null;
    target.fragment_shelf_set = null;
    target.fragment_shelf_his = null;
    target.public_main_top_select_store_line = null;

    // Each listener is an anonymous class that captures the fragment. Removing it stops the views
    // from keeping the fragment reachable, and the holder fields are then dropped as well.
    welfareClick.setOnClickListener(null);
    welfareClick = null;
    noResultTryClick.setOnClickListener(null);
    noResultTryClick = null;
    searchClick.setOnClickListener(null);
    searchClick = null;
    shelfWelfareClick.setOnClickListener(null);
    shelfWelfareClick = null;
    shelfSettClick.setOnClickListener(null);
    shelfSettClick = null;
    shelfSetClick.setOnClickListener(null);
    shelfSetClick = null;
    shelfHisClick.setOnClickListener(null);
    shelfHisClick = null;
  }
}

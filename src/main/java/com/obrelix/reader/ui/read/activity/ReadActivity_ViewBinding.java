/*
 * Wires the reading screen's layout to a ReadActivity: it looks up views by resource id, stores
 * them in the activity's fields and lists, and routes taps on seventeen of them to the activity's
 * single onClick method. The constructor does every lookup eagerly and throws on the first id that
 * is absent or of the wrong class. unbind reverses the work by nulling every activity field and
 * then detaching each listener. It does this through references the binding keeps for itself,
 * because some clicked views have no activity field and the activity's fields are cleared first.
 */
package com.obrelix.reader.ui.read.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obrelix.reader.R;
import com.obrelix.reader.ui.read.page.PageView;
import com.obrelix.reader.ui.view.drawer.DrawerWithViewPagerLayout;
import com.obrelix.reader.ui.view.reward.RewardProgressLayout;
import com.obrelix.reader.ui.view.seekBar.DragSeekBar;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.wang.avi.AVLoadingIndicatorView;

/**
 * Implements ButterKnife's Unbinder so the activity can keep this object and call unbind when its
 * views go away; one instance covers exactly one bind and unbind cycle.
 */
public class ReadActivity_ViewBinding implements Unbinder {
  /**
   * Activity that receives the views; set by the constructor and nulled by unbind, which treats
   * the null as its already-unbound marker.
   */
  private ReadActivity target;

  /**
   * Each of these seventeen fields keeps a view that was given a click listener, so unbind can
   * detach it even when the activity holds no field for that view, as with the top back layout and
   * the two skip layouts.
   */
  private View catalogMarkImgView;
  private View topMenuView;
  private View bottomView;
  private View bottomSeekLayoutView;
  private View addCollectLayoutView;
  private View skipLastView;
  private View skipNextView;
  private View skipLastLayoutView;
  private View skipNextLayoutView;
  private View toolbarRewardView;
  private View toolbarDownView;
  private View toolbarMoreView;
  private View topBackLayoutView;
  private View changeDayNightView;
  private View directoryImageView;
  private View commentImageView;
  private View settingImageView;

  /**
   * Binds against the window's decor view, so it only succeeds once the activity's content has
   * been set; called earlier, the first required lookup throws because no view carries that id
   * yet.
   */
  public ReadActivity_ViewBinding(ReadActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Looks up every view under source in a fixed order and assigns it on target as it goes; a
   * missing id or wrong class throws out of the constructor, so the caller gets no Unbinder and
   * any fields assigned before that point stay set.
   */
  public ReadActivity_ViewBinding(final ReadActivity target, View source) {
    this.target = target;

    // Reused holder for each view that needs both a field or record and a listener, so the same
    // object is assigned, cast and wired before the next lookup overwrites it.
    View view;
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.activity_read_drawer_layout, "field 'drawerLayout'", DrawerWithViewPagerLayout.class);
    target.drawerContentLayout = Utils.findRequiredViewAsType(source, R.id.activity_read_left_drawer_layout, "field 'drawerContentLayout'", LinearLayoutCompat.class);
    target.drawerLayoutCover = Utils.findRequiredViewAsType(source, R.id.activity_read_left_drawer_catalog_mark_cover, "field 'drawerLayoutCover'", ImageView.class);
    target.drawerLayoutSmartTabLayout = Utils.findRequiredViewAsType(source, R.id.activity_read_left_drawer_catalog_mark_smartTabLayout, "field 'drawerLayoutSmartTabLayout'", SmartTabLayout.class);
    // The description string only names the field and method in the exception message when the
    // lookup fails; it has no effect on a successful bind.
    view = Utils.findRequiredView(source, R.id.activity_read_left_drawer_catalog_mark_img, "field 'drawerLayoutImg' and method 'onClick'");
    // castView checks the already found view against ImageView, so changing that widget's class in
    // the layout throws here rather than when the activity first uses the field.
    target.drawerLayoutImg = Utils.castView(view, R.id.activity_read_left_drawer_catalog_mark_img, "field 'drawerLayoutImg'", ImageView.class);
    catalogMarkImgView = view;
    // Every listener in this constructor forwards the clicked view to the same target.onClick, so
    // the activity has to tell the sources apart from that view, for example by its id. The
    // debouncing base class ignores further clicks that arrive before the main thread runs the
    // re-enable step it posts after each accepted click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.activity_read_left_drawer_catalog_mark_viewPager, "field 'viewPager'", ViewPager.class);
    target.mPvPage = Utils.findRequiredViewAsType(source, R.id.read_PageView, "field 'mPvPage'", PageView.class);
    target.pageViewLayout = Utils.findRequiredViewAsType(source, R.id.read_pageView_layout, "field 'pageViewLayout'", RelativeLayout.class);
    target.batteryLayout = Utils.findRequiredViewAsType(source, R.id.read_pageView_battery_layout, "field 'batteryLayout'", ConstraintLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.read_smartRefreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.read_recyclerView, "field 'recyclerView'", RecyclerView.class);
    // The top menu is stored as a plain View, so no castView is needed and any widget class at
    // that id satisfies the binding.
    view = Utils.findRequiredView(source, R.id.activity_read_top_menu, "field 'activity_read_top_menu' and method 'onClick'");
    target.activity_read_top_menu = view;
    topMenuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_read_bottom_view, "field 'activity_read_bottom_view' and method 'onClick'");
    target.activity_read_bottom_view = view;
    bottomView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.book_read_bottom_skip_seekBar_layout, "field 'readBottomSeekLayout' and method 'onClick'");
    target.readBottomSeekLayout = Utils.castView(view, R.id.book_read_bottom_skip_seekBar_layout, "field 'readBottomSeekLayout'", LinearLayout.class);
    bottomSeekLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.readBottomBtnLayout = Utils.findRequiredViewAsType(source, R.id.book_read_bottom_option_layout, "field 'readBottomBtnLayout'", ConstraintLayout.class);
    // book_read_bottom_skip_layout, like activity_read_firstread below, is bound as a plain View
    // with no listener, so only its presence in the layout is checked.
    target.book_read_bottom_skip_layout = Utils.findRequiredView(source, R.id.book_read_bottom_skip_layout, "field 'book_read_bottom_skip_layout'");
    target.skipSeekBar = Utils.findRequiredViewAsType(source, R.id.book_read_bottom_skip_seekBar, "field 'skipSeekBar'", DragSeekBar.class);
    view = Utils.findRequiredView(source, R.id.book_read_bottom_add_collect_layout, "field 'readAddCollectLayout' and method 'onClick'");
    target.readAddCollectLayout = Utils.castView(view, R.id.book_read_bottom_add_collect_layout, "field 'readAddCollectLayout'", LinearLayout.class);
    addCollectLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.readAddCollectText = Utils.findRequiredViewAsType(source, R.id.book_read_bottom_add_collect_title, "field 'readAddCollectText'", TextView.class);
    target.activity_read_firstread = Utils.findRequiredView(source, R.id.activity_read_firstread, "field 'activity_read_firstread'");
    target.auto_read_progress_bar = Utils.findRequiredViewAsType(source, R.id.auto_read_progress_bar, "field 'auto_read_progress_bar'", ProgressBar.class);
    target.adLayout = Utils.findRequiredViewAsType(source, R.id.activity_read_buttom_ad_layout, "field 'adLayout'", FrameLayout.class);
    target.rewardProgressLayout = Utils.findRequiredViewAsType(source, R.id.read_rewardProgressLayout, "field 'rewardProgressLayout'", RewardProgressLayout.class);
    target.bookReadLoad = Utils.findRequiredViewAsType(source, R.id.book_read_load_image, "field 'bookReadLoad'", ImageView.class);
    target.frameLayout_ad_cache = Utils.findRequiredViewAsType(source, R.id.frameLayout_ad_cache, "field 'frameLayout_ad_cache'", FrameLayout.class);
    // The click-only bindings start here: the description mentions only the method, and the
    // activity receives these views, if at all, through the lists built at the end.
    view = Utils.findRequiredView(source, R.id.book_read_bottom_skip_last, "method 'onClick'");
    skipLastView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.book_read_bottom_skip_next, "method 'onClick'");
    skipNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.book_read_bottom_skip_last_layout, "method 'onClick'");
    skipLastLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.book_read_bottom_skip_next_layout, "method 'onClick'");
    skipNextLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The three toolbar entries are bound twice, here for clicks and again below as RelativeLayout
    // members of readToolBarLayouts, so each of these ids must resolve to a RelativeLayout or the
    // later cast throws.
    view = Utils.findRequiredView(source, R.id.toolbar_into_reward, "method 'onClick'");
    toolbarRewardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.toolbar_into_down, "method 'onClick'");
    toolbarDownView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.toolbar_into_more, "method 'onClick'");
    toolbarMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_read_top_back_layout, "method 'onClick'");
    topBackLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The day-night switch, directory, comment and setting views are also collected into
    // readImageViews, so each must be an ImageView even though this lookup accepts any View.
    view = Utils.findRequiredView(source, R.id.activity_read_change_day_night, "method 'onClick'");
    changeDayNightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.book_read_bottom_directory_image, "method 'onClick'");
    directoryImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.book_read_bottom_comment_image, "method 'onClick'");
    commentImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.book_read_bottom_setting_image, "method 'onClick'");
    settingImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // listFilteringNull drops null entries, but findRequiredViewAsType never returns null, so each
    // list built here holds every argument in argument order; in drawerLayoutTextList, for
    // example, index 0 is the name view, 1 the author and 2 the status.
    target.drawerLayoutTextList = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.activity_read_left_drawer_catalog_mark_name, "field 'drawerLayoutTextList'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.activity_read_left_drawer_catalog_mark_author, "field 'drawerLayoutTextList'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.activity_read_left_drawer_catalog_mark_status, "field 'drawerLayoutTextList'", TextView.class));
    target.scRecyclerViewLayouts = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.read_SCRecyclerView_layout, "field 'scRecyclerViewLayouts'", RelativeLayout.class),
        Utils.findRequiredViewAsType(source, R.id.read_SCRecyclerView_top_Layout, "field 'scRecyclerViewLayouts'", RelativeLayout.class));
    target.readToolBarLayouts = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.toolbar_into_reward, "field 'readToolBarLayouts'", RelativeLayout.class),
        Utils.findRequiredViewAsType(source, R.id.toolbar_into_down, "field 'readToolBarLayouts'", RelativeLayout.class),
        Utils.findRequiredViewAsType(source, R.id.toolbar_into_more, "field 'readToolBarLayouts'", RelativeLayout.class));
    // Eight image views in a fixed order: the back image and the three toolbar images first, then
    // the bottom bar's directory, day-night, setting and comment images; the last four ids also
    // carry click listeners above.
    target.readImageViews = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.activity_read_top_back_image, "field 'readImageViews'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.toolbar_into_reward_image, "field 'readImageViews'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.toolbar_into_down_image, "field 'readImageViews'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.toolbar_into_more_image, "field 'readImageViews'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.book_read_bottom_directory_image, "field 'readImageViews'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.activity_read_change_day_night, "field 'readImageViews'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.book_read_bottom_setting_image, "field 'readImageViews'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.book_read_bottom_comment_image, "field 'readImageViews'", ImageView.class));
    // skip_last and skip_next are the same views given listeners above, now required to be
    // TextViews, with last at index 0 and next at index 1.
    target.readTextViews = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.book_read_bottom_skip_last, "field 'readTextViews'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.book_read_bottom_skip_next, "field 'readTextViews'", TextView.class));
    target.seekBarTips = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.book_read_bottom_skip_title, "field 'seekBarTips'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.book_read_bottom_skip_progress, "field 'seekBarTips'", TextView.class));
    // skipLoad follows the same order as readTextViews: the indicator for the last side is at
    // index 0 and the one for the next side is at index 1.
    target.skipLoad = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.book_read_bottom_skip_last_load, "field 'skipLoad'", AVLoadingIndicatorView.class),
        Utils.findRequiredViewAsType(source, R.id.book_read_bottom_skip_next_load, "field 'skipLoad'", AVLoadingIndicatorView.class));
  }

  /**
   * May run only once, after which this object is spent; the activity's bound fields read null
   * from then on, so any later use of them from the activity sees null.
   */
  @Override
  public void unbind() {
    // Copying into a local and clearing this.target before any teardown makes a second call fail
    // the null check and throw instead of repeating the work.
    ReadActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field and list the constructor assigned on target is cleared, so the activity no
    // longer holds any view from this layout through the binding's fields.
    target.drawerLayout = null;
    target.drawerContentLayout = null;
    target.drawerLayoutCover = null;
    target.drawerLayoutSmartTabLayout = null;
    target.drawerLayoutImg = null;
    target.viewPager = null;
    target.mPvPage = null;
    target.pageViewLayout = null;
    target.batteryLayout = null;
    target.refreshLayout = null;
    target.recyclerView = null;
    target.activity_read_top_menu = null;
    target.activity_read_bottom_view = null;
    target.readBottomSeekLayout = null;
    target.readBottomBtnLayout = null;
    target.book_read_bottom_skip_layout = null;
    target.skipSeekBar = null;
    target.readAddCollectLayout = null;
    target.readAddCollectText = null;
    target.activity_read_firstread = null;
    target.auto_read_progress_bar = null;
    target.adLayout = null;
    target.rewardProgressLayout = null;
    target.bookReadLoad = null;
    target.frameLayout_ad_cache = null;
    target.drawerLayoutTextList = null;
    target.scRecyclerViewLayouts = null;
    target.readToolBarLayouts = null;
    target.readImageViews = null;
    target.readTextViews = null;
    target.seekBarTips = null;
    target.skipLoad = null;

    // Listeners are removed through this binding's own fields because the activity's fields were
    // just cleared and some clicked views were never stored there. The anonymous listeners
    // captured target directly, so leaving them attached would let a tap still reach onClick after
    // unbind.
    catalogMarkImgView.setOnClickListener(null);
    catalogMarkImgView = null;
    topMenuView.setOnClickListener(null);
    topMenuView = null;
    bottomView.setOnClickListener(null);
    bottomView = null;
    bottomSeekLayoutView.setOnClickListener(null);
    bottomSeekLayoutView = null;
    addCollectLayoutView.setOnClickListener(null);
    addCollectLayoutView = null;
    skipLastView.setOnClickListener(null);
    skipLastView = null;
    skipNextView.setOnClickListener(null);
    skipNextView = null;
    skipLastLayoutView.setOnClickListener(null);
    skipLastLayoutView = null;
    skipNextLayoutView.setOnClickListener(null);
    skipNextLayoutView = null;
    toolbarRewardView.setOnClickListener(null);
    toolbarRewardView = null;
    toolbarDownView.setOnClickListener(null);
    toolbarDownView = null;
    toolbarMoreView.setOnClickListener(null);
    toolbarMoreView = null;
    topBackLayoutView.setOnClickListener(null);
    topBackLayoutView = null;
    changeDayNightView.setOnClickListener(null);
    changeDayNightView = null;
    directoryImageView.setOnClickListener(null);
    directoryImageView = null;
    commentImageView.setOnClickListener(null);
    commentImageView = null;
    settingImageView.setOnClickListener(null);
    settingImageView = null;
  }
}

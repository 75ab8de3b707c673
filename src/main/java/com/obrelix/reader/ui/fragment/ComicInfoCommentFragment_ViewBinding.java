/*
 * Connects ComicInfoCommentFragment to its inflated layout. The constructor looks up each view by
 * id in source, writes it into the fragment's matching field, and attaches click listeners on four
 * views that all call onCommentClick. Those four clickable views are also kept here, so unbind can
 * detach their listeners after clearing the fragment's fields. Binding happens once per view
 * hierarchy, and unbind may run at most once after it.
 */
package com.obrelix.reader.ui.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obrelix.reader.R;
import com.obrelix.reader.ui.view.AutoTextView;

public class ComicInfoCommentFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null here marks the binding as already released.
   */
  private ComicInfoCommentFragment target;

  private View desLayoutView;

  private View descBtnView;

  private View addCommentView;

  private View writeCommentLayoutView;

  /**
   * Each required lookup throws IllegalStateException, naming the field or method from its
   * description string, if the id is missing from source. A layout without one of these views
   * therefore fails at binding time rather than at first use.
   */
  public ComicInfoCommentFragment_ViewBinding(final ComicInfoCommentFragment target,
      View source) {
    this.target = target;

    View view;
    target.descBtnTitle = Utils.findRequiredViewAsType(source, R.id.fragment_comic_info_title, "field 'descBtnTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.fragment_comic_info_des_layout, "field 'desLayout' and method 'onCommentClick'");
    target.desLayout = view;
    desLayoutView = view;
    // DebouncingOnClickListener drops a click that arrives before the previous one has been
    // processed, so a quick double tap reaches onCommentClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onCommentClick(clickedView);
      }
    });
    target.descTv = Utils.findRequiredViewAsType(source, R.id.fragment_comic_info_des_tv, "field 'descTv'", AutoTextView.class);
    view = Utils.findRequiredView(source, R.id.fragment_comic_info_des_img, "field 'descBtn' and method 'onCommentClick'");
    // castView checks that the view already found is an ImageView, so one lookup serves both the
    // field and its listener.
    target.descBtn = Utils.castView(view, R.id.fragment_comic_info_des_img, "field 'descBtn'", ImageView.class);
    descBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onCommentClick(clickedView);
      }
    });
    target.space = Utils.findRequiredView(source, R.id.fragment_comic_comment_space, "field 'space'");
    target.commentTitle = Utils.findRequiredViewAsType(source, R.id.fragment_comic_info_comment_title, "field 'commentTitle'", TextView.class);
    target.commentLine = Utils.findRequiredView(source, R.id.public_list_line_id, "field 'commentLine'");
    target.commentRecyclerView = Utils.findRequiredViewAsType(source, R.id.activity_book_info_content_comment_container, "field 'commentRecyclerView'", RecyclerView.class);
    target.likeLine = Utils.findRequiredView(source, R.id.fragment_comic_info_content_label_line, "field 'likeLine'");
    target.recommendRecyclerView = Utils.findRequiredViewAsType(source, R.id.activity_book_info_content_label_container, "field 'recommendRecyclerView'", RecyclerView.class);
    target.list_ad_view_layout = Utils.findRequiredViewAsType(source, R.id.list_ad_view_layout, "field 'list_ad_view_layout'", FrameLayout.class);
    target.fragment_comic_info_add_comment_nums = Utils.findRequiredViewAsType(source, R.id.fragment_comic_info_add_comment_nums, "field 'fragment_comic_info_add_comment_nums'", TextView.class);
    view = Utils.findRequiredView(source, R.id.fragment_comic_info_add_comment, "field 'fragment_comic_info_add_comment' and method 'onCommentClick'");
    target.fragment_comic_info_add_comment = view;
    addCommentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onCommentClick(clickedView);
      }
    });
    // Only a click source: the fragment has no field for this view, and the reference is kept only
    // so unbind can remove the listener.
    view = Utils.findRequiredView(source, R.id.fragment_comic_info_content_write_comment_layout, "method 'onCommentClick'");
    writeCommentLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onCommentClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    ComicInfoCommentFragment target = this.target;
    // A second unbind throws instead of clearing fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.descBtnTitle = null;
    target.desLayout = null;
    target.descTv = null;
    target.descBtn = null;
    target.space = null;
    target.commentTitle = null;
    target.commentLine = null;
    target.commentRecyclerView = null;
    target.likeLine = null;
    target.recommendRecyclerView = null;
    target.list_ad_view_layout = null;
    target.fragment_comic_info_add_comment_nums = null;
    target.fragment_comic_info_add_comment = null;

    // Removing the listeners ends the views' references back to the fragment through these
    // anonymous listener classes.
    desLayoutView.setOnClickListener(null);
    desLayoutView = null;
    descBtnView.setOnClickListener(null);
    descBtnView = null;
    addCommentView.setOnClickListener(null);
    addCommentView = null;
    writeCommentLayoutView.setOnClickListener(null);
    writeCommentLayoutView = null;
  }
}

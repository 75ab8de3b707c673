/*
 * Copies each view of an inflated store row into the matching field of a
 * PublicMainAdapter.ViewHolder, and clears those fields again on unbind. The constructor looks up
 * every id with findRequiredViewAsType, which fails with the quoted field name when a view is
 * missing or has a different type. unbind works once per binding: it drops the target first, so a
 * second call finds it null and throws.
 */
package com.obrelix.reader.ui.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obrelix.reader.R;
import com.obrelix.reader.ui.view.CountDownView;

public class PublicMainAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holds the holder being filled until unbind; null here means the bindings have already been
   * cleared.
   */
  private PublicMainAdapter.ViewHolder target;

  public PublicMainAdapter$ViewHolder_ViewBinding(PublicMainAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each id and class here must agree with the @BindView field of the same name in
    // PublicMainAdapter.ViewHolder and with the row layout that onCreateHolder inflates.
    target.adapterLayout = Utils.findRequiredViewAsType(source, R.id.public_adapter_layout, "field 'adapterLayout'", RelativeLayout.class);
    target.adapterContentLayout = Utils.findRequiredViewAsType(source, R.id.public_adapter_content_layout, "field 'adapterContentLayout'", LinearLayout.class);
    target.adapterLabel = Utils.findRequiredViewAsType(source, R.id.public_adapter_label, "field 'adapterLabel'", ImageView.class);
    target.adapterTitle = Utils.findRequiredViewAsType(source, R.id.public_adapter_title, "field 'adapterTitle'", TextView.class);
    target.adapterCountTime = Utils.findRequiredViewAsType(source, R.id.public_adapter_countTime, "field 'adapterCountTime'", CountDownView.class);
    target.adapterTopMoreLayout = Utils.findRequiredViewAsType(source, R.id.public_adapter_top_more_layout, "field 'adapterTopMoreLayout'", LinearLayout.class);
    target.adapterTopRecyclerView = Utils.findRequiredViewAsType(source, R.id.public_adapter_top_recyclerView, "field 'adapterTopRecyclerView'", RecyclerView.class);
    target.adapterBottomRecyclerView = Utils.findRequiredViewAsType(source, R.id.public_adapter_bottom_recyclerView, "field 'adapterBottomRecyclerView'", RecyclerView.class);
    target.list_ad_view_layout = Utils.findRequiredViewAsType(source, R.id.list_ad_view_layout, "field 'list_ad_view_layout'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    PublicMainAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is dropped before the fields are nulled, so a repeated unbind reaches
    // the exception above rather than nulling fields twice.
    this.target = null;

    target.adapterLayout = null;
    target.adapterContentLayout = null;
    target.adapterLabel = null;
    target.adapterTitle = null;
    target.adapterCountTime = null;
    target.adapterTopMoreLayout = null;
    target.adapterTopRecyclerView = null;
    target.adapterBottomRecyclerView = null;
    target.list_ad_view_layout = null;
  }
}

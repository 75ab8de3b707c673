/*
 * Assigns the six views of ReportDialog's layout to its package-private fields by id, and unbind
 * sets them back to null. It wires no listeners, since ReportDialog attaches its own in initView,
 * and its only constructor takes an explicit root view.
 */
package com.obrelix.reader.ui.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obrelix.reader.R;

public class ReportDialog_ViewBinding implements Unbinder {
  private ReportDialog target;

  public ReportDialog_ViewBinding(ReportDialog target, View source) {
    this.target = target;

    // A missing id, or a view of the wrong class, throws IllegalStateException naming the quoted
    // field.
    target.dialogReportTvTitle = Utils.findRequiredViewAsType(source, R.id.dialog_report_tv_title, "field 'dialogReportTvTitle'", TextView.class);
    target.publicListLineId = Utils.findRequiredView(source, R.id.public_list_line_id, "field 'publicListLineId'");
    target.dialogReportRecycler = Utils.findRequiredViewAsType(source, R.id.dialog_report_recycler, "field 'dialogReportRecycler'", RecyclerView.class);
    target.dialogReportLayout = Utils.findRequiredViewAsType(source, R.id.dialog_report_layout, "field 'dialogReportLayout'", ConstraintLayout.class);
    target.dialogReportIvClose = Utils.findRequiredViewAsType(source, R.id.dialog_report_iv_close, "field 'dialogReportIvClose'", ImageView.class);
    target.dialog_report_RadioGroup = Utils.findRequiredViewAsType(source, R.id.dialog_report_RadioGroup, "field 'dialog_report_RadioGroup'", RadioGroup.class);
  }

  @Override
  public void unbind() {
    ReportDialog target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dialogReportTvTitle = null;
    target.publicListLineId = null;
    target.dialogReportRecycler = null;
    target.dialogReportLayout = null;
    target.dialogReportIvClose = null;
    target.dialog_report_RadioGroup = null;
  }
}

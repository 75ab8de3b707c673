/*
 * Shows a bottom dialog for reporting a comment on a book or a comic. showReportDialog fetches the
 * report options behind a wait dialog and builds this fragment from the raw JSON response and the
 * comment. initView creates the list, the adapter and the listeners, and initInfo, reached through
 * initData, fills them with reason rows and shield-option radio buttons. Tapping a reason row
 * sends the report with that reason and the currently checked shield type, closes this dialog, and
 * on success posts the comment on EventBus and shows a success toast.
 */
package com.obrelix.reader.ui.dialog;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.obrelix.reader.R;
import com.obrelix.reader.base.BaseDialogFragment;
import com.obrelix.reader.model.Comment;
import com.obrelix.reader.model.ReportListBean;
import com.obrelix.reader.net.HttpUtils;
import com.obrelix.reader.net.ReaderParams;
import com.obrelix.reader.ui.adapter.ReportAdapter;
import com.obrelix.reader.ui.utils.ColorsUtil;
import com.obrelix.reader.ui.utils.ImageUtil;
import com.obrelix.reader.ui.utils.MyShape;
import com.obrelix.reader.ui.utils.MyToast;
import com.obrelix.reader.ui.view.RadioButton;
import com.obrelix.reader.ui.view.screcyclerview.SCOnItemClickListener;
import com.obrelix.reader.utils.LanguageUtil;
import com.obrelix.reader.utils.SystemUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ReportDialog extends BaseDialogFragment {
    /**
     * Book id, or the comic id when the comment has no book id. A value of 0 makes both initView
     * and initData do nothing.
     */
    private long book_id;
    private int comment_id;
    /**
     * Backing list shared with reportAdapter; it is created in initView and filled in initInfo.
     */
    private List<ReportListBean.OptionsBean> list;
    private ReportAdapter reportAdapter;
    /**
     * Raw JSON from the report-popup request, parsed later by initInfo.
     */
    private String response;

    @BindView(R.id.dialog_report_iv_close)
    ImageView dialogReportIvClose;

    @BindView(R.id.dialog_report_layout)
    ConstraintLayout dialogReportLayout;

    @BindView(R.id.dialog_report_RadioGroup)
    RadioGroup dialog_report_RadioGroup;

    @BindView(R.id.dialog_report_recycler)
    RecyclerView dialogReportRecycler;

    @BindView(R.id.dialog_report_tv_title)
    TextView dialogReportTvTitle;

    @BindView(R.id.public_list_line_id)
    View publicListLineId;


    private int content_type;
    private Comment comment;

    /**
     * Shield type sent with a report. initInfo sets it to the first shield option's type, and it
     * then follows the checked radio button; it stays 0 when the response has no shield options.
     */
    private int type;

    /**
     * Leaves book_id at 0, so a dialog made this way skips its view and data setup.
     */
    public ReportDialog() {
    }

    public ReportDialog(int type, Activity activity, String response, Comment comment) {
        super(type, activity);
        this.comment = comment;
        // A comment with book_id 0 and comic_id 42, for example, gives book_id 42 and content_type
        // 2.
        this.book_id = comment.book_id == 0? comment.comic_id :comment.book_id;
        this.response = response;
        // comment_id arrives as a string; a non-numeric value makes parseInt throw
        // NumberFormatException here.
        this.comment_id = Integer.parseInt(comment.comment_id);
        this.content_type = comment.book_id == 0 ? 2 : 1;  //是1小说，2漫画
    }

    @Override
    public void initData() {
        if (book_id == 0) {
            return;
        }
        initInfo(response);
    }

    @Override
    public void initInfo(String response) {
        // An empty or null response leaves the list empty and adds no radio buttons.
        if (TextUtils.isEmpty(response))
            return;
        ReportListBean reportListBean = HttpUtils.getGson().fromJson(response, ReportListBean.class);
        // Appends into the list and adapter created by initView, so initView must have run first.
        // Both methods share the book_id guard, so when one skips its work the other does too.
        if (reportListBean.getOptions().size()>=1){
            list.addAll(reportListBean.getOptions());
            reportAdapter.notifyDataSetChanged();
        }
        if (reportListBean.getShield_option() == null) {
            return;
        }
        for (int i = 0; i < reportListBean.getShield_option().size(); i++) {
            ReportListBean.ButtonsBean buttonsBean = reportListBean.getShield_option().get(i);
            RadioButton radioButton = new RadioButton(activity);
            radioButton.setText(buttonsBean.getTitle());
            // Only the first option starts checked. Its type is copied into type so that a report
            // sent without touching the group still carries that option's type.
            if (i == 0) {
                type = buttonsBean.getType();
                radioButton.setChecked(true);
            }
            // The button's id is the option's type, which lets the checked-change listener store
            // checkedId directly as the type.
            radioButton.setId(buttonsBean.getType());
            radioButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
            radioButton.setTextColor(ColorsUtil.getFontWhiteOrBlackColor(activity));
            RadioGroup.LayoutParams buttonParams = new RadioGroup.LayoutParams
                    (RadioGroup.LayoutParams.WRAP_CONTENT, RadioGroup.LayoutParams.WRAP_CONTENT);
            buttonParams.topMargin = ImageUtil.dp2px(10f);
            dialog_report_RadioGroup.addView(radioButton, buttonParams);

        }
    }

    /**
     * Opens the wait dialog and requests report options for the comment's content type. Only a
     * successful response builds and shows the dialog, anchored at the bottom; on error the wait
     * dialog is closed and nothing is shown.
     */
    public static void showReportDialog(FragmentActivity activity, Comment comment) {
        WaitDialogUtils.showDialog(activity);
        ReaderParams params = new ReaderParams(activity);
        params.putExtraParams("content_type", comment.book_id == 0 ? 2 : 1);
        HttpUtils.getInstance().sendRequestRequestParams(activity, "/comment/report-popup", params.generateParamsJson(), new HttpUtils.ResponseListener() {
            @Override
            public void onResponse(String response) {
                WaitDialogUtils.dismissDialog();
                new ReportDialog(Gravity.BOTTOM, activity, response, comment).show(activity.getSupportFragmentManager(), "REPORT");
            }

            @Override
            public void onErrorResponse(String msg) {
                WaitDialogUtils.dismissDialog();
            }
        });
    }

    @Override
    public int initContentView() {
        return R.layout.dialog_report;
    }

    @Override
    public void initView() {
        if (book_id == 0) {
            return;
        }
        if (SystemUtil.isAppDarkMode(activity))
            dialogReportIvClose.setColorFilter(Color.WHITE);
        dialogReportLayout.setBackground(MyShape.setMyShapeRadiusWithBg(activity, ImageUtil.dp2px(activity, 5), ImageUtil.dp2px(activity, 5), 0, 0, ColorsUtil.getAppBackGroundColor(activity)));
        dialogReportRecycler.setLayoutManager(new LinearLayoutManager(activity));
        list = new ArrayList<>();
        // Each row tap submits a report at once. The reason comes from the tapped option, and the
        // shield choice comes from whatever type holds at that moment.
        reportAdapter = new ReportAdapter(list, activity, new SCOnItemClickListener<ReportListBean.OptionsBean>() {
            @Override
            public void OnItemClickListener(int section, int position, ReportListBean.OptionsBean data) {
                ReaderParams params = new ReaderParams(activity);
                params.putExtraParams("book_id", book_id);
                params.putExtraParams("comment_id", comment_id);
                params.putExtraParams("content_type", content_type);
                params.putExtraParams("reason_type", data.getReason_type().intValue());
                params.putExtraParams("type", type);
                WaitDialogUtils.showDialog(activity);
                // The dialog closes before the request is sent. The later wait-dialog, toast and
                // EventBus steps go through activity, not this fragment.
                dismissAllowingStateLoss();
                HttpUtils.getInstance().sendRequestRequestParams(activity, "/comment/report", params.generateParamsJson(), new HttpUtils.ResponseListener() {
                    @Override
                    public void onResponse(String response) {
                        // Posts the reported Comment so that EventBus subscribers can react to the
                        // report.
                        EventBus.getDefault().post(comment);

                        WaitDialogUtils.dismissDialog();
                        MyToast.ToashSuccess(activity, LanguageUtil.getString(activity, R.string.dialog_report_result));
                    }

                    @Override
                    public void onErrorResponse(String msg) {
                        WaitDialogUtils.dismissDialog();
                    }
                });
            }

            @Override
            public void OnItemLongClickListener(int section, int position, ReportListBean.OptionsBean data) {

            }
        });


        dialogReportRecycler.setAdapter(reportAdapter);
        dialogReportIvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dismissAllowingStateLoss avoids the IllegalStateException a plain dismiss throws
                // after the fragment's state has been saved.
                dismissAllowingStateLoss();
            }
        });
        dialog_report_RadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // checkedId is a button id, which initInfo set to the option's type.
                type = checkedId;
            }
        });

    }
}

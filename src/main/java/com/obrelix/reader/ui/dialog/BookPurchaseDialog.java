/*
 * Shows a bottom dialog for buying novel or comic chapters. initData fetches purchase options and
 * the balance from a buy-index endpoint, fills a two-column grid, and wires the auto-buy and
 * purchase buttons. Choosing an option runs setText, which stores the chapter count in mNum and
 * sets mFlag, so the one button means log in, recharge or buy. For novels read outside download
 * mode, a custom-count option gets its price from the server after a one-second debounce. After a
 * purchase the dialog marks chapters as bought, posts EventBus refresh events and closes.
 */
package com.obrelix.reader.ui.dialog;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obrelix.reader.R;
import com.obrelix.reader.base.BWNApplication;
import com.obrelix.reader.constant.Constant;
import com.obrelix.reader.eventbus.AdStatusRefresh;
import com.obrelix.reader.eventbus.ChapterBuyRefresh;
import com.obrelix.reader.eventbus.RefreshPageFactoryChapter;
import com.obrelix.reader.model.BookChapter;
import com.obrelix.reader.model.ComicChapter;
import com.obrelix.reader.model.Downoption;
import com.obrelix.reader.model.NewChapterPurchaseBean;
import com.obrelix.reader.model.PurchaseDialogBean;
import com.obrelix.reader.model.PurchaseItem;
import com.obrelix.reader.net.HttpUtils;
import com.obrelix.reader.net.ReaderParams;
import com.obrelix.reader.ui.activity.RechargeActivity;
import com.obrelix.reader.ui.activity.SettingActivity;
import com.obrelix.reader.ui.adapter.NewChatperPurchaseAdapter;
import com.obrelix.reader.ui.read.activity.ReadActivity;
import com.obrelix.reader.ui.read.manager.ChapterManager;
import com.obrelix.reader.ui.utils.ColorsUtil;
import com.obrelix.reader.ui.utils.ImageUtil;
import com.obrelix.reader.ui.utils.LoginTypeJudge;
import com.obrelix.reader.ui.utils.MyShape;
import com.obrelix.reader.ui.utils.MyToast;
import com.obrelix.reader.ui.utils.SoftInputUtil;
import com.obrelix.reader.ui.utils.TextStyleUtils;
import com.obrelix.reader.ui.view.SpaceItemDecoration;
import com.obrelix.reader.ui.view.screcyclerview.SCOnItemClickListener;
import com.obrelix.reader.utils.LanguageUtil;
import com.obrelix.reader.utils.ObjectBoxUtils;
import com.obrelix.reader.utils.ScreenSizeUtils;
import com.obrelix.reader.utils.ShareUtils;
import com.obrelix.reader.utils.UserUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * The dialog must be created before initData's response arrives, because that response fills list
 * and views that are bound in onCreate.
 */
public class BookPurchaseDialog extends Dialog {

    @BindView(R.id.dialog_tv_chaptername_new_purchase)
    TextView dialogTvNewPurchaseChaptername;
    @BindView(R.id.dialog_tv_title_new_purchase)
    TextView dialogTvNewPurchaseTitle;
    @BindView(R.id.dialog_tv_autopurchase_new_chapter)
    TextView dialogTvAutopurchaseNewChapter;
    @BindView(R.id.tv_purchase_new_chapter)
    TextView tvPurchaseNewChapter;
    @BindView(R.id.dialog_tv_currency_new_chapter)
    TextView dialogTvCurrencyNewChapter;
    @BindView(R.id.dialog_rv_new_chapter_type)
    RecyclerView dialogRvNewChapterType;
    @BindView(R.id.dialog_constraint_new_chapter)
    ConstraintLayout dialogConstraintNewChapter;
    @BindView(R.id.dialog_constraint_currency_new_chapter)
    ConstraintLayout dialogConstraintCurrencyNewChapter;
    @BindView(R.id.dialog_tv_need_new_chapter)
    TextView dialogTvNeedNewChapter;
    @BindView(R.id.dialog_tv_discount_new_chapter)
    TextView dialogTvDiscountNewChapter;
    /**
     * The adapter's oldPosition field holds the selected option and is updated by the item click
     * listener.
     */
    private NewChatperPurchaseAdapter newChatperPurchaseAdapter;
    /**
     * Built in onCreate and filled by initData. In novel read mode, a custom-count item is
     * inserted before the last option, so it always sits at index size-2.
     */
    private List<PurchaseItem> list;
    /**
     * mFlag is set by setText: -1 means the user must log in, 0 means the balance is too low, and
     * 1 means buy. mNum is the chapter count sent when buying.
     */
    private int mFlag, mNum;
    private final FragmentActivity activity;
    private final boolean canceledOnTouchOutside;
    private final PublicPurchaseDialog.BuySuccess buySuccess;
    private final boolean isdown;
    private String title, chapterId;
    private final int productType;
    private boolean auto_sub;
    /**
     * Balance taken from the buy-index base_info; setText compares it against the selected
     * option's total price.
     */
    private long remain;
    private boolean MyshelfDismiss;
    private int novel_type;
    private long novel_id;
    private boolean isreaderbook;
    /**
     * First chapter resolved in purchaseSuc. It is only set while null, so it keeps that chapter
     * for the dialog's lifetime and is used for the RefreshPageFactoryChapter event.
     */
    private BookChapter bookChapter;


    public BookPurchaseDialog(FragmentActivity activity, int productType, boolean isdown, PublicPurchaseDialog.BuySuccess buySuccess, boolean canceledOnTouchOutside) {
        super(activity, R.style.BottomDialog);
        this.activity = activity;
        this.productType = productType;
        this.isdown = isdown;
        this.buySuccess = buySuccess;
        this.canceledOnTouchOutside = canceledOnTouchOutside;
    }


    /**
     * Only stores the text, which onCreate reads. It must therefore be called before the dialog is
     * first shown to take effect.
     */
    public void setTitle(String title) {
        this.title = title;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.getWindow().setGravity(Gravity.BOTTOM);
        setContentView(R.layout.dialog_new_chapter_purchase);
        this.setCanceledOnTouchOutside(canceledOnTouchOutside);
        ButterKnife.bind(this);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // For comics the window does not block touches outside its bounds and is told about them,
        // so the content behind the dialog stays usable.
        if (productType == 2) {
            getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH,
                    WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH);
        }
        // Full screen width, so the dialog spans the bottom edge.
        lp.width = ScreenSizeUtils.getInstance(getContext()).getScreenWidth();
        getWindow().setAttributes(lp);//设置生效，如果不设置将采用原来的大小
        // The auto-buy switch is hidden in download mode or when recharge is disabled.
        if (isdown || !Constant.USE_Recharge()) {
            dialogTvAutopurchaseNewChapter.setVisibility(View.GONE);
        }
        // The local preference defaults to true. initData later overwrites it with the server's
        // auto_sub value if they differ.
        auto_sub = ShareUtils.getSetBoolean(getContext(), "AUTOBUY", true);
        setAutoState(auto_sub);
        dialogTvNewPurchaseChaptername.setText(title);
        list = new ArrayList<>();
        dialogConstraintNewChapter.setBackground(
                MyShape.setMyShapeRadiusWithBg(activity, 20, 20, 0, 0, ColorsUtil.getAppBgWhiteOrBlackColor(activity)));
        tvPurchaseNewChapter.setBackground(
                MyShape.setMyShape(activity, 26, ContextCompat.getColor(activity, R.color.main_color)));
        dialogConstraintCurrencyNewChapter.setBackground(MyShape.setMyshapeStroke(activity, 0, 2,
                ContextCompat.getColor(activity, R.color.white_f5)));
        dialogRvNewChapterType.addItemDecoration(new SpaceItemDecoration(ImageUtil.dp2px(activity, 12)));
        dialogRvNewChapterType.setLayoutManager(new GridLayoutManager(activity, 2, RecyclerView.VERTICAL, false));
        newChatperPurchaseAdapter = new NewChatperPurchaseAdapter(activity, list, new SCOnItemClickListener<PurchaseItem>() {
            @Override
            public void OnItemClickListener(int index, int position, PurchaseItem obj) {
                // Calling notifyDataSetChanged while RecyclerView is computing layout throws
                // IllegalStateException, so the selection change is deferred with post in that
                // case.
                if (dialogRvNewChapterType.isComputingLayout()) {
                    dialogRvNewChapterType.post(new Runnable() {
                        @Override
                        public void run() {
                            if (newChatperPurchaseAdapter.oldPosition != position) {
                                newChatperPurchaseAdapter.oldPosition = position;
                                newChatperPurchaseAdapter.notifyDataSetChanged();
                            }
                        }
                    });
                } else if (newChatperPurchaseAdapter.oldPosition != position) {
                    newChatperPurchaseAdapter.oldPosition = position;
                    newChatperPurchaseAdapter.notifyDataSetChanged();
                }
                // A preset option was chosen, so the keyboard opened by the custom item's count
                // field, found in the child at index size-2, is hidden.
                if (obj.actual_cost != null) {
                    SoftInputUtil.hideSoftInput(activity, (EditText) dialogRvNewChapterType.getChildAt(list.size() - 2).findViewById(R.id.item_et_manualnum_new_chapter_purchase));
                }
                // The custom item has no fixed cost. The label shows a bare price prompt while the
                // server computes the discount for the typed count.
                if (obj.actual_cost == null) {
                    dialogTvDiscountNewChapter.setText(LanguageUtil.getString(activity, R.string.BookPurchaseDialog_Price) + ":");
                    // Debounce. A pending message is always less than 1000 ms away, so it is
                    // removed and replaced. For example, a tap at t=0 schedules t=1000; a tap at
                    // t=300 gives delta=700, removes it and schedules t=1300, so only the last tap
                    // sends a request.
                    if (obtain != null) {
                        long delta = obtain.getWhen() - SystemClock.uptimeMillis();
                        if (delta < 1000L) {
                            discountHandler.removeMessages(obtain.what, obtain.obj);
                        }
                    }
                    obtain = Message.obtain();
                    obtain.obj = obj;
                    discountHandler.sendMessageDelayed(obtain, 1000);
                } else {
                    setTextColor(obj.getPrice_label());
                    setText(obj);
                }
            }

            @Override
            public void OnItemLongClickListener(int index, int poisition, PurchaseItem obj) {

            }
        });
        dialogRvNewChapterType.setAdapter(newChatperPurchaseAdapter);
    }

    /**
     * The last discount message queued, kept so the next tap can cancel it.
     */
    private Message obtain;

    /**
     * Built with the looper of the thread that constructs the dialog. Each message carries the
     * custom PurchaseItem, whose typed count is copied into buy_num before the price request goes
     * out.
     */
    Handler discountHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            PurchaseItem poisition = (PurchaseItem) message.obj;
            poisition.setBuy_num(poisition.etNum);
            requestDiscount(poisition);
            return false;
        }
    });

    /**
     * Posts the typed count to the computed-discount endpoint. On response, the returned num is
     * checked against the custom item's current etNum. If the user typed a new count in the
     * meantime, the request is sent again for that count, so a stale price is never shown.
     */
    private void requestDiscount(PurchaseItem poisition) {
        ReaderParams params = new ReaderParams(activity);
        params.putExtraParams("book_id", novel_id);
        params.putExtraParams("chapter_id", chapterId);
        params.putExtraParams("num", poisition.getEtNum());
        HttpUtils.getInstance().sendRequestRequestParams(activity, "/book-tag/computed-discount", params.generateParamsJson(), new HttpUtils.ResponseListener() {
            @Override
            public void onResponse(String response) {
                NewChapterPurchaseBean readJson = HttpUtils.getGson().fromJson(response, NewChapterPurchaseBean.class);
                PurchaseItem item = list.get(list.size() - 2);
                if (readJson.getNum().equals(String.valueOf(item.etNum))) {
                    setTextColor(readJson.getLabel());
                    // Integer.parseInt throws NumberFormatException if total_price is not a plain
                    // integer.
                    poisition.setTotal_price(Integer.parseInt(readJson.getTotal_price()));
                    setText(poisition);
                }else {
                    requestDiscount(item);
                }
            }

            @Override
            public void onErrorResponse(String response) {
                // No price came, but the button still takes the count of the option now selected.
                setText(poisition);
            }
        });
    }

    /**
     * Removes every '#', turns each literal backslash-n into a newline, and colours the text after
     * the first ':' in the main colour. The span end is measured in the label before cleaning. For
     * "Cost:120abcd#", endIndex is 12, the text becomes "Cost:120abcd", and the span is 5 to 8, so
     * only "120" is coloured.
     */
    private void setTextColor(String label) {
        int endIndex = label.lastIndexOf("#");
        label = label.replace("#", "");
        label = label.replace("\\n", "\n");
        TextStyleUtils textStyleUtils = new TextStyleUtils(activity, label, dialogTvDiscountNewChapter);
        int maincolor = ContextCompat.getColor(activity, R.color.main_color);
        //设置价格部分的颜色
        if (label.contains("(")) {
            textStyleUtils.setColorSpan(maincolor, label.indexOf(":") + 1, endIndex - 5).setSpanner();
        } else {
            textStyleUtils.setColorSpan(maincolor, label.indexOf(":") + 1, endIndex - 4).setSpanner();
        }
    }

    /**
     * A checked icon means auto-buy is on. The icon is drawn at 16 dp left of the text.
     */
    private void setAutoState(boolean auto_sub) {
        Drawable img;
        if (!auto_sub) {
            img = ContextCompat.getDrawable(activity, R.mipmap.icon_book_info_added);
        } else {
            img = ContextCompat.getDrawable(activity, R.mipmap.book_checked);
        }
        int iconSize = ImageUtil.dp2px(activity, 16);
        img.setBounds(0, 0, iconSize, iconSize);//必须设置图片大小，否则不显示
        dialogTvAutopurchaseNewChapter.setCompoundDrawables(img, null, null, null);
    }

    @OnClick(R.id.dialog_iv_close_new_purchase)
    public void onclick(View view) {
        if (view.getId() == R.id.dialog_iv_close_new_purchase) {
            Dismiss();
        }
    }

    /**
     * @param isdown     列表界面
     * @param downoption 列表界面购买信息
     */
    public void initData(long novel_id, String chapterId, boolean isdown, Downoption downoption, String chapter_title) {
        ReaderParams params = new ReaderParams(activity);
        String url = "";
        if (productType == 1) {
            url = "/chapter/buy-index";
            params.putExtraParams("book_id", novel_id);
        } else if (productType == 2) {
            url = "/comic-chapter/buy-index";
            params.putExtraParams("comic_id", novel_id);
        }
        novel_type = productType;
        this.novel_id = novel_id;
        this.chapterId = chapterId;
        if (isdown) {
            //下载页面
            if (novel_type != 2 && downoption != null) {
                params.putExtraParams("num", downoption.down_num + "");
                mNum = downoption.down_num;
            }
            params.putExtraParams("page_from", "down");

        } else {
            //阅读页面
            params.putExtraParams("page_from", "read");
        }
        params.putExtraParams("chapter_id", chapterId);
        HttpUtils.getInstance().sendRequestRequestParams(activity, url, params.generateParamsJson(), new HttpUtils.ResponseListener() {
            @Override
            public void onResponse(String response) {
                PurchaseDialogBean readJson = HttpUtils.getGson().fromJson(response, PurchaseDialogBean.class);
                PurchaseDialogBean.BaseInfoBean baseInfo = readJson.getBase_info();
                remain = baseInfo.getRemain();
                int auto_subInt = baseInfo.getAuto_sub();
                List<PurchaseItem> resultBean = readJson.getBuy_option();
                // Comics get all options. Novels in read mode get all options plus a custom item:
                // for options [A,B,C] the list becomes [A,B,custom,C]. Novels in download mode
                // keep only the first option, and the grid is hidden.
                if (productType == 2) {
                    list.addAll(resultBean);
                } else {
                    if (!isdown) {
                        //阅读页面显示自定义
                        list.addAll(resultBean);
                        //添加自定义下载item
                        list.add(list.size() - 1, new PurchaseItem());
                    } else {
                        //下载页面，只需展示该章，去除其他，隐藏掉列表
                        list.add(resultBean.get(0));
                        dialogRvNewChapterType.setVisibility(View.GONE);
                    }
                }
                dialogTvCurrencyNewChapter.setText(baseInfo.getGold_silver());

                //设置recyclerView的高度
                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) dialogRvNewChapterType.getLayoutParams();
                layoutParams.height = ConstraintLayout.LayoutParams.WRAP_CONTENT;
                dialogRvNewChapterType.setLayoutParams(layoutParams);
                newChatperPurchaseAdapter.notifyDataSetChanged();
                // Prices are styled from the first option returned, and it is selected by default
                // through setText.
                setTextColor(resultBean.get(0).getPrice_label());
                // In download mode the title shows the chapter title for novels, or the first
                // option's label for comics, whose grid is hidden.
                if (isdown) {
                    //下载页面不显示其他item，只显示所需章节即可
                    if (productType != 2) {
                        //购买类型为小说
                        dialogTvNewPurchaseTitle.setText(chapter_title);
                    } else {
                        //購買類型為漫畫,只顯示漫畫的那一章，让用户确认
                        dialogRvNewChapterType.setVisibility(View.GONE);
                        dialogTvNewPurchaseTitle.setText(list.get(0).getLabel());
                    }
                }
                if (!list.isEmpty()) {
                    setText(list.get(0));
                }

                // The server value wins. The icon and the AUTOBUY preference are updated only when
                // they differ from the local state.
                boolean auto = auto_subInt == 1;
                if (BookPurchaseDialog.this.auto_sub != auto) {
                    //和本地的不同，将本地的改成和服务器一样
                    BookPurchaseDialog.this.auto_sub = auto_subInt == 1;
                    setAutoState(BookPurchaseDialog.this.auto_sub);
                    //设置文件
                    ShareUtils.putSetBoolean(activity, "AUTOBUY", BookPurchaseDialog.this.auto_sub);
                }

                //自动购买开关点击，自动购买设置相关
                dialogTvAutopurchaseNewChapter.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The icon and preference take the inverted value before the field flips,
                        // so all three end up matching. The server setting is then changed through
                        // SettingActivity.Auto_sub.
                        BookPurchaseDialog.this.setAutoState(!BookPurchaseDialog.this.auto_sub);
                        ShareUtils.putSetBoolean(activity, "AUTOBUY", !BookPurchaseDialog.this.auto_sub);
                        BookPurchaseDialog.this.auto_sub = !BookPurchaseDialog.this.auto_sub;
                        SettingActivity.Auto_sub(activity, isopen -> {
                            // When auto-buy is turned on for a novel the user can already afford,
                            // a reader in front is told through AdStatusRefresh.
                            if (isopen && productType == 1 && mFlag == 1) {
                                if (BWNApplication.applicationContext.getActivity() instanceof ReadActivity) {
                                    EventBus.getDefault().post(new AdStatusRefresh(true));
                                }
                            }
                        });
                    }
                });

                //购买按钮的点击
                tvPurchaseNewChapter.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Acts on the mFlag set by the last setText call. Login and recharge close
                        // the dialog only in download mode; buying closes it from purchaseSuc.
                        if (mFlag == -1) {
                            //登录
                            new LoginTypeJudge().gotoLogin(activity);
                            if (isdown) {
                                Dismiss();
                            }
                        } else if (mFlag == 0) {
                            if (Constant.USE_Recharge()) {
                                Intent intent = new Intent(activity, RechargeActivity.class);
                                intent.putExtra("isdown", isdown);
                                intent.putExtra("novel_id", BookPurchaseDialog.this.novel_id);
                                intent.putExtra("novel_type", novel_type);
                                activity.startActivity(intent);
                            }
                            if (isdown) {
                                Dismiss();
                            }
                        } else if (mFlag == 1) {
                            //购买章节 并且更新列表
                            purchaseSingleChapter(novel_id, chapterId, mNum);
                        }
                    }
                });
            }

            @Override
            public void onErrorResponse(String response) {
                Dismiss();
            }
        });
    }

    /**
     * True when opened from the reader. In download mode it decides whether chapters are updated
     * through ChapterManager's copies and the reader is refreshed.
     */
    public void setIsreaderbook(boolean isreaderbook) {
        this.isreaderbook = isreaderbook;
    }


    /**
     * The URL is chosen by productType as in initData and passed to ChapterManager together with
     * the count. The dialog is dismissed after every purchaseSuc call, even when idList is null.
     */
    public void purchaseSingleChapter(long novel_id, String chapterId, final int num) {
        ReaderParams readerParams = new ReaderParams(activity);
        String url = "";
        if (productType == 1) {
            url = "/chapter/buy";
            readerParams.putExtraParams("book_id", novel_id);
        } else if (productType == 2) {
            url = "/comic-chapter/buy";
            readerParams.putExtraParams("comic_id", novel_id);
        }
        ChapterManager.getInstance().purchaseSingleChapter(BWNApplication.applicationContext.getActivity(), url, novel_id, chapterId, num, new ChapterManager.OnPurchaseListener() {
            @Override
            public void purchaseSuc(final long[] idList) {
                if (idList != null) {
                    if (productType == 1) {
                        for (long id : idList) {
                            // Download mode outside the reader updates the stored BookChapter
                            // directly. Otherwise ChapterManager's copy is updated so the open
                            // reader sees the change.
                            if (!isreaderbook && isdown) {
                                BookChapter bookChapter = ObjectBoxUtils.getBookChapter(id);
                                if (bookChapter != null) {
                                    // 默认下载的就是非试读的了
                                    bookChapter.is_preview = 0;
                                    // chapter_path is cleared along with the preview flag, so the
                                    // stored path is no longer used for the bought chapter.
                                    bookChapter.chapter_path = null;
                                    ObjectBoxUtils.addData(bookChapter, BookChapter.class);
                                }
                            } else {
                                BookChapter chapter = ChapterManager.getInstance().getChapter(id);
                                if (chapter != null) {
                                    //设置购买成功的状态
                                    chapter.setIs_preview(0);
                                    chapter.chapter_path = null;
                                    if (bookChapter == null)
                                        bookChapter = chapter;
                                }
                                ObjectBoxUtils.addData(chapter, BookChapter.class);
                            }
                        }
                        // Download mode calls BuySuccess and refreshes the reader only when opened
                        // from it. Read mode only refreshes the reader with the first chapter
                        // bought.
                        if (isdown) {
                            MyToast.ToashSuccess(activity, LanguageUtil.getString(activity, R.string.ReadActivity_buysuccessyidown));
                            if (buySuccess != null)
                                buySuccess.buySuccess(idList, num);
                            if (isreaderbook && bookChapter != null) {
                                //通知阅读页面刷新章节
                                EventBus.getDefault().post(new RefreshPageFactoryChapter(bookChapter));

                            }
                        } else {
                            MyToast.ToashSuccess(activity, LanguageUtil.getString(activity, R.string.ReadActivity_buysuccess));
                            if (bookChapter != null)
                                //通知更新阅读数据
                                EventBus.getDefault().post(new RefreshPageFactoryChapter(bookChapter));
                        }
                    } else {
                        // Comic chapters are marked bought in ObjectBox. Then ChapterBuyRefresh is
                        // posted with the type, count and ids, and BuySuccess is called.
                        for (long id : idList) {
                            if (productType == 2) {
                                ComicChapter chapter = ObjectBoxUtils.getComicChapter(id);
                                if (chapter != null) {
                                    //设置购买成功的状态
                                    chapter.is_preview = 0;
                                    ObjectBoxUtils.addData(chapter, ComicChapter.class);
                                }
                            }
                        }
                        MyToast.ToashSuccess(activity, R.string.ReadActivity_buysuccess);
                        ChapterBuyRefresh buyRefresh = new ChapterBuyRefresh(productType, num, idList);
                        EventBus.getDefault().post(buyRefresh);
                        if (buySuccess != null)
                            buySuccess.buySuccess(idList, num);
                    }
                }
                Dismiss();
            }
        });

    }

    /**
     * Sets MyshelfDismiss before closing; the purchase flow uses this method every time it closes
     * the dialog.
     */
    public void Dismiss() {
        MyshelfDismiss = true;
        this.dismiss();
    }

    /**
     * Sets mNum from the option: a novel in read mode uses the typed count for the custom item and
     * buy_num otherwise, a novel in download mode keeps the downoption count, and a comic uses
     * buy_num. Then it picks the button text and mFlag.
     */
    private void setText(PurchaseItem poisition) {
        if (productType != 2) {
            if (!isdown) {
                mNum = poisition.actual_cost == null ? poisition.getEtNum() : poisition.getBuy_num();
            }
        } else {
            mNum = poisition.getBuy_num();
        }
        if (!UserUtils.isLogin(activity)) {
            tvPurchaseNewChapter.setText(LanguageUtil.getString(activity, R.string.ReadActivity_login_buy));
            mFlag = -1;
        } else {
            // A balance below the option's total price asks for a recharge. For example, remain 50
            // against a total of 80 gives mFlag 0, and remain 80 against 80 gives mFlag 1.
            if (remain < poisition.getTotal_price()) {
                tvPurchaseNewChapter.setText(LanguageUtil.getString(activity, R.string.ReadActivity_chongzhibuy));
                mFlag = 0;
            } else {
                tvPurchaseNewChapter.setText(LanguageUtil.getString(activity, R.string.ReadActivity_buy));
                mFlag = 1;
            }
        }
    }
}

/*
 * getDownBookChapters is the entry point. It loads the chapter list, and getDownOptions and
 * getDownOption turn it into Downoption rows, which the four-argument constructor receives.
 * initView lists them, and a tap on a row runs startDown, then down, then downNext. These steps
 * change that same Downoption object (isDowning, down_cunrrent_num, isdown, downTime) and call
 * notifyDataSetChanged after each change of state, so the row always reflects the download in
 * progress.
 */
package com.obrelix.reader.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;

import com.obrelix.reader.R;
import com.obrelix.reader.base.BaseDialogFragment;
import com.obrelix.reader.eventbus.DownOver;
import com.obrelix.reader.model.Book;
import com.obrelix.reader.model.BookChapter;
import com.obrelix.reader.model.Downoption;
import com.obrelix.reader.ui.adapter.BookDownDialogAdapter;
import com.obrelix.reader.ui.read.manager.ChapterManager;
import com.obrelix.reader.ui.utils.ColorsUtil;
import com.obrelix.reader.ui.utils.IntentClickSkipUtils;
import com.obrelix.reader.ui.utils.MyShape;
import com.obrelix.reader.ui.utils.MyToast;
import com.obrelix.reader.utils.LanguageUtil;
import com.obrelix.reader.utils.ObjectBoxUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * The download sheet of a book: ranges of chapters from the reader's chapter (or the first one).
 * Picking a range with locked chapters first opens the purchase sheet for it; then, or straight
 * away, the range's texts are fetched one after another and saved, the row showing a spinner
 * meanwhile. At the end the range is kept as a download record and DownOver is posted.
 */
public class BookDownDialogFragment extends BaseDialogFragment {

    /**
     * Each size is offered only when it is smaller than the chapters remaining. With 120 remaining
     * the rows are 50, 100 and all 120; with 80 they are 50 and all 80; with 50 there is only all
     * 50.
     */
    private static final int[] STEPS = {50, 100};

    @BindView(R.id.dialog_book_down_bg_layout)
    LinearLayout bookDownBgLayout;
    @BindView(R.id.dialog_book_down_list_layout)
    RelativeLayout bookDownListLayout;
    @BindView(R.id.dialog_book_down_list)
    ListView bookDownList;

    private Book book;
    private BookChapter bookChapter;
    private List<Downoption> downoptions;
    private BookDownDialogAdapter adapter;

    /**
     * Leaves book, bookChapter and downoptions unset; only the four-argument constructor fills
     * them.
     */
    public BookDownDialogFragment() {
    }

    public BookDownDialogFragment(FragmentActivity activity, Book book, BookChapter bookChapter, List<Downoption> downoptions) {
        super(Gravity.BOTTOM, activity);
        this.book = book;
        this.bookChapter = bookChapter;
        this.downoptions = downoptions;
    }

    public interface OnGetDownOptions {
        void onOptions(List<Downoption> downoptions);
    }

    /**
     * Loads the book's chapters and hands over the ranges that can be downloaded from chapter on.
     */
    public static void getDownBookChapters(FragmentActivity activity, Book book, BookChapter chapter, OnGetDownOptions onGetDownOptions) {
        // The wait dialog is dismissed on both the success path and the failure path.
        WaitDialogUtils.showDialog(activity);
        ChapterManager.downChapter(activity, book.book_id, new ChapterManager.DownChapter() {
            @Override
            public void success(List<BookChapter> chapterList) {
                WaitDialogUtils.dismissDialog();
                onGetDownOptions.onOptions(getDownOptions(activity, book, chapter, chapterList));
            }

            @Override
            public void fail() {
                WaitDialogUtils.dismissDialog();
                MyToast.ToashError(activity, LanguageUtil.getString(activity, R.string.book_down_error));
            }
        });
    }

    /**
     * From chapter (the first one when it is null or not in the list): the next 50 and the next 100
     * chapters where fewer than that remain past them, then all remaining ones. A range whose
     * texts are all saved already is marked downloaded.
     */
    static List<Downoption> getDownOptions(Context context, Book book, BookChapter chapter, List<BookChapter> chapterList) {
        List<Downoption> options = new ArrayList<>();
        // indexOf compares with equals; a null chapter, or one not in the list, starts the ranges
        // at index 0.
        int start = chapter == null ? -1 : chapterList.indexOf(chapter);
        if (start < 0) start = 0;
        int remaining = chapterList.size() - start;
        // An empty chapter list yields no rows at all, not even the all-chapters row.
        if (remaining <= 0) return options;
        for (int step : STEPS) {
            // Strictly less, so a step equal to the remainder is left to the all-chapters row.
            if (step < remaining) {
                options.add(getDownOption(book, chapterList, start, step, String.format(LanguageUtil.getString(context, R.string.book_down_next), step)));
            }
        }
        options.add(getDownOption(book, chapterList, start, remaining, String.format(LanguageUtil.getString(context, R.string.book_down_all), remaining)));
        return options;
    }

    private static Downoption getDownOption(Book book, List<BookChapter> chapterList, int start, int num, String label) {
        Downoption option = new Downoption();
        option.label = label;
        option.book_id = book.book_id;
        option.bookname = book.name;
        option.cover = book.cover;
        option.description = book.description;
        // The range covers indices start to start + num - 1. For example, start 10 with num 50
        // spans indices 10 through 59, and end_order comes from index 59.
        option.s_chapter = chapterList.get(start).chapter_id;
        option.down_num = num;
        option.start_order = chapterList.get(start).display_order;
        option.end_order = chapterList.get(start + num - 1).display_order;
        // Assumed true, then cleared by any chapter in the range with no chapter_path or whose
        // file is missing.
        option.isdown = true;
        for (BookChapter chapter : chapterList.subList(start, start + num)) {
            if (chapter.chapter_path == null || !new File(chapter.chapter_path).exists()) option.isdown = false;
        }
        return option;
    }

    @Override
    public int initContentView() {
        return R.layout.dialog_book_down;
    }

    @Override
    public void initView() {
        bookDownBgLayout.setBackground(MyShape.setMyShapeRadiusWithBg(activity, 8, 8, 0, 0, ColorsUtil.getAppBgWhiteOrBlackColor(activity)));
        adapter = new BookDownDialogAdapter(activity, downoptions);
        bookDownList.setAdapter(adapter);
        bookDownList.setOnItemClickListener((parent, view, position, id) -> {
            // Rows already saved or being fetched ignore taps, so the same range is never fetched
            // twice at once.
            Downoption option = downoptions.get(position);
            if (!option.isdown && !option.isDowning) startDown(option);
        });
    }

    /**
     * Opens the download-records screen and closes this sheet; dismissAllowingStateLoss does not
     * throw if the state has already been saved.
     */
    public void onBookDownDialog(View view) {
        Intent intent = IntentClickSkipUtils.BannerPushSkip(activity, IntentClickSkipUtils.ACTION_DOWN_RECORD, "", 1,
                LanguageUtil.getString(activity, R.string.down_manage));
        if (intent != null) activity.startActivity(intent);
        dismissAllowingStateLoss();
    }

    /**
     * Reloads the chapters so their locks are current; a range with locked chapters is bought
     * first, the purchase sheet telling back when it is done.
     */
    private void startDown(Downoption option) {
        // Captured once, so both callbacks use the activity that was present when the tap
        // happened.
        Activity activity = this.activity;
        ChapterManager.downChapter(activity, book.book_id, new ChapterManager.DownChapter() {
            @Override
            public void success(List<BookChapter> chapterList) {
                List<BookChapter> range = new ArrayList<>();
                boolean locked = false;
                for (BookChapter chapter : chapterList) {
                    // Collection begins at the chapter whose id equals s_chapter, and each later
                    // chapter is added until down_num are held. If no id matches, the range stays
                    // empty and down finishes at once with allOk true.
                    if (chapter.chapter_id == option.s_chapter || (!range.isEmpty() && range.size() < option.down_num)) {
                        range.add(chapter);
                        // is_preview 1 counts as a locked chapter; one such chapter is enough to
                        // send the whole range through the purchase sheet.
                        if (chapter.is_preview == 1) locked = true;
                    }
                }
                if (!locked) {
                    down(activity, option, range);
                    return;
                }
                // The purchase callback ignores ids and num and downloads the full range.
                BookPurchaseDialog purchaseDialog = new BookPurchaseDialog((FragmentActivity) activity, 1, true,
                        (ids, num) -> down(activity, option, range), true);
                // Set to true only when the sheet was opened with a reader chapter.
                purchaseDialog.setIsreaderbook(bookChapter != null);
                purchaseDialog.initData(book.book_id, option.s_chapter + "", true, option, null);
                purchaseDialog.show();
            }

            @Override
            public void fail() {
                MyToast.ToashError(activity, LanguageUtil.getString(activity, R.string.book_down_error));
            }
        });
    }

    private void down(Activity activity, Downoption option, List<BookChapter> range) {
        // Set before the first fetch so the row shows progress and the tap guard in initView
        // blocks repeat taps.
        option.isDowning = true;
        option.down_cunrrent_num = 0;
        adapter.notifyDataSetChanged();
        downNext(activity, option, range, 0, true);
    }

    /**
     * Chapters are fetched one at a time, and the next fetch starts only from the previous fetch's
     * callback. A failure sets allOk false but the remaining chapters are still tried. Only
     * successes raise down_cunrrent_num, so for 3 chapters where the second fails, the count ends
     * at 2 and allOk is false.
     */
    private void downNext(Activity activity, Downoption option, List<BookChapter> range, int index, boolean allOk) {
        if (index < range.size()) {
            ChapterManager.notfindChapter(range.get(index), ok -> {
                if (ok) option.down_cunrrent_num++;
                downNext(activity, option, range, index + 1, allOk && ok);
            });
            return;
        }
        // The record is saved whether or not every chapter succeeded, with isdown recording the
        // outcome.
        option.isDowning = false;
        option.isdown = allOk;
        option.downTime = System.currentTimeMillis();
        ObjectBoxUtils.addData(option, Downoption.class);
        adapter.notifyDataSetChanged();
        // DownOver is posted only when every chapter succeeded; otherwise an error toast is shown.
        if (allOk) {
            EventBus.getDefault().post(new DownOver());
        } else {
            MyToast.ToashError(activity, LanguageUtil.getString(activity, R.string.book_down_error));
        }
    }

    /**
     * Nothing to load here; all data arrives through the constructor.
     */
    @Override
    public void initData() {
    }

    @Override
    public void initInfo(String result) {
    }
}

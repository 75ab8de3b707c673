/*
 * A small dialog fragment anchored at the top end of the reader window offers three actions, and
 * each one dismisses the dialog when done. The bookmark action takes the current page from the
 * scroll adapter or the page loader according to isScroll, builds a BookMarkBean from it and
 * stores it through ObjectBoxUtils. The details action starts BookInfoActivity with the book id,
 * and the share action passes the id to MyShare. Every dismissal, whatever its cause, is forwarded
 * to the OnDismiss callback given in the constructor.
 */
package com.obrelix.reader.ui.read.dialog;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.obrelix.reader.R;
import com.obrelix.reader.model.Book;
import com.obrelix.reader.model.BookChapter;
import com.obrelix.reader.model.BookMarkBean;
import com.obrelix.reader.ui.activity.BookInfoActivity;
import com.obrelix.reader.ui.read.activity.ReadActivity;
import com.obrelix.reader.ui.read.adapter.ReadBookVerAdapter;
import com.obrelix.reader.ui.read.manager.ChapterManager;
import com.obrelix.reader.ui.read.page.PageLoader;
import com.obrelix.reader.ui.read.page.TxtPage;
import com.obrelix.reader.ui.utils.ImageUtil;
import com.obrelix.reader.ui.utils.MyToast;
import com.obrelix.reader.utils.MyShare;
import com.obrelix.reader.utils.ObjectBoxUtils;

/**
 * The reader's "more" menu under the top bar: bookmark the page read, the book's details, share
 * the book. onDismiss runs when it closes.
 */
public class ReadHeadMoreDialog extends DialogFragment {
    private final ReadActivity activity;
    private final Book book;
    /**
     * Chooses which source holds the current page: the vertical adapter when true, the page loader
     * otherwise.
     */
    private final boolean isScroll;
    private final PageLoader pageLoader;
    private final ReadBookVerAdapter adapter;
    /**
     * May be null; onDismiss checks before calling it.
     */
    private final OnDismiss onDismiss;

    public ReadHeadMoreDialog(ReadActivity activity, Book book, boolean isScroll, PageLoader pageLoader, ReadBookVerAdapter adapter, OnDismiss onDismiss) {
        this.activity = activity;
        this.book = book;
        this.isScroll = isScroll;
        this.pageLoader = pageLoader;
        this.adapter = adapter;
        this.onDismiss = onDismiss;
        setStyle(STYLE_NO_TITLE, R.style.ReadDialog);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_read_head_more, container, false);
        view.findViewById(R.id.read_more_mark).setOnClickListener(v -> {
            addBookMark();
            dismiss();
        });
        view.findViewById(R.id.read_more_info).setOnClickListener(v -> {
            Intent intent = new Intent(activity, BookInfoActivity.class);
            intent.putExtra("book_id", book.book_id);
            intent.putExtra("From", "ReadActivity");
            startActivity(intent);
            dismiss();
        });
        view.findViewById(R.id.read_more_share).setOnClickListener(v -> {
            new MyShare(activity).setFlag(1).setId(book.book_id).Share();
            dismiss();
        });
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Placement is done in onStart, once the dialog and its window exist; the dialog is pinned
        // to the top end corner.
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.TOP | Gravity.END;
        // The vertical offset is the activity's isNotchEnable value plus 50 dp converted to
        // pixels, so an isNotchEnable of 0 leaves just the 50 dp.
        params.y = activity.isNotchEnable + ImageUtil.dp2px(activity, 50);
        params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
    }

    /**
     * Marks the page being read: its chapter, its position and its first words.
     */
    private void addBookMark() {
        // The page comes from whichever view mode is active; either source may hold null.
        TxtPage page = isScroll ? adapter.currentTxtPage : pageLoader.mCurPage;
        BookChapter chapter = page == null ? null : ChapterManager.getInstance().getChapter(page.chapterId);
        // A missing page, or a chapter that cannot be found, ends the method with no mark stored
        // and no toast.
        if (chapter == null) return;
        BookMarkBean mark = new BookMarkBean();
        mark.book_id = book.book_id;
        mark.chapter_id = chapter.chapter_id;
        mark.chapter_title = chapter.chapter_title;
        // The page's begin offset is stored, the same kind of value ChapterManager.getReadPosition
        // maps back to a page index.
        mark.coordinate = page.begin;
        StringBuilder content = new StringBuilder();
        // Skips the title lines and gathers trimmed body lines, each followed by a space, until at
        // least 60 characters are held or the lines run out; the last line can push past 60, e.g.
        // lines of 40 and 30 characters give 72 before the final trim.
        for (int i = page.titleLines; i < page.lines.size() && content.length() < 60; i++) content.append(page.lines.get(i).trim()).append(' ');
        // Trimming drops the trailing space left by the loop; with no body lines the content is
        // empty.
        mark.content = content.toString().trim();
        mark.addtime = System.currentTimeMillis();
        ObjectBoxUtils.addData(mark, BookMarkBean.class);
        MyToast.ToashSuccess(activity, R.string.read_mark_added);
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // Runs for every dismissal, including those made by the three actions.
        if (onDismiss != null) onDismiss.onDismiss();
    }

    public interface OnDismiss {
        void onDismiss();
    }
}

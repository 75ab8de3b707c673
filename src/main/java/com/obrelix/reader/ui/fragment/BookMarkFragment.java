/*
 * Shows a book's bookmarks and lets the user open or delete them. initView must run before
 * initData, since it finds the list and the noResult view that initData uses. initData reloads
 * every mark from ObjectBox each time, and delete calls it again after removing one. open may
 * first post EventBus events to the reading screen, then points the book at the mark's chapter and
 * calls ChapterManager.openBook with the mark id, using the chapters already in memory or a fresh
 * download.
 */
package com.obrelix.reader.ui.fragment;

import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obrelix.reader.R;
import com.obrelix.reader.base.BaseFragment;
import com.obrelix.reader.eventbus.BookCatalogMarkRefresh;
import com.obrelix.reader.eventbus.BookEndRecommendRefresh;
import com.obrelix.reader.model.Book;
import com.obrelix.reader.model.BookChapter;
import com.obrelix.reader.model.BookMarkBean;
import com.obrelix.reader.ui.dialog.PublicDialog;
import com.obrelix.reader.ui.read.manager.ChapterManager;
import com.obrelix.reader.utils.LanguageUtil;
import com.obrelix.reader.utils.ObjectBoxUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * A book's bookmarks, newest first. A tap opens the reader at the mark (a reader already open
 * closes first); a long press offers to delete it.
 */
public class BookMarkFragment extends BaseFragment<Object> {
    private final Book book;
    private final boolean isFromRead;
    /**
     * Replaced as a whole from storage on every initData; it is never edited item by item.
     */
    private final List<BookMarkBean> marks = new ArrayList<>();
    private final MarkAdapter adapter = new MarkAdapter();
    /**
     * Found in initView; initData reads it, so it must not run first.
     */
    private View noResult;

    public BookMarkFragment(Book book, boolean isFromRead) {
        this.book = book;
        this.isFromRead = isFromRead;
    }

    @Override
    public int initContentView() {
        return R.layout.fragment_book_mark;
    }

    @Override
    public void initView() {
        RecyclerView list = mView.findViewById(R.id.fragment_book_mark_list);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        noResult = mView.findViewById(R.id.fragment_option_noresult);
    }

    @Override
    public void initData() {
        marks.clear();
        // Reading from storage each time means a mark added or removed elsewhere shows up on the
        // next reload.
        marks.addAll(ObjectBoxUtils.getBookMarkBeans(book.book_id));
        adapter.notifyDataSetChanged();
        noResult.setVisibility(marks.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * Opens the reader anew at the mark, with the open book's chapters when this is that book.
     */
    private void open(BookMarkBean mark) {
        if (isFromRead) {
            BookEndRecommendRefresh close = new BookEndRecommendRefresh();
            close.isFinish = true;
            // The finish event goes out before the catalog refresh and before the new reader
            // opens.
            EventBus.getDefault().post(close);
            EventBus.getDefault().post(new BookCatalogMarkRefresh(true));
        }
        ChapterManager manager = ChapterManager.getInstance();
        // Set before either branch runs, so openBook sees the mark's chapter whether the chapters
        // come from memory or the network.
        book.current_chapter_id = mark.chapter_id;
        // The in-memory chapters are reused only for the same book_id and a non-empty list.
        if (manager.baseBook != null && manager.baseBook.book_id == book.book_id && !manager.mChapterList.isEmpty()) {
            manager.openBook(activity, book, manager.mChapterList, mark.mark_id);
        } else {
            // The download is asynchronous; the book opens later, from inside the callback.
            ChapterManager.downChapter(activity, book.book_id, new ChapterManager.DownChapter() {
                @Override
                public void success(List<BookChapter> chapterList) {
                    manager.openBook(activity, book, chapterList, mark.mark_id);
                }

                @Override
                public void fail() {
                    // When the download fails the book still opens, with a null chapter list.
                    manager.openBook(activity, book, null, mark.mark_id);
                }
            });
        }
    }

    private void delete(BookMarkBean mark) {
        // The title is empty; only a positive answer deletes, and a cancel leaves the marks
        // untouched.
        PublicDialog.publicDialogVoid(activity, "", LanguageUtil.getString(activity, R.string.read_bookmark_delete),
                LanguageUtil.getString(activity, R.string.ReadActivity_isaddBookselfno), LanguageUtil.getString(activity, R.string.read_more_mark_delete), confirm -> {
                    if (confirm) {
                        ObjectBoxUtils.removeBookMark(mark.mark_id);
                        // A full reload, not a single-row removal, so the list and the empty-state
                        // view update together.
                        initData();
                    }
                });
    }

    class MarkAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_book_mark, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            BookMarkBean mark = marks.get(position);
            ((TextView) holder.itemView.findViewById(R.id.item_book_mark_title)).setText(mark.chapter_title);
            ((TextView) holder.itemView.findViewById(R.id.item_book_mark_content)).setText(mark.content);
            ((TextView) holder.itemView.findViewById(R.id.item_book_mark_time)).setText(DateFormat.format("yyyy-MM-dd HH:mm", mark.addtime));
            // A tap opens the reader at this mark.
            holder.itemView.setOnClickListener(v -> open(mark));
            holder.itemView.setOnLongClickListener(v -> {
                delete(mark);
                // Returning true consumes the long press, so no click fires after it.
                return true;
            });
        }

        @Override
        public int getItemCount() {
            return marks.size();
        }
    }
}

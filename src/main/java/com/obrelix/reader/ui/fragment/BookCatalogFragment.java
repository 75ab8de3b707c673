/*
 * Lists a book's chapters and opens the tapped one. initData takes the chapters from
 * ChapterManager when it already holds this book, or downloads them; either way they pass through
 * show, which copies them, applies the current order and scrolls to the chapter being read. The
 * asc flag is state shared by show, setOrder and open: the displayed list is reversed whenever asc
 * is false, and open undoes that before handing the list to the reader. Each tap either posts an
 * EventBus event to the running reader or starts reading through ChapterManager.openBook.
 */
package com.obrelix.reader.ui.fragment;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.obrelix.reader.R;
import com.obrelix.reader.base.BaseFragment;
import com.obrelix.reader.constant.Constant;
import com.obrelix.reader.eventbus.RefreshPageFactoryChapter;
import com.obrelix.reader.model.Book;
import com.obrelix.reader.model.BookChapter;
import com.obrelix.reader.ui.read.activity.ReadActivity;
import com.obrelix.reader.ui.read.manager.ChapterManager;
import com.obrelix.reader.ui.view.screcyclerview.SCRecyclerView;
import com.obrelix.reader.utils.InternetUtils;
import com.obrelix.reader.utils.LanguageUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * A book's chapter list. From the reader (isFromRead) a chapter opens in the open reader;
 * otherwise the reader starts at it. Locked chapters show their price, the chapter being read
 * is marked.
 */
public class BookCatalogFragment extends BaseFragment<Object> {
    @BindView(R.id.fragment_book_catalog_layout)
    ConstraintLayout layout;
    @BindView(R.id.fragment_book_catalog_recyclerview)
    SCRecyclerView scRecyclerView;
    @BindView(R.id.fragment_option_noresult)
    LinearLayout noResultLayout;
    @BindView(R.id.fragment_option_noresult_text)
    TextView noResultText;

    private final Book book;
    private final boolean isFromRead;
    private final List<BookChapter> chapters = new ArrayList<>();
    /**
     * True shows chapters in the order they arrive; false keeps the chapters list reversed.
     */
    private boolean asc = true;
    private final CatalogAdapter adapter = new CatalogAdapter();

    public BookCatalogFragment(Book book, boolean isFromRead) {
        this.book = book;
        this.isFromRead = isFromRead;
    }

    @Override
    public int initContentView() {
        return R.layout.fragment_book_catalog;
    }

    @Override
    public void initView() {
        scRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
        scRecyclerView.setPullRefreshEnabled(false);
        scRecyclerView.setLoadingMoreEnabled(false);
        scRecyclerView.setAdapter(adapter);
    }

    /**
     * The open book's chapters when this is that book, else the list from the server.
     */
    @Override
    public void initData() {
        ChapterManager manager = ChapterManager.getInstance();
        // The in-memory list is reused only for the same book_id and only when it is non-empty;
        // otherwise a fresh download is made.
        if (manager.baseBook != null && manager.baseBook.book_id == book.book_id && !manager.mChapterList.isEmpty()) {
            show(manager.mChapterList);
        } else {
            ChapterManager.downChapter(activity, book.book_id, new ChapterManager.DownChapter() {
                @Override
                public void success(List<BookChapter> chapterList) {
                    show(chapterList);
                }

                @Override
                public void fail() {
                    // On failure an empty list still goes through show, so the no-result panel
                    // appears instead of a blank page.
                    show(new ArrayList<>());
                }
            });
        }
    }

    private void show(List<BookChapter> list) {
        // The download callback can arrive after the view is gone; returning early keeps bound
        // views from being touched.
        if (isViewDestroyed || scRecyclerView == null) return;
        // The list is copied, never kept, so reversing it does not reorder ChapterManager's
        // mChapterList.
        chapters.clear();
        chapters.addAll(list);
        if (!asc) Collections.reverse(chapters);
        adapter.notifyDataSetChanged();
        noResultLayout.setVisibility(chapters.isEmpty() ? View.VISIBLE : View.GONE);
        // The empty-state text says chapters are updating when online, and "no network" otherwise.
        noResultText.setText(LanguageUtil.getString(activity, InternetUtils.internet(activity) ? R.string.chapterupdateing : R.string.splashactivity_nonet));
        // The loop does not break, so if the id appears twice the last match wins. A match at
        // index 12 puts row 12 at the top with offset 0.
        for (int i = 0; i < chapters.size(); i++) {
            if (chapters.get(i).chapter_id == book.current_chapter_id) {
                ((LinearLayoutManager) scRecyclerView.getLayoutManager()).scrollToPositionWithOffset(i, 0);
            }
        }
    }

    /**
     * Turns the order around; the callback hears whether it changed and whether it is now
     * ascending.
     */
    public void setOrder(OnOrder onOrder) {
        // With an empty list nothing flips; the callback then gets changed = false and the
        // unchanged order.
        boolean changed = !chapters.isEmpty();
        if (changed) {
            asc = !asc;
            Collections.reverse(chapters);
            adapter.notifyDataSetChanged();
        }
        onOrder.onOrder(changed, asc);
    }

    private void open(BookChapter chapter) {
        if (isFromRead) {
            RefreshPageFactoryChapter event = new RefreshPageFactoryChapter(chapter);
            // The flag marks the jump as coming from the catalog for whoever handles the event.
            event.isFromCatalog = true;
            EventBus.getDefault().post(event);
            // When the catalog lives in its own activity, finishing it returns the user to the
            // reader that receives the event.
            if (!(activity instanceof ReadActivity)) activity.finish();
        } else {
            // A copy is put back in ascending order so the reader always gets the natural chapter
            // sequence, whatever the display shows.
            List<BookChapter> list = new ArrayList<>(chapters);
            if (!asc) Collections.reverse(list);
            book.current_chapter_id = chapter.chapter_id;
            // Resetting PagePos makes the chapter open at its first page.
            chapter.PagePos = 0;
            ChapterManager.getInstance().openBook(activity, book, list);
        }
    }

    public interface OnOrder {
        void onOrder(boolean changed, boolean asc);
    }

    /**
     * Binds rows straight from the fragment's chapters list, so every reorder there needs
     * notifyDataSetChanged.
     */
    class CatalogAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // ViewHolder is abstract, so an empty anonymous subclass is used; the row views are
            // looked up on each bind.
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_book_catalog, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            BookChapter chapter = chapters.get(position);
            TextView title = holder.itemView.findViewById(R.id.item_book_catalog_title);
            TextView price = holder.itemView.findViewById(R.id.item_book_catalog_price);
            title.setText(chapter.chapter_title);
            // Colour priority: the current chapter first, then chapters already read (is_read ==
            // 1), then all others.
            int color = chapter.chapter_id == book.current_chapter_id ? R.color.main_color : chapter.is_read == 1 ? R.color.gray_9 : R.color.black_3;
            title.setTextColor(ContextCompat.getColor(activity, color));
            // A price shows only when is_preview == 1 and the price string is non-empty, for
            // example "15" followed by a space and the currency unit.
            boolean locked = chapter.is_preview == 1 && !TextUtils.isEmpty(chapter.chapter_price);
            price.setVisibility(locked ? View.VISIBLE : View.GONE);
            if (locked) price.setText(chapter.chapter_price + " " + Constant.getCurrencyUnit(activity));
            holder.itemView.setOnClickListener(v -> open(chapter));
        }

        @Override
        public int getItemCount() {
            return chapters.size();
        }
    }
}

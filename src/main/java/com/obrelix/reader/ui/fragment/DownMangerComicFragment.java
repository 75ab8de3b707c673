/*
 * Lists downloaded works in one of two modes, fixed in initView from the intent: books from
 * ObjectBox Downoption records, or comics from the list saved under "ComicDown". initData rebuilds
 * the entries (and, for books, the covered chapter orders) from storage, trims the marks to
 * entries still present and refreshes the views. A long tap toggles a mark; onViewClicked either
 * toggles marking all or deletes the marked entries' data and reloads. onResume reloads so changes
 * made in other screens show up on return.
 */
package com.obrelix.reader.ui.fragment;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.obrelix.reader.R;
import com.obrelix.reader.base.BaseFragment;
import com.obrelix.reader.model.BaseBookComic;
import com.obrelix.reader.model.Downoption;
import com.obrelix.reader.ui.activity.BookInfoActivity;
import com.obrelix.reader.ui.activity.ComicDownActivity;
import com.obrelix.reader.ui.activity.ComicInfoActivity;
import com.obrelix.reader.utils.LanguageUtil;
import com.obrelix.reader.utils.ObjectBoxUtils;
import com.obrelix.reader.utils.ShareUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The download manager: the comics with downloaded chapters (kept by ComicDownActivity), or, when
 * the intent's "Extra" is true, the books with download records (kept by BookDownDialogFragment).
 * A tap opens the work, a long tap marks it; the bottom bar marks all and deletes the marked
 * records, with a book's saved chapter texts.
 */
public class DownMangerComicFragment extends BaseFragment<Object> {

    FrameLayout layout;
    LinearLayout mFragmentBookshelfNoresult;
    ListView mActivityDownmangerList;
    TextView fragment_option_noresult_text;
    LinearLayout bottomLayout;
    TextView chooseAllText;
    View line;
    TextView deleteText;

    /**
     * Holds books in book mode as well, filled with book_id and name.
     */
    private final List<BaseBookComic> comics = new ArrayList<>();
    /**
     * Entries the user has marked; initData trims it so it only ever holds entries still listed.
     */
    private final Set<BaseBookComic> marked = new HashSet<>();
    private BaseAdapter adapter;
    /**
     * True for book mode, read once from the intent; a missing "Extra" means comic mode.
     */
    private boolean books;
    /** Per book, the display orders of the chapters its download records cover. */
    private final Map<Long, Set<Integer>> bookChapters = new HashMap<>();

    @Override
    public int initContentView() {
        return R.layout.fragment_down_manager;
    }

    @Override
    public void initView() {
        books = activity.getIntent().getBooleanExtra("Extra", false);
        chooseAllText.setText(LanguageUtil.getString(activity, R.string.shelf_choose_all));
        deleteText.setText(LanguageUtil.getString(activity, R.string.shelf_delete));
        fragment_option_noresult_text.setText(LanguageUtil.getString(activity, R.string.DownMangerComicFragment_none));
        adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return comics.size();
            }

            @Override
            public Object getItem(int position) {
                return comics.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View row = convertView != null ? convertView
                        : getLayoutInflater().inflate(android.R.layout.simple_list_item_2, parent, false);
                BaseBookComic comic = comics.get(position);
                ((TextView) row.findViewById(android.R.id.text1)).setText(comic.name);
                ((TextView) row.findViewById(android.R.id.text2)).setText(String.format(LanguageUtil.getString(activity,
                        R.string.DownMangerComicFragment_count), books ? bookChapters.get(comic.book_id).size()
                        : ComicDownActivity.getDownloaded(activity, comic.comic_id).size()));
                // Marked rows are tinted to show the selection.
                row.setBackgroundColor(ContextCompat.getColor(activity, marked.contains(comic) ? R.color.main_color_f0e5 : R.color.white));
                return row;
            }
        };
        mActivityDownmangerList.setAdapter(adapter);
        // A tap opens the matching details screen with the entry's id.
        mActivityDownmangerList.setOnItemClickListener((parent, view, position, id) ->
                startActivity(books ? new Intent(activity, BookInfoActivity.class).putExtra("book_id", comics.get(position).book_id)
                        : new Intent(activity, ComicInfoActivity.class).putExtra("comic_id", comics.get(position).comic_id)));
        mActivityDownmangerList.setOnItemLongClickListener((parent, view, position, id) -> {
            // remove returns false when the entry was not marked, and it is then added, so each
            // long tap toggles the mark.
            if (!marked.remove(comics.get(position))) marked.add(comics.get(position));
            adapter.notifyDataSetChanged();
            return true;
        });
    }

    @Override
    public void initData() {
        comics.clear();
        if (books) {
            bookChapters.clear();
            // One entry per book, while every record adds its chapter range to that book's set.
            for (Downoption option : ObjectBoxUtils.getDownoptionList()) {
                BaseBookComic book = new BaseBookComic();
                book.book_id = option.book_id;
                book.name = option.bookname;
                // An equal entry already listed is not added again, so a book with several records
                // appears once.
                if (!comics.contains(book)) comics.add(book);
                Set<Integer> orders = bookChapters.computeIfAbsent(option.book_id, id -> new HashSet<>());
                // The range includes both ends: 3 to 7 adds 3, 4, 5, 6 and 7. Overlapping records
                // such as 1–5 and 4–8 merge into 8 orders, and a range with end below start adds
                // nothing.
                for (int order = option.start_order; order <= option.end_order; order++) orders.add(order);
            }
        } else {
            comics.addAll(ShareUtils.getDataList(activity, "ComicDown", BaseBookComic.class));
        }
        // Marks on entries that vanished from storage are dropped, which keeps marked a subset of
        // comics.
        marked.retainAll(comics);
        boolean empty = comics.isEmpty();
        mFragmentBookshelfNoresult.setVisibility(empty ? View.VISIBLE : View.GONE);
        // The bottom bar is hidden when there is nothing to mark or delete.
        bottomLayout.setVisibility(empty ? View.GONE : View.VISIBLE);
        adapter.notifyDataSetChanged();
    }

    public void onViewClicked(View view) {
        if (view.getId() == R.id.public_recycleview_buttom_1) {
            // Because marked is a subset of comics, equal sizes mean all are marked, so this tap
            // clears them; otherwise it marks all.
            if (marked.size() == comics.size()) {
                marked.clear();
            } else {
                marked.addAll(comics);
            }
            adapter.notifyDataSetChanged();
        } else if (!marked.isEmpty()) {
            for (BaseBookComic comic : marked) {
                if (books) {
                    // the chapter texts ChapterManager saved for the book
                    File[] files = new File(activity.getFilesDir(), "book/" + comic.book_id).listFiles();
                    // listFiles returns null when the book's folder does not exist, hence the
                    // guard.
                    if (files != null) for (File file : files) file.delete();
                    ObjectBoxUtils.removeDownoptions(comic.book_id);
                } else {
                    // Writing null under the comic's own key clears its stored downloaded-chapter
                    // data.
                    ShareUtils.putString(activity, "ComicDown_" + comic.comic_id, null);
                }
            }
            // Comics must be saved back before reloading, or initData would read the old list and
            // the deleted entries would return. Book mode reloads straight from the ObjectBox
            // records just removed.
            comics.removeAll(marked);
            if (!books) ShareUtils.setDataList(activity, "ComicDown", comics);
            initData();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // adapter is null until initView has run; after that, every return to this screen reloads
        // from storage.
        if (adapter != null) initData();
    }
}

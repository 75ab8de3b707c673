/*
 * Loads /book/info for the book from the extra. It shows the finished or ongoing status and fills
 * a list from the first label group of the reply. The inline adapter and initInfo share the books
 * list, and initInfo refreshes the adapter after replacing its contents. Every way out goes
 * through finish, which posts a BookEndRecommendRefresh event. openBook posts one with isFinish
 * set and raises bookChosen first, so finish then skips the plain event.
 */
package com.obrelix.reader.ui.activity;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obrelix.reader.R;
import com.obrelix.reader.base.BaseActivity;
import com.obrelix.reader.eventbus.BookEndRecommendRefresh;
import com.obrelix.reader.model.BaseBookComic;
import com.obrelix.reader.model.Book;
import com.obrelix.reader.model.InfoBookItem;
import com.obrelix.reader.ui.utils.MyGlide;
import com.obrelix.reader.utils.LanguageUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Shown past a book's last page (extra "book"): whether the book is finished and the books
 * /book/info recommends with it. Choosing one closes the reader and opens that book's page;
 * going back lets the reader show this screen again later.
 */
public class BookEndRecommendActivity extends BaseActivity {
    /**
     * The inline adapter and initInfo share this list. initInfo clears and refills it, then
     * notifies the adapter.
     */
    private final List<BaseBookComic> books = new ArrayList<>();
    private Book book;
    private TextView status;
    private TextView label;
    /**
     * Raised only by openBook, and it keeps finish from posting a second, plain event.
     */
    private boolean bookChosen;

    @Override
    public int initContentView() {
        hasTopBar = true;
        return R.layout.activity_book_end_recommend;
    }

    @Override
    public void initView() {
        book = (Book) intent.getSerializableExtra("book");
        titleView.setText(book.name);
        status = findViewById(R.id.book_end_status);
        label = findViewById(R.id.book_end_label);
        RecyclerView list = findViewById(R.id.book_end_list);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return new RecyclerView.ViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_book_end_recommend, parent, false)) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                BaseBookComic item = books.get(position);
                MyGlide.GlideImageNoSize(activity, item.getCover(), holder.itemView.findViewById(R.id.item_book_end_cover));
                ((TextView) holder.itemView.findViewById(R.id.item_book_end_name)).setText(item.getName());
                ((TextView) holder.itemView.findViewById(R.id.item_book_end_description)).setText(item.description);
                // The row opens the book_id of the item bound at this position.
                holder.itemView.setOnClickListener(v -> openBook(item.book_id));
            }

            @Override
            public int getItemCount() {
                return books.size();
            }
        });
    }

    @Override
    public void initData() {
        // Asks for the current book's info by its id. initInfo reads the reply as an InfoBookItem.
        readerParams.putExtraParams("book_id", book.book_id);
        httpUtils.sendRequestRequestParams(activity, "/book/info", readerParams.generateParamsJson(), responseListener);
    }

    @Override
    public void initInfo(String response) {
        InfoBookItem info = gson.fromJson(response, InfoBookItem.class);
        // Only an is_finished of "1" shows the finished text. A missing book or any other value
        // shows ongoing.
        status.setText(LanguageUtil.getString(activity, info.book != null && "1".equals(info.book.is_finished) ? R.string.read_end_finished : R.string.read_end_ongoing));
        books.clear();
        // Only the first label group is used. When there is none, or its list is null, the list
        // stays empty and the label keeps its old text.
        if (info.label != null && !info.label.isEmpty() && info.label.get(0).getList() != null) {
            label.setText(info.label.get(0).getLabel());
            books.addAll(info.label.get(0).getList());
        }
        ((RecyclerView) findViewById(R.id.book_end_list)).getAdapter().notifyDataSetChanged();
    }

    /**
     * The isFinish event goes out before the new screen starts, and bookChosen is raised before
     * finish runs, so this path posts only that one event.
     */
    private void openBook(long bookId) {
        bookChosen = true;
        BookEndRecommendRefresh close = new BookEndRecommendRefresh();
        close.isFinish = true;
        EventBus.getDefault().post(close);
        startActivity(new Intent(activity, BookInfoActivity.class).putExtra("book_id", bookId));
        finish();
    }

    /**
     * Leaving without choosing a book posts a new event without isFinish set.
     */
    @Override
    public void finish() {
        if (!bookChosen) EventBus.getDefault().post(new BookEndRecommendRefresh());
        super.finish();
    }

    @Override
    public void onThemeChanged() {
    }
}

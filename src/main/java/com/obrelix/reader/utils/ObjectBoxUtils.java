/*
 * Wraps the ObjectBox store in static reads, writes, removals and queries, one per entity type.
 * Each call fetches the store again through box(), so a missing store gives empty lists, null
 * objects and writes that do nothing, instead of exceptions. Each query is built, run once and
 * closed by try-with-resources, which releases it even when the query method throws.
 */
package com.obrelix.reader.utils;

import com.obrelix.reader.base.BWNApplication;
import com.obrelix.reader.model.Book;
import com.obrelix.reader.model.BookChapter;
import com.obrelix.reader.model.BookMarkBean;
import com.obrelix.reader.model.BookMarkBean_;
import com.obrelix.reader.model.Book_;
import com.obrelix.reader.model.Comic;
import com.obrelix.reader.model.ComicChapter;
import com.obrelix.reader.model.Comic_;
import com.obrelix.reader.model.Downoption;
import com.obrelix.reader.model.Downoption_;
import com.obrelix.reader.pay.GoogleOrder;
import com.obrelix.reader.pay.PayPurchaseToken;
import com.obrelix.reader.pay.PayPurchaseToken_;

import java.util.ArrayList;
import java.util.List;

import io.objectbox.Box;
import io.objectbox.BoxStore;
import io.objectbox.query.Query;

/**
 * The app's local database (ObjectBox). Where the store could not be opened
 * (BWNApplication.getBoxStore() is null, as on Arm hosts), it behaves as an empty store: reads
 * find nothing and writes are dropped.
 */
public class ObjectBoxUtils {

    /**
     * Returns null when either the application object or its store is missing. Every method here
     * checks for that null before touching a box.
     */
    private static <T> Box<T> box(Class<T> cls) {
        BWNApplication application = BWNApplication.applicationContext;
        BoxStore store = application == null ? null : application.getBoxStore();
        return store == null ? null : store.boxFor(cls);
    }

    /**
     * Gives null both for a missing store and for an id with no stored object, so callers cannot
     * tell the two cases apart.
     */
    private static <T> T get(Class<T> cls, long id) {
        Box<T> box = box(cls);
        return box == null ? null : box.get(id);
    }

    /**
     * Without a store this gives a new empty list rather than null, so callers can iterate the
     * result without a check.
     */
    private static <T> List<T> all(Class<T> cls) {
        Box<T> box = box(cls);
        return box == null ? new ArrayList<>() : box.getAll();
    }

    /**
     * Inserts the object, or replaces the stored one with the same id.
     */
    public static <T> void addData(T data, Class<T> cls) {
        Box<T> box = box(cls);
        // A null object is ignored instead of being passed to put.
        if (box != null && data != null) box.put(data);
    }

    public static Book getBook(long bookId) {
        return get(Book.class, bookId);
    }

    public static Comic getComic(long comicId) {
        return get(Comic.class, comicId);
    }

    public static BookChapter getBookChapter(long chapterId) {
        return get(BookChapter.class, chapterId);
    }

    public static ComicChapter getComicChapter(long chapterId) {
        return get(ComicChapter.class, chapterId);
    }

    public static BookMarkBean getBookMarkBean(long markId) {
        return get(BookMarkBean.class, markId);
    }

    /**
     * The bookmarks of a book, newest first.
     */
    public static List<BookMarkBean> getBookMarkBeans(long bookId) {
        Box<BookMarkBean> box = box(BookMarkBean.class);
        if (box == null) return new ArrayList<>();
        // Only marks whose book_id matches are selected. find builds the result list before the
        // query is closed, so the list can still be used after the method returns.
        try (Query<BookMarkBean> query = box.query(BookMarkBean_.book_id.equal(bookId)).orderDesc(BookMarkBean_.addtime).build()) {
            return query.find();
        }
    }

    public static void removeBookMark(long markId) {
        Box<BookMarkBean> box = box(BookMarkBean.class);
        if (box != null) box.remove(markId);
    }

    /**
     * The books on the shelf (is_collect 1), unsorted.
     */
    public static List<Book> getBookShelfData() {
        Box<Book> box = box(Book.class);
        if (box == null) return new ArrayList<>();
        try (Query<Book> query = box.query(Book_.is_collect.equal(1)).build()) {
            return query.find();
        }
    }

    /**
     * The comics on the shelf (is_collect 1), unsorted.
     */
    public static List<Comic> getComicShelfData() {
        Box<Comic> box = box(Comic.class);
        if (box == null) return new ArrayList<>();
        try (Query<Comic> query = box.query(Comic_.is_collect.equal(1)).build()) {
            return query.find();
        }
    }

    /**
     * The book download records, the latest download first.
     */
    public static List<Downoption> getDownoptionList() {
        Box<Downoption> box = box(Downoption.class);
        if (box == null) return new ArrayList<>();
        try (Query<Downoption> query = box.query().orderDesc(Downoption_.downTime).build()) {
            return query.find();
        }
    }

    public static void removeDownoptions(long bookId) {
        Box<Downoption> box = box(Downoption.class);
        if (box == null) return;
        try (Query<Downoption> query = box.query(Downoption_.book_id.equal(bookId)).build()) {
            // Deletes every download record of the book in one query removal. A book with no
            // records removes nothing.
            query.remove();
        }
    }

    public static List<GoogleOrder> getGoogleOrderList() {
        return all(GoogleOrder.class);
    }

    public static void removeGoogleOrder(long orderId) {
        Box<GoogleOrder> box = box(GoogleOrder.class);
        if (box != null) box.remove(orderId);
    }

    public static PayPurchaseToken getPayPurchaseToken(String purchaseToken) {
        Box<PayPurchaseToken> box = box(PayPurchaseToken.class);
        // A null token returns null before any query is built.
        if (box == null || purchaseToken == null) return null;
        try (Query<PayPurchaseToken> query = box.query(PayPurchaseToken_.purchaseToken.equal(purchaseToken)).build()) {
            // findFirst gives one match or null. If several records share the token, only one of
            // them is returned.
            return query.findFirst();
        }
    }

    public static List<PayPurchaseToken> getPayPurchaseTokenList() {
        return all(PayPurchaseToken.class);
    }
}

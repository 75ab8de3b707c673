/*
 * Checks that ObjectBoxUtils works without a database. The application's BoxStore is closed and
 * set to null. After that, writes for books, comics and purchase tokens, and an order removal,
 * must all return without throwing. Every read must then find nothing: the lookups return null and
 * the lists are empty.
 */
package com.obrelix.reader.utils;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.obrelix.reader.base.BWNApplication;
import com.obrelix.reader.model.Book;
import com.obrelix.reader.model.Comic;
import com.obrelix.reader.pay.PayPurchaseToken;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import io.objectbox.BoxStore;

@RunWith(RobolectricTestRunner.class)
@Config(application = BWNApplication.class)
public class ObjectBoxUtilsTest {

    @Test
    public void withoutAStoreReadsFindNothingAndWritesAreDropped() {
        BoxStore store = BWNApplication.applicationContext.getBoxStore();
        // Closes the existing store before dropping the reference to it.
        if (store != null) store.close();
        BWNApplication.applicationContext.setBoxStore(null);

        // Both entities are marked as collected, so they would appear in the shelf lists if the
        // writes had been stored.
        Book book = new Book();
        book.book_id = 5;
        book.is_collect = 1;
        ObjectBoxUtils.addData(book, Book.class);
        Comic comic = new Comic();
        comic.comic_id = 6;
        comic.is_collect = 1;
        ObjectBoxUtils.addData(comic, Comic.class);
        ObjectBoxUtils.addData(new PayPurchaseToken("t1", false), PayPurchaseToken.class);
        ObjectBoxUtils.removeGoogleOrder(1);

        assertNull(ObjectBoxUtils.getBook(5));
        assertNull(ObjectBoxUtils.getComic(6));
        assertTrue(ObjectBoxUtils.getBookShelfData().isEmpty());
        assertTrue(ObjectBoxUtils.getComicShelfData().isEmpty());
        assertNull(ObjectBoxUtils.getPayPurchaseToken("t1"));
        assertTrue(ObjectBoxUtils.getPayPurchaseTokenList().isEmpty());
        assertTrue(ObjectBoxUtils.getGoogleOrderList().isEmpty());
    }
}

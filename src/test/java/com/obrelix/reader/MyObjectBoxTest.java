/*
 * Checks that the ObjectBox model keeps Book and BookChapter whole. The test opens a store in a
 * temporary folder. roundTrip fills each declared instance field of a fresh entity with a value
 * made from its position, puts it twice under the id the box reads from the entity, then compares
 * every field of the copy it reads back. The store is closed in finally even when an assertion
 * fails.
 */
package com.obrelix.reader;

import static org.junit.Assert.assertEquals;

import com.obrelix.reader.model.Book;
import com.obrelix.reader.model.BookChapter;

import org.junit.Assume;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import io.objectbox.Box;
import io.objectbox.BoxStore;

@RunWith(RobolectricTestRunner.class)
public class MyObjectBoxTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void storeKeepsEveryFieldOfBooksAndChapters() throws Exception {
        String arch = System.getProperty("os.arch");
        // Skips rather than fails on other architectures, where the native library would not load.
        Assume.assumeTrue("ObjectBox's JVM library is served for Linux x86_64 only",
                "amd64".equals(arch) || "x86_64".equals(arch));
        BoxStore store = MyObjectBox.builder().baseDirectory(tmp.newFolder()).build();
        try {
            roundTrip(store.boxFor(Book.class), new Book());
            roundTrip(store.boxFor(BookChapter.class), new BookChapter());
        } finally {
            store.close();
        }
    }

    /**
     * Gives every field its own value, puts the entity under its own (server) id twice and checks
     * that one copy comes back with every field equal.
     */
    private static <T> void roundTrip(Box<T> box, T entity) throws IllegalAccessException {
        // n counts only instance fields, so each field gets its own value: the third such field
        // gets its name plus "3", 1003L or 103.
        int n = 0;
        for (Field f : entity.getClass().getDeclaredFields()) {
            if (Modifier.isStatic(f.getModifiers()) || f.isSynthetic()) continue;
            n++;
            // A field of any other type falls through to the AssertionError, so a new field type
            // needs its own branch here.
            if (f.getType() == String.class) f.set(entity, f.getName() + n);
            else if (f.getType() == long.class) f.setLong(entity, 1000L + n);
            else if (f.getType() == int.class) f.setInt(entity, 100 + n);
            else if (f.getType() == boolean.class) f.setBoolean(entity, true);
            else throw new AssertionError("no test value for " + f);
        }
        // The id is read from the entity itself, so it is the value its long id field got above.
        // Both puts must return that id and leave one object, which shows a second put replaces
        // the first.
        long id = box.getId(entity);
        assertEquals(id, box.put(entity));
        assertEquals(id, box.put(entity));
        assertEquals(1, box.count());
        T read = box.get(id);
        for (Field f : entity.getClass().getDeclaredFields()) {
            if (Modifier.isStatic(f.getModifiers()) || f.isSynthetic()) continue;
            // The values are boxed, so ints, longs and booleans are compared by value through
            // equals.
            assertEquals(f.getName(), f.get(entity), f.get(read));
        }
    }
}

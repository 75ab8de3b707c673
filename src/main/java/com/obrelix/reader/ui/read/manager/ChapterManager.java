package com.obrelix.reader.ui.read.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.obrelix.reader.R;
import com.obrelix.reader.base.BWNApplication;
import com.obrelix.reader.model.Book;
import com.obrelix.reader.model.BookChapter;
import com.obrelix.reader.net.HttpUtils;
import com.obrelix.reader.net.ReaderParams;
import com.obrelix.reader.ui.read.activity.ReadActivity;
import com.obrelix.reader.ui.read.page.PageLoader;
import com.obrelix.reader.ui.read.page.TxtPage;
import com.obrelix.reader.ui.utils.MyToast;
import com.obrelix.reader.utils.InternetUtils;
import com.obrelix.reader.utils.LanguageUtil;
import com.obrelix.reader.utils.ObjectBoxUtils;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * The open book and its chapters: fetches the chapter list (/chapter/catalog) and chapter texts
 * (/chapter/text), keeps bought chapters' texts in files (chapter_path), buys chapters and starts
 * the reader. A chapter still locked (is_preview 1) keeps no file, so its text is fetched again
 * once it is bought.
 */
public class ChapterManager {
    private static ChapterManager instance;

    public Book baseBook;
    public List<BookChapter> mChapterList = new ArrayList<>();
    /** True while a chapter text is being fetched. */
    public boolean IsGetChapter;
    private GetChapterInterface getChapterInterface;

    public static synchronized ChapterManager getInstance() {
        if (instance == null) instance = new ChapterManager();
        return instance;
    }

    /**
     * Loads the chapter list, then opens the reader at the book's current chapter.
     */
    public void openBook(Activity activity, Book book) {
        downChapter(activity, book.book_id, new DownChapter() {
            @Override
            public void success(List<BookChapter> chapterList) {
                openBook(activity, book, chapterList);
            }

            @Override
            public void fail() {
                openBook(activity, book, null);
            }
        });
    }

    public void openBook(Activity activity, Book book, List<BookChapter> chapterList) {
        openBook(activity, book, chapterList, 0);
    }

    /**
     * Makes the book and its chapters the open ones, at the book's current chapter (the first
     * when the list lacks it), and starts the reader; markId, when not 0, is the bookmark it
     * opens at.
     */
    public void openBook(Activity activity, Book book, List<BookChapter> chapterList, long markId) {
        // With no chapters, a toast says the chapters are updating when online, or that there is
        // no network when offline. The reader is not started, and the open book and list stay as
        // they were.
        if (chapterList == null || chapterList.isEmpty()) {
            MyToast.ToashError(activity, LanguageUtil.getString(activity, InternetUtils.internet(activity) ? R.string.chapterupdateing : R.string.splashactivity_nonet));
            return;
        }
        baseBook = book;
        // A copy, so later changes to the caller's list do not reach the open book.
        mChapterList = new ArrayList<>(chapterList);
        BookChapter current = getChapter(book.current_chapter_id);
        // getChapter can fall back to the store and return a chapter outside this list. Only one
        // from the list is kept; otherwise the first chapter is used.
        if (current == null || !mChapterList.contains(current)) current = mChapterList.get(0);
        book.current_chapter_id = current.chapter_id;
        book.current_chapter_displayOrder = current.display_order;
        // The chapter count only ever grows here.
        book.total_chapter = Math.max(book.total_chapter, mChapterList.size());
        Intent intent = new Intent(activity, ReadActivity.class);
        // 0 means no bookmark, and no extra is sent.
        if (markId != 0) intent.putExtra("mark_id", markId);
        activity.startActivity(intent);
    }

    public BookChapter getChapter(long chapterId) {
        for (BookChapter chapter : mChapterList) {
            if (chapter.chapter_id == chapterId) return chapter;
        }
        // Id 0 stands for no chapter and is not looked up in the store.
        return chapterId == 0 ? null : ObjectBoxUtils.getBookChapter(chapterId);
    }

    /**
     * Opens the chapter in the page loader; from the catalog it opens at the chapter's start.
     */
    public void openCurrentChapter(Activity activity, boolean isFromCatalog, long chapterId, PageLoader pageLoader) {
        BookChapter chapter = getChapter(chapterId);
        if (chapter == null || pageLoader == null) {
            MyToast.ToashError(activity, LanguageUtil.getString(activity, R.string.chapterupdateing));
            return;
        }
        // Opening from the catalog drops the saved position, so the chapter opens at its start.
        if (isFromCatalog) chapter.PagePos = 0;
        pageLoader.openChapter(chapter);
    }

    public void setGetChapterInterface(GetChapterInterface getChapterInterface) {
        this.getChapterInterface = getChapterInterface;
    }

    /**
     * Makes sure the chapter's text is there: from its file, else from the server. finish(false)
     * when it could not be had.
     */
    public static void notfindChapter(BookChapter chapter, ChapterDownload download) {
        Context context = BWNApplication.applicationContext;
        // Text already in memory is kept and the file is not read again. An unreadable file clears
        // the path, and the text is fetched from the server.
        if (chapter.chapter_path != null) {
            try {
                if (chapter.chapter_text == null) {
                    chapter.chapter_text = new String(Files.readAllBytes(new File(chapter.chapter_path).toPath()), StandardCharsets.UTF_8);
                }
                // On this path finish is called at once; the GetChapterInterface is not told and
                // IsGetChapter is not set.
                download.finish(true);
                return;
            } catch (Exception e) {
                chapter.chapter_path = null;
            }
        }
        ChapterManager manager = getInstance();
        manager.IsGetChapter = true;
        ReaderParams params = new ReaderParams(context);
        params.putExtraParams("book_id", chapter.book_id);
        params.putExtraParams("chapter_id", chapter.chapter_id);
        HttpUtils.getInstance().sendRequestRequestParams(BWNApplication.applicationContext.getActivity(), "/chapter/text", params.generateParamsJson(), new HttpUtils.ResponseListener() {
            @Override
            public void onResponse(String response) {
                BookChapter got = HttpUtils.getGson().fromJson(response, BookChapter.class);
                // Missing text becomes empty, so the file write and later readers never get null.
                chapter.chapter_text = got.chapter_text == null ? "" : got.chapter_text;
                chapter.chapter_title = got.chapter_title;
                chapter.is_preview = got.is_preview;
                chapter.chapter_price = got.chapter_price;
                chapter.chapter_coin_price = got.chapter_coin_price;
                chapter.comment_num = got.comment_num;
                chapter.last_chapter = got.last_chapter;
                chapter.next_chapter = got.next_chapter;
                // Only unlocked chapters get a file. A failed write leaves the path null, so the
                // text is fetched again next time.
                if (chapter.is_preview == 0) {
                    File file = new File(context.getFilesDir(), "book/" + chapter.book_id + "/" + chapter.chapter_id + ".txt");
                    try {
                        file.getParentFile().mkdirs();
                        Files.write(file.toPath(), chapter.chapter_text.getBytes(StandardCharsets.UTF_8));
                        chapter.chapter_path = file.getPath();
                    } catch (Exception ignored) {
                    }
                }
                // The chapter is stored either way, with or without a file.
                ObjectBoxUtils.addData(chapter, BookChapter.class);
                done(true);
            }

            @Override
            public void onErrorResponse(String error) {
                done(false);
            }

            private void done(boolean ok) {
                manager.IsGetChapter = false;
                // The listener hears of the chapter on success and on failure alike, before
                // finish.
                if (manager.getChapterInterface != null) manager.getChapterInterface.getChapter(chapter);
                download.finish(ok);
            }
        });
    }

    /**
     * The index of the page a reading position (an offset in the chapter text) falls on.
     */
    public int getReadPosition(int pagePos, List<TxtPage> pages) {
        // The index is that of the last page starting at or before the offset. With page starts 0,
        // 800 and 1650, offset 1000 gives 1. An offset of 0 or less, or an empty list, gives 0.
        int index = 0;
        if (pagePos <= 0) return index;
        for (int i = 0; i < pages.size(); i++) {
            if (pages.get(i).begin <= pagePos) index = i;
        }
        return index;
    }

    /**
     * Buys chapters at url (/chapter/buy or /comic-chapter/buy): chapterId one id or several
     * comma-separated, num -1 for those, or the count of locked chapters to buy from it. The
     * bought ids go to the listener.
     */
    public void purchaseSingleChapter(Activity activity, String url, long bookId, String chapterId, int num, OnPurchaseListener listener) {
        // Without an activity, the application context makes the params.
        ReaderParams params = new ReaderParams(activity != null ? activity : BWNApplication.applicationContext);
        // Comic chapter URLs send the id as comic_id.
        params.putExtraParams(url.startsWith("/comic") ? "comic_id" : "book_id", bookId);
        params.putExtraParams("chapter_id", chapterId);
        params.putExtraParams("num", num);
        HttpUtils.getInstance().sendRequestRequestParams(activity, url, params.generateParamsJson(), new HttpUtils.ResponseListener() {
            @Override
            public void onResponse(String response) {
                JsonArray ids = JsonParser.parseString(response).getAsJsonObject().getAsJsonArray("chapter_ids");
                // When there is no chapter_ids array, the listener gets an empty one. On a failed
                // request the listener is not called.
                long[] bought = new long[ids == null ? 0 : ids.size()];
                for (int i = 0; i < bought.length; i++) bought[i] = ids.get(i).getAsLong();
                listener.purchaseSuc(bought);
            }

            @Override
            public void onErrorResponse(String error) {
            }
        });
    }

    /**
     * Fetches the book's chapter list (/chapter/catalog); chapters already stored keep their
     * reading position, read mark and, while bought, their text file. fail() when it could not
     * be had.
     */
    public static void downChapter(Activity activity, long bookId, DownChapter downChapter) {
        ReaderParams params = new ReaderParams(activity != null ? activity : BWNApplication.applicationContext);
        params.putExtraParams("book_id", bookId);
        HttpUtils.getInstance().sendRequestRequestParams(activity, "/chapter/catalog", params.generateParamsJson(), new HttpUtils.ResponseListener() {
            @Override
            public void onResponse(String response) {
                List<BookChapter> list = new ArrayList<>();
                for (JsonElement item : JsonParser.parseString(response).getAsJsonObject().getAsJsonArray("chapter_list")) {
                    BookChapter chapter = HttpUtils.getGson().fromJson(item, BookChapter.class);
                    // The book id is set from the request, not taken from the item.
                    chapter.book_id = bookId;
                    BookChapter stored = ObjectBoxUtils.getBookChapter(chapter.chapter_id);
                    if (stored != null) {
                        chapter.PagePos = stored.PagePos;
                        chapter.is_read = stored.is_read;
                        // A chapter still locked keeps no file path, so its text is fetched again
                        // once bought.
                        if (chapter.is_preview == 0) chapter.chapter_path = stored.chapter_path;
                    }
                    // The stored chapter is replaced by this merged one, so the catalog's fields
                    // win over the stored ones.
                    ObjectBoxUtils.addData(chapter, BookChapter.class);
                    list.add(chapter);
                }
                downChapter.success(list);
            }

            @Override
            public void onErrorResponse(String error) {
                downChapter.fail();
            }
        });
    }

    public interface ChapterDownload {
        void finish(boolean ok);
    }

    public interface OnPurchaseListener {
        void purchaseSuc(long[] chapterIds);
    }

    public interface DownChapter {
        void success(List<BookChapter> chapterList);

        void fail();
    }

    public interface GetChapterInterface {
        void getChapter(BookChapter chapter);
    }
}

package com.obrelix.reader.ui.utils;

import android.app.Activity;

import com.obrelix.reader.R;
import com.obrelix.reader.eventbus.ShelfBackupRefresh;
import com.obrelix.reader.model.Book;
import com.obrelix.reader.model.Comic;
import com.obrelix.reader.net.HttpUtils;
import com.obrelix.reader.net.ReaderParams;
import com.obrelix.reader.ui.dialog.PublicDialog;
import com.obrelix.reader.ui.dialog.WaitDialogUtils;
import com.obrelix.reader.utils.LanguageUtil;
import com.obrelix.reader.utils.ObjectBoxUtils;
import com.obrelix.reader.utils.UserUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * The shelf on the server and its copy in ObjectBox. Adding tells the server (book ids to
 * /user/collect-add as book_id, comic ids to /fav/add as comic_id, several joined by commas);
 * the callers keep the local copy. When the account's server shelf holds items this device lacks,
 * the user is asked, once a run, whether to bring them in (the backup dialog).
 */
public class ShelfOperationUtil {

    private static ShelfOperationUtil instance;
    /**
     * Static, so it resets only when the process starts again; that is what "once a run" means.
     */
    private static boolean askedThisRun;

    /**
     * Holds the server shelf between setBookList and showBackupDialog.
     */
    private List<Book> bookList = new ArrayList<>();
    private List<Comic> comicList = new ArrayList<>();

    public static synchronized ShelfOperationUtil getInstance() {
        if (instance == null) {
            instance = new ShelfOperationUtil();
        }
        return instance;
    }

    /**
     * Adds the ids (productType 1 books, 2 comics) to the account's shelf on the server. Only a
     * logged-in user has one; toServer false sends nothing. showWait shows the wait dialog until
     * the server answers. The result, if given, hears whether the server took them.
     */
    public static void addBeanIntoShelf(Activity activity, int productType, String ids, boolean toServer, boolean showWait, ShelfResult result) {
        // Not sending counts as a failure, so the result hears false.
        if (!toServer || !UserUtils.isLogin(activity)) {
            if (result != null) result.onResult(false);
            return;
        }
        ReaderParams params = new ReaderParams(activity);
        // productType 2 sends comic_id; any other value is treated as books.
        params.putExtraParams(productType == 2 ? "comic_id" : "book_id", ids);
        if (showWait) WaitDialogUtils.showDialog(activity);
        HttpUtils.getInstance().sendRequestRequestParams(activity, productType == 2 ? "/fav/add" : "/user/collect-add",
                params.generateParamsJson(), new HttpUtils.ResponseListener() {
                    @Override
                    public void onResponse(String response) {
                        // The wait dialog is dismissed on both paths, so it never stays up after
                        // the answer.
                        if (showWait) WaitDialogUtils.dismissDialog();
                        // Any answer counts as success; the response body is not read.
                        if (result != null) result.onResult(true);
                    }

                    @Override
                    public void onErrorResponse(String error) {
                        if (showWait) WaitDialogUtils.dismissDialog();
                        if (result != null) result.onResult(false);
                    }
                });
    }

    /**
     * The backup dialog may show: not already shown (or showing) in this run.
     */
    public static boolean judgeShowDialog(Activity activity) {
        return !askedThisRun && activity != null && !activity.isFinishing();
    }

    /**
     * There is a server shelf to bring in: a user is logged in.
     */
    public static boolean isCanSynchronizationShelf(Activity activity) {
        return UserUtils.isLogin(activity);
    }

    /**
     * Asks whether to bring in the server shelf held by setBookList / setComicList. Yes saves
     * every held item on the local shelf (merged into a stored copy where there is one) and posts
     * ShelfBackupRefresh with isOtherSynchronization set, so the shelf reloads from the store. No
     * posts it unset, so only the items already on the device take the server's data; the
     * question comes again next run.
     */
    public void showBackupDialog(Activity activity) {
        // Set before the dialog opens, so judgeShowDialog is already false while it shows and
        // after either answer.
        askedThisRun = true;
        PublicDialog.publicDialogVoid(activity,
                LanguageUtil.getString(activity, R.string.utils_shelf_backup_content),
                LanguageUtil.getString(activity, R.string.utils_shelf_backup_title),
                LanguageUtil.getString(activity, R.string.utils_shelf_backup_cancel),
                LanguageUtil.getString(activity, R.string.utils_shelf_backup_confirm),
                confirm -> {
                    ShelfBackupRefresh event = new ShelfBackupRefresh();
                    if (confirm) {
                        for (Book book : bookList) {
                            // A stored copy keeps its reading position; an item new to the device
                            // is saved as the server's object itself.
                            Book stored = ObjectBoxUtils.getBook(book.book_id);
                            setBook(book, stored != null ? stored : book);
                        }
                        for (Comic comic : comicList) {
                            Comic stored = ObjectBoxUtils.getComic(comic.comic_id);
                            setComic(comic, stored != null ? stored : comic);
                        }
                        // Emptied only on yes; after no, the lists stay held.
                        clearBookList();
                        clearComicList();
                        event.isOtherSynchronization = true;
                    }
                    // Posted on both answers; the listeners tell them apart by
                    // isOtherSynchronization.
                    EventBus.getDefault().post(event);
                });
    }

    /**
     * Takes the server's data of a shelf book into the local one and stores it: title, cover,
     * author, description, chapter count and update state; the reading position stays.
     */
    public static void setBook(Book server, Book local) {
        // When both are the same object (nothing stored), the fields are already the server's.
        if (local != server) {
            local.name = server.name;
            local.cover = server.cover;
            local.author = server.author;
            local.description = server.description;
            local.total_chapter = server.total_chapter;
            local.update_time = server.update_time;
            local.is_update = server.is_update;
        }
        // Either way, the book is marked as on the account's shelf before it is stored.
        local.is_collect = 1;
        ObjectBoxUtils.addData(local, Book.class);
    }

    /**
     * The same for a comic: it is on the account's shelf, and stored.
     */
    public static void setComic(Comic server, Comic local) {
        // Only the shelf mark changes; the comic's other fields stay as they are.
        local.is_collect = 1;
        ObjectBoxUtils.addData(local, Comic.class);
    }

    public void setBookList(List<Book> books) {
        // A copy, so later changes to the caller's list do not reach the held one.
        bookList = new ArrayList<>(books);
    }

    public List<Book> getBookList() {
        return bookList;
    }

    public void clearBookList() {
        // A fresh list rather than clear(), so a list already returned by getBookList keeps its
        // items.
        bookList = new ArrayList<>();
    }

    public void setComicList(List<Comic> comics) {
        comicList = new ArrayList<>(comics);
    }

    public List<Comic> getComicList() {
        return comicList;
    }

    public void clearComicList() {
        comicList = new ArrayList<>();
    }

    public interface ShelfResult {
        void onResult(boolean success);
    }
}

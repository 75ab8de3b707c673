/*
 * Holds the pages shown in scroll-mode reading, one RecyclerView item each; text is drawn by
 * PageItemView, with purchase, first-page, chapter-end, retry or ad views added by page style. The
 * pages list is shared with the caller and grows at both ends. The load methods look up the
 * neighbour of currentBookChapter, and addChapter fetches that chapter, splits it into pages and
 * inserts them. The activity's isRefresh and isLoadMore flags hold one load per side at a time.
 * saveBook writes the reading place to ObjectBox. firstSet must run before setNightMode or the
 * auto-scroll handler, since both read config.
 */
package com.obrelix.reader.ui.read.adapter;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obrelix.reader.R;
import com.obrelix.reader.model.Book;
import com.obrelix.reader.model.BookChapter;
import com.obrelix.reader.ui.read.activity.ReadActivity;
import com.obrelix.reader.ui.read.manager.ChapterManager;
import com.obrelix.reader.ui.read.manager.ReadSettingManager;
import com.obrelix.reader.ui.read.page.AddPageViewUtils;
import com.obrelix.reader.ui.read.page.PageStyle;
import com.obrelix.reader.ui.read.page.TxtPage;
import com.obrelix.reader.ui.read.readviewholder.ViewHolderFirstPage;
import com.obrelix.reader.ui.utils.ImageUtil;
import com.obrelix.reader.utils.ObjectBoxUtils;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.util.List;

/**
 * The scroll mode's list: the pages of the chapters read, one item a page, the chapters before
 * and after added as the reader nears them. Message 0 of autoHandler scrolls a step while
 * auto-reading.
 */
public class ReadBookVerAdapter extends RecyclerView.Adapter<ReadBookVerAdapter.PageHolder> {
    /**
     * Set from outside, and saved by saveBook before a jump to another chapter.
     */
    public TxtPage currentTxtPage;
    /**
     * Starts as the book's current chapter, and every neighbour lookup starts from it.
     */
    public BookChapter currentBookChapter;
    /**
     * Each page item's full height; text pages are split for this height less the top and bottom
     * padding.
     */
    public int mPageHeight;
    public Handler autoHandler;

    private final Book book;
    private final ReadActivity activity;
    /**
     * The same list object the caller passed in, so inserts here change the caller's list too.
     */
    private final List<TxtPage> pages;
    private final TextView topTitle;
    /**
     * 16dp in pixels, used as the side padding for the title and the page text, and taken off
     * twice from the page height.
     */
    private final int padding;
    private TouchListener touchListener;
    private ReadSettingManager config;
    private int textColor;

    public ReadBookVerAdapter(Book book, ReadActivity activity, int pageHeight, List<TxtPage> pages, RelativeLayout topLayout) {
        this.book = book;
        this.activity = activity;
        this.mPageHeight = pageHeight;
        this.pages = pages;
        padding = ImageUtil.dp2px(activity, 16);
        topTitle = new TextView(activity);
        topTitle.setTextSize(12);
        topTitle.setMaxLines(1);
        topTitle.setEllipsize(TextUtils.TruncateAt.END);
        topTitle.setPadding(padding, 0, padding, ImageUtil.dp2px(activity, 8));
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Pins the chapter title to the bottom of topLayout.
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        topLayout.addView(topTitle, params);
        currentBookChapter = ChapterManager.getInstance().getChapter(book.current_chapter_id);
        // Tied to the main looper, so scrollBy runs on the UI thread.
        autoHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(@NonNull Message msg) {
                if (msg.what != 0) return;
                // For example, a page height of 2000 and an auto speed of 5 give 2000 / 100 = 20px
                // every 50ms, about one page in 5 seconds. A larger speed value gives a smaller
                // step, and Math.max keeps the step at least 1px.
                int step = Math.max(1, mPageHeight / (config.getAutoSpeed() * 20));
                activity.recyclerView.scrollBy(0, step);
                // Posts itself again, so the scroll keeps going until message 0 is removed from
                // autoHandler.
                sendEmptyMessageDelayed(0, 50);
            }
        };
    }

    public void firstSet(ReadSettingManager config) {
        this.config = config;
        // Passes false, so only the colours are set and items are not rebound.
        setNightMode(false, config.isNightMode());
    }

    public void setTouchListener(TouchListener touchListener) {
        this.touchListener = touchListener;
    }

    /**
     * Takes the colours of night or of the page style.
     */
    public void setNightMode(boolean isScroll, boolean isNight) {
        PageStyle style = isNight ? PageStyle.NIGHT : config.getPageStyle();
        textColor = ContextCompat.getColor(activity, style.getFontColor());
        int bg = ContextCompat.getColor(activity, style.getBgColor());
        // The background goes on the first of the activity's scRecyclerViewLayouts.
        activity.scRecyclerViewLayouts.get(0).setBackgroundColor(bg);
        topTitle.setTextColor(textColor);
        // Only a scroll-mode call rebinds every item, so the text pages redraw in the new
        // textColor.
        if (isScroll) notifyDataSetChanged();
    }

    public List<TxtPage> loadPageList(BookChapter chapter, boolean showAd) {
        // For example, at 3x density the padding is 48px, so a 2000px page gets 2000 - 96 = 1904px
        // of text.
        return activity.mPageLoader.loadPages(chapter, mPageHeight - 2 * padding, showAd);
    }

    public TxtPage getNewEmptyPage(long chapterId, int position, int pageStyle) {
        return new TxtPage(chapterId, position, pageStyle);
    }

    /**
     * Shows the page's chapter title over the list; null leaves it empty.
     */
    public void initTopLayout(TxtPage page) {
        BookChapter chapter = page == null ? null : ChapterManager.getInstance().getChapter(page.chapterId);
        topTitle.setText(chapter == null ? "" : chapter.chapter_title);
    }

    /**
     * Stores the page's chapter and position in it as where the book is being read.
     */
    public void saveBook(TxtPage page) {
        BookChapter chapter = page == null ? null : ChapterManager.getInstance().getChapter(page.chapterId);
        if (chapter == null) return;
        // begin, the page's start within its chapter, becomes where reading resumes, and the
        // chapter is marked read.
        chapter.PagePos = page.begin;
        chapter.is_read = 1;
        book.current_chapter_id = chapter.chapter_id;
        book.current_chapter_displayOrder = chapter.display_order;
        // Both the chapter and the book are written, so the position and the current chapter stay
        // in step.
        ObjectBoxUtils.addData(chapter, BookChapter.class);
        ObjectBoxUtils.addData(book, Book.class);
    }

    /**
     * After the network comes back: a chapter that failed opens again, otherwise the chapters
     * around the current one are added.
     */
    public void startTxtPageBean() {
        if (currentBookChapter == null) return;
        for (TxtPage page : pages) {
            // A single FAIL page anywhere reloads the current chapter, and the neighbour chapters
            // are not added.
            if (page.pageStyle == TxtPage.FAIL) {
                activity.startScrollPageMode(currentBookChapter, false, true, true);
                return;
            }
        }
        updateLatsChapter(false, 0, true);
        updateNextChapter(false, 0, true);
    }

    /**
     * The previous chapter: from the menu button the list jumps to its start; at the list's top
     * (tap, scroll or pull) its pages are added above.
     */
    public void getLoadUp(boolean fromButton, boolean fromTap, boolean fromScroll) {
        BookChapter prev = neighbour(false);
        // With no previous chapter, only the pull animation is ended.
        if (prev == null) {
            finishLoad();
            return;
        }
        // From the menu the place is saved first, then the list is rebuilt starting at the
        // previous chapter's first page.
        if (fromButton) {
            saveBook(currentTxtPage);
            prev.PagePos = 0;
            activity.startScrollPageMode(prev, false, false, true);
        } else if (!activity.isRefresh) {
            addChapter(prev, false);
        }
    }

    /**
     * The next chapter, as getLoadUp; past the book's last page the end screen opens.
     */
    public void getLoadDown(boolean fromButton, boolean fromTap, boolean fromScroll) {
        BookChapter next = neighbour(true);
        if (next == null) {
            finishLoad();
            // The end screen opens only when there is no next chapter, the call is not from the
            // button, and the last page in the list belongs to the current chapter.
            if (!fromButton && currentBookChapter != null && !pages.isEmpty() && pages.get(pages.size() - 1).chapterId == currentBookChapter.chapter_id) {
                saveBook(currentTxtPage);
                activity.openEndActivity(false);
            }
            return;
        }
        if (fromButton) {
            saveBook(currentTxtPage);
            next.PagePos = 0;
            activity.startScrollPageMode(next, false, false, true);
        } else if (!activity.isLoadMore) {
            addChapter(next, true);
        }
    }

    /**
     * Adds the previous chapter's pages above when they are not there yet.
     */
    public void updateLatsChapter(boolean afterJump, int index, boolean onScroll) {
        BookChapter prev = neighbour(false);
        if (prev != null && !activity.isRefresh) addChapter(prev, false);
    }

    /**
     * Adds the next chapter's pages below when they are not there yet.
     */
    public void updateNextChapter(boolean afterJump, int index, boolean onScroll) {
        BookChapter next = neighbour(true);
        if (next != null && !activity.isLoadMore) addChapter(next, true);
    }

    private BookChapter neighbour(boolean next) {
        // Neighbours are looked up by the current chapter's next_chapter or last_chapter id.
        if (currentBookChapter == null) return null;
        return ChapterManager.getInstance().getChapter(next ? currentBookChapter.next_chapter : currentBookChapter.last_chapter);
    }

    /**
     * Fetches the chapter and puts its pages after the last page or before the first, while it
     * still borders the list there; the list keeps its place when pages go above.
     */
    private void addChapter(BookChapter chapter, boolean atEnd) {
        // For example, appending chapter 12 needs the list's last page to be from chapter 12's
        // last_chapter, so a chapter that is already there or out of order is not added.
        if (pages.isEmpty() || !borders(chapter, atEnd)) {
            finishLoad();
            return;
        }
        // The flag is set before the fetch, so callers refuse a second load on the same side.
        if (atEnd) activity.isLoadMore = true;
        else activity.isRefresh = true;
        // View.post brings the result back to the UI thread before the list is changed.
        ChapterManager.notfindChapter(chapter, ok -> activity.recyclerView.post(() -> {
            // The flag is cleared and the animation ended even when the fetch fails.
            if (atEnd) activity.isLoadMore = false;
            else activity.isRefresh = false;
            finishLoad();
            // Checked again, since the list can change while the chapter is being fetched.
            if (!ok || pages.isEmpty() || !borders(chapter, atEnd)) return;
            List<TxtPage> add = loadPageList(chapter, true);
            if (atEnd) {
                int start = pages.size();
                pages.addAll(add);
                notifyItemRangeInserted(start, add.size());
            } else {
                LinearLayoutManager manager = (LinearLayoutManager) activity.recyclerView.getLayoutManager();
                // The first visible item and its top offset are noted before the insert moves
                // them.
                int first = manager.findFirstVisibleItemPosition();
                View view = manager.findViewByPosition(first);
                int top = view == null ? 0 : view.getTop();
                pages.addAll(0, add);
                notifyItemRangeInserted(0, add.size());
                // For example, with item 3 visible at a top of -120 and 5 pages added above, the
                // list scrolls to item 8 at -120, so the same page stays in view. Math.max turns
                // NO_POSITION (-1) into 0.
                manager.scrollToPositionWithOffset(Math.max(first, 0) + add.size(), top);
            }
        }));
    }

    private boolean borders(BookChapter chapter, boolean atEnd) {
        return atEnd ? pages.get(pages.size() - 1).chapterId == chapter.last_chapter
                : pages.get(0).chapterId == chapter.next_chapter;
    }

    private void finishLoad() {
        // Both the refresh and the load-more animations are ended at once, but only when the list
        // sits in a RefreshLayout.
        if (activity.recyclerView.getParent() instanceof RefreshLayout) {
            RefreshLayout layout = (RefreshLayout) activity.recyclerView.getParent();
            layout.finishRefresh(0);
            layout.finishLoadMore(0);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The page style is the view type, so onCreateViewHolder builds one holder shape per
        // style.
        return pages.get(position).pageStyle;
    }

    @Override
    public int getItemCount() {
        return pages.size();
    }

    @NonNull
    @Override
    public PageHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        FrameLayout item = new FrameLayout(activity);
        LayoutInflater inflater = LayoutInflater.from(activity);
        PageHolder holder = new PageHolder(item);
        // Purchase pages also draw their text, with the purchase panel laid over the bottom of it.
        if (viewType == TxtPage.TEXT || viewType == TxtPage.PURCHASE) {
            holder.text = new PageItemView(activity);
            item.addView(holder.text, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        // Only text pages get 0 here, since ad pages are handled in the branch below.
        int layout = viewType == TxtPage.PURCHASE ? R.layout.item_read_ver_purchase : viewType == TxtPage.FIRST ? R.layout.viewholder_first_page
                : viewType == TxtPage.END ? R.layout.viewholder_chapter_end : viewType == TxtPage.FAIL ? R.layout.viewholder_try_again_lord : 0;
        if (layout != 0) {
            holder.overlay = inflater.inflate(layout, item, false);
            item.addView(holder.overlay, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                    viewType == TxtPage.PURCHASE ? Gravity.BOTTOM : Gravity.CENTER));
        } else if (viewType == TxtPage.AD) {
            holder.overlay = new FrameLayout(activity);
            // Ad pages get an empty centred container of AD_WIDTH by AD_H, which bind fills.
            item.addView(holder.overlay, new FrameLayout.LayoutParams(activity.AD_WIDTH, activity.AD_H, Gravity.CENTER));
        }
        if (viewType == TxtPage.FIRST) holder.firstPage = new ViewHolderFirstPage(holder.overlay);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull PageHolder holder, int position) {
        TxtPage page = pages.get(position);
        BookChapter chapter = ChapterManager.getInstance().getChapter(page.chapterId);
        // Every item is one page height, except the chapter end, which wraps its content.
        holder.itemView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                page.pageStyle == TxtPage.END ? ViewGroup.LayoutParams.WRAP_CONTENT : mPageHeight));
        // Holders are reused, so the page has to be set on every bind.
        if (holder.text != null) holder.text.page = page;
        switch (page.pageStyle) {
            case TxtPage.PURCHASE:
                ((TextView) holder.overlay.findViewById(R.id.read_ver_purchase_title)).setText(page.title);
                // The listeners capture this bind's position and chapter.
                holder.overlay.findViewById(R.id.read_ver_purchase_one).setOnClickListener(v -> touchListener.purchase(position, 1, chapter));
                holder.overlay.findViewById(R.id.read_ver_purchase_some).setOnClickListener(v -> touchListener.purchase(position, 2, chapter));
                break;
            case TxtPage.FIRST:
                AddPageViewUtils.bindFirstPage(holder.firstPage, book, textColor);
                break;
            case TxtPage.END:
                AddPageViewUtils.bindChapterEnd(holder.overlay, book, chapter, textColor);
                holder.overlay.findViewById(R.id.book_bottom_reward_layout).setOnClickListener(v -> touchListener.onReward(position, chapter));
                holder.overlay.findViewById(R.id.book_bottom_comment_layout).setOnClickListener(v -> touchListener.onComment(position, chapter));
                break;
            case TxtPage.FAIL:
                ((TextView) holder.overlay.findViewById(R.id.book_read_try_tips)).setTextColor(textColor);
                // Retrying rebuilds the list from the failed page's chapter.
                holder.overlay.findViewById(R.id.book_read_again_try).setOnClickListener(v -> activity.startScrollPageMode(chapter, false, true, true));
                break;
            case TxtPage.AD:
                AddPageViewUtils.fillAd((FrameLayout) holder.overlay, null);
                break;
        }
        // Redraws the text for the page just set.
        if (holder.text != null) holder.text.invalidate();
    }

    public static class PageHolder extends RecyclerView.ViewHolder {
        PageItemView text;
        View overlay;
        ViewHolderFirstPage firstPage;

        PageHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Draws a page's lines with the page loader's paints.
     */
    class PageItemView extends View {
        /**
         * Set on each bind, and nothing is drawn while it is null.
         */
        TxtPage page;

        PageItemView(Context context) {
            super(context);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            if (page != null && activity.mPageLoader != null) activity.mPageLoader.drawLines(canvas, page, padding);
        }
    }

    public interface TouchListener {
        /**
         * tapX 1 buys the chapter at once, 2 opens the purchase dialog.
         */
        void purchase(int position, int tapX, BookChapter chapter);

        void onReward(int position, BookChapter chapter);

        void onComment(int position, BookChapter chapter);
    }
}

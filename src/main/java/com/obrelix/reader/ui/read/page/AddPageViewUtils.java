/*
 * Places one overlay view per special page type next to the PageView in its parent, all hidden at
 * first, and adds a battery line to the activity's battery container. setPageLoader must run
 * before show, because show dereferences the overlays it builds. After that, show toggles
 * visibility from the page's pageStyle and rebinds content only when the page object differs from
 * the last one shown. The static binders fill any view built from the same layouts.
 */
package com.obrelix.reader.ui.read.page;

import android.app.Activity;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obrelix.reader.R;
import com.obrelix.reader.constant.Constant;
import com.obrelix.reader.model.Book;
import com.obrelix.reader.model.BookChapter;
import com.obrelix.reader.ui.bwad.AdReadCachePool;
import com.obrelix.reader.ui.read.activity.ReadActivity;
import com.obrelix.reader.ui.read.manager.TouchListener;
import com.obrelix.reader.ui.read.readviewholder.ViewHolderAuthorWords;
import com.obrelix.reader.ui.read.readviewholder.ViewHolderFirstPage;
import com.obrelix.reader.ui.read.readviewholder.ViewHolderPurchase;
import com.obrelix.reader.ui.read.readviewholder.ViewHolderReadBattery;
import com.obrelix.reader.ui.read.readviewholder.ViewHolderRewardMonthlyComment;
import com.obrelix.reader.ui.read.readviewholder.ViewHolderTryAgainLord;
import com.obrelix.reader.ui.utils.MyGlide;

/**
 * The views laid over the page view for the special pages (purchase, the book's first page, the
 * chapter end with author words, reward and comments, ads, load failure) and the battery line
 * under it; show(page) makes the ones the page needs visible and fills them.
 */
public class AddPageViewUtils {
    /**
     * Replaced, like the other page holders, on every setPageLoader call with a non-null loader; a
     * null loader leaves the old holder in place.
     */
    public ViewHolderPurchase viewHolderPurchase;
    private ViewHolderTryAgainLord viewHolderTryAgain;
    private ViewHolderFirstPage viewHolderFirstPage;
    private ViewHolderAuthorWords viewHolderAuthorWords;
    private ViewHolderRewardMonthlyComment viewHolderRewardComment;
    /**
     * Built once in the constructor, so unlike the page overlays it survives loader changes.
     */
    private final ViewHolderReadBattery viewHolderBattery;
    private final ReadActivity activity;
    private final PageView pageView;
    private final ViewGroup parent;
    private PageLoader pageLoader;
    private TouchListener touchListener;
    /**
     * Null until the first setPageLoader call with a loader.
     */
    private View purchaseView, tryAgainView, firstView, endView;
    private FrameLayout adView;
    /**
     * The page last bound. show compares by identity, so a rebuilt TxtPage is bound again even
     * with equal content, while the same object is only shown again.
     */
    private TxtPage shown;
    /**
     * Kept here so that a setDimens call made before setPageLoader still sizes the slot when it is
     * created; the defaults are full width and wrap content.
     */
    private int adWidth = ViewGroup.LayoutParams.MATCH_PARENT, adMaxHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
    /**
     * The last level given to updateBattery, reused by show so that each redraw refreshes the time
     * and page number without a new battery reading.
     */
    private int batteryLevel;

    public AddPageViewUtils(ReadActivity activity, PageView pageView) {
        this.activity = activity;
        this.pageView = pageView;
        // The page view must already have a parent. The rules that add() sets take effect only if
        // this parent is a RelativeLayout.
        this.parent = (ViewGroup) pageView.getParent();
        ViewGroup batteryLayout = (ViewGroup) activity.getBatteryView();
        // Inflated without attaching so that the layout params come from batteryLayout; it is then
        // added explicitly.
        View battery = LayoutInflater.from(activity).inflate(R.layout.viewholder_read_battery, batteryLayout, false);
        batteryLayout.addView(battery);
        viewHolderBattery = new ViewHolderReadBattery(battery);
    }

    /**
     * Builds the page views anew for a new page loader.
     */
    void setPageLoader(PageLoader loader, TouchListener listener) {
        pageLoader = loader;
        touchListener = listener;
        // Removes the previous overlays so that repeated calls do not stack duplicates in parent;
        // the fields are null before the first build, hence the check.
        for (View view : new View[]{purchaseView, tryAgainView, firstView, endView, adView}) {
            if (view != null) parent.removeView(view);
        }
        // Clearing shown forces the next show to bind content into the new holders, even for the
        // same page.
        shown = null;
        // With no loader, the overlays stay removed.
        if (loader == null) return;
        LayoutInflater inflater = LayoutInflater.from(activity);
        purchaseView = add(inflater.inflate(R.layout.viewholder_purchase, parent, false), RelativeLayout.ALIGN_PARENT_BOTTOM);
        ((RelativeLayout.LayoutParams) purchaseView.getLayoutParams()).bottomMargin = loader.getMarginBottom();
        viewHolderPurchase = new ViewHolderPurchase(purchaseView, activity, loader, listener);
        tryAgainView = add(inflater.inflate(R.layout.viewholder_try_again_lord, parent, false), RelativeLayout.CENTER_IN_PARENT);
        viewHolderTryAgain = new ViewHolderTryAgainLord(tryAgainView, loader, activity);
        firstView = add(inflater.inflate(R.layout.viewholder_first_page, parent, false), RelativeLayout.CENTER_IN_PARENT);
        viewHolderFirstPage = new ViewHolderFirstPage(firstView);
        endView = add(inflater.inflate(R.layout.viewholder_chapter_end, parent, false), RelativeLayout.CENTER_IN_PARENT);
        viewHolderAuthorWords = new ViewHolderAuthorWords(endView);
        // Both chapter end holders wrap the same endView. This one starts with the loader's
        // current chapter, and show updates it.
        viewHolderRewardComment = new ViewHolderRewardMonthlyComment(endView, loader.bookChapter, listener);
        // The ad slot is a bare FrameLayout with no inflated params, so add gives it match parent
        // by wrap content; the stored ad size then overrides that.
        adView = (FrameLayout) add(new FrameLayout(activity), RelativeLayout.CENTER_IN_PARENT);
        adView.getLayoutParams().width = adWidth;
        adView.getLayoutParams().height = adMaxHeight;
    }

    private View add(View view, int rule) {
        // Copies the view's own width and height into RelativeLayout params, falling back to match
        // parent by wrap content when the view has none.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(view.getLayoutParams() != null
                ? view.getLayoutParams() : new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        params.addRule(rule);
        view.setVisibility(View.GONE);
        // Inserting at pageView's index + 1 draws each overlay above the page. Because every call
        // uses the same index, a later overlay lands just above the page and beneath the earlier
        // ones, so purchaseView ends up on top.
        parent.addView(view, parent.indexOfChild(pageView) + 1, params);
        return view;
    }

    /**
     * Shows the views of the page and fills them when the page changed; the battery line shows
     * the time, the chapter and the page number.
     */
    void show(TxtPage page) {
        // A null page maps to -1, which matches no style, so every overlay is hidden.
        int style = page == null ? -1 : page.pageStyle;
        purchaseView.setVisibility(style == TxtPage.PURCHASE ? View.VISIBLE : View.GONE);
        tryAgainView.setVisibility(style == TxtPage.FAIL ? View.VISIBLE : View.GONE);
        firstView.setVisibility(style == TxtPage.FIRST ? View.VISIBLE : View.GONE);
        endView.setVisibility(style == TxtPage.END ? View.VISIBLE : View.GONE);
        adView.setVisibility(style == TxtPage.AD ? View.VISIBLE : View.GONE);
        // Runs on every show, even for the same page, so the clock and the page counter follow
        // each redraw.
        updateBattery(batteryLevel);
        // Content is bound once per page object; showing the same page again only toggles
        // visibility.
        if (page == null || page == shown) return;
        shown = page;
        // The colour is read at bind time, so after refreshSettings rebuilds the pages the new
        // colour reaches the views.
        int color = pageLoader.mTextColor;
        switch (style) {
            case TxtPage.PURCHASE:
                viewHolderPurchase.setBookChapter();
                break;
            case TxtPage.FAIL:
                viewHolderTryAgain.tips.setTextColor(color);
                break;
            case TxtPage.FIRST:
                bindFirstPage(viewHolderFirstPage, pageLoader.mCollBook, color);
                break;
            case TxtPage.END:
                // The holder's chapter is replaced before binding, so its taps refer to the
                // chapter now being read, which changes as pages cross chapters.
                viewHolderRewardComment.bookChapter = pageLoader.bookChapter;
                bindChapterEnd(endView, pageLoader.mCollBook, pageLoader.bookChapter, color);
                break;
            case TxtPage.AD:
                // Each newly shown ad page clears the slot and asks the cache pool for an ad
                // again.
                fillAd(adView, touchListener);
                break;
        }
    }

    public void updateBattery(int level) {
        batteryLevel = level;
        // Without a loader the colour falls back to 0, which as an ARGB int is fully transparent.
        int color = pageLoader == null ? 0 : pageLoader.mTextColor;
        viewHolderBattery.batteryView.setLevelAndColor(level, color);
        viewHolderBattery.textViews.get(0).setText(DateFormat.format("HH:mm", System.currentTimeMillis()));
        TxtPage page = pageLoader == null ? null : pageLoader.mCurPage;
        viewHolderBattery.textViews.get(1).setText(page == null ? "" : page.title);
        // position is zero-based, so the third entry of a ten-entry list shows "3/10"; the count
        // includes the first, ad and end pages in mCurPageList.
        viewHolderBattery.textViews.get(2).setText(page == null ? "" : (page.position + 1) + "/" + pageLoader.mCurPageList.size());
        for (TextView textView : viewHolderBattery.textViews) textView.setTextColor(color);
    }

    /**
     * The ad page's size: an ad of AD_WIDTH by at most AD_H.
     */
    public void setDimens(int AD_H, int AD_WIDTH, int adHeight, int h) {
        // Only AD_H and AD_WIDTH are kept; storing them lets a later setPageLoader give the new
        // slot the same size.
        adWidth = AD_WIDTH;
        adMaxHeight = AD_H;
        if (adView != null) {
            adView.getLayoutParams().width = AD_WIDTH;
            adView.getLayoutParams().height = AD_H;
        }
    }

    /**
     * Fills the chapter end page's reward and comment counts again.
     */
    public void initRewardLayout(BookChapter chapter) {
        // Binds the given chapter's counts rather than pageLoader.bookChapter's; it needs a prior
        // setPageLoader for endView and pageLoader.
        bindChapterEnd(endView, pageLoader.mCollBook, chapter, pageLoader.mTextColor);
    }

    public static void bindFirstPage(ViewHolderFirstPage holder, Book book, int color) {
        MyGlide.GlideImageNoSize(holder.cover.getContext(), book.cover, holder.cover);
        holder.title.setText(book.name);
        holder.note.setText(book.description);
        holder.author.setText(book.author);
        holder.name.setText(book.author_name);
        // The author name row is hidden when author_name is null or empty.
        holder.secondLayout.setVisibility(TextUtils.isEmpty(book.author_name) ? View.GONE : View.VISIBLE);
        holder.line.setBackgroundColor(color);
        for (TextView textView : new TextView[]{holder.title, holder.note, holder.author, holder.name}) {
            textView.setTextColor(color);
        }
    }

    /**
     * Fills a chapter end view: the author's words when the chapter has them, the reward count
     * (while rewards are on) and the comment count.
     */
    public static void bindChapterEnd(View view, Book book, BookChapter chapter, int color) {
        // The author block shows only for a non-null chapter with a non-empty author_note.
        // Otherwise it is hidden, while the reward and comment counts still show "0".
        boolean words = chapter != null && !TextUtils.isEmpty(chapter.author_note);
        view.findViewById(R.id.book_author_layout).setVisibility(words ? View.VISIBLE : View.GONE);
        // Casts the view's context to Activity, so the view must come from an activity context;
        // the reward block shows only when the switch value is 1.
        view.findViewById(R.id.book_bottom_reward_layout).setVisibility(Constant.getRewardSwitch((Activity) view.getContext()) == 1 ? View.VISIBLE : View.GONE);
        view.findViewById(R.id.book_author_line).setBackgroundColor(color);
        view.findViewById(R.id.book_bottom_first_line).setBackgroundColor(color);
        if (words) {
            ((TextView) view.findViewById(R.id.book_author_name)).setText(TextUtils.isEmpty(book.author_name) ? book.author : book.author_name);
            ((TextView) view.findViewById(R.id.book_author_content)).setText(chapter.author_note);
            MyGlide.GlideImageNoSize(view.getContext(), book.author_avatar, view.findViewById(R.id.book_author_image));
        }
        ((TextView) view.findViewById(R.id.book_bottom_reward_top_tv)).setText(chapter == null || TextUtils.isEmpty(chapter.reward_num) ? "0" : chapter.reward_num);
        ((TextView) view.findViewById(R.id.book_bottom_comment_top_tv)).setText(chapter == null || TextUtils.isEmpty(chapter.comment_num) ? "0" : chapter.comment_num);
        // Colours every text of the end layout, hidden ones included, so they are already right
        // when they become visible.
        for (int id : new int[]{R.id.book_author_title, R.id.book_author_name, R.id.book_author_content, R.id.book_bottom_reward_top_tv,
                R.id.book_bottom_reward_bottom_tv, R.id.book_bottom_comment_top_tv, R.id.book_bottom_comment_bottom_tv}) {
            ((TextView) view.findViewById(id)).setTextColor(color);
        }
    }

    /**
     * Fills an ad page with the reading centre ad; with video ads on, a line under it offers
     * reading without ads after a video.
     */
    public static void fillAd(FrameLayout adLayout, TouchListener listener) {
        // The slot's context must be a ReadActivity; otherwise the cast throws ClassCastException.
        ReadActivity activity = (ReadActivity) adLayout.getContext();
        // Drops the previous ad and video line before a new ad is requested.
        adLayout.removeAllViews();
        AdReadCachePool.getInstance().getReadCenterAd(activity, baseAd -> {
            baseAd.setAd(activity, adLayout, 1);
            // The image takes the slot's size, as the bottom banner's does, so the ad loads at it.
            View image = adLayout.getChildAt(0);
            // Only an ImageView as the first child is stretched; other ad views keep their own
            // params.
            if (image instanceof ImageView) image.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        });
        // The video line needs both a listener and video ads switched on; a tap on it goes to
        // lookVideo.
        if (listener != null && Constant.getIsUseVideoAd(activity)) {
            TextView video = new TextView(activity);
            video.setText(R.string.read_ad_video);
            // Reads the colour from the activity's mPageLoader, which must be set whenever an ad
            // page is filled.
            video.setTextColor(activity.mPageLoader.mTextColor);
            video.setOnClickListener(v -> listener.lookVideo());
            adLayout.addView(video, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, android.view.Gravity.BOTTOM | android.view.Gravity.CENTER_HORIZONTAL));
        }
    }
}

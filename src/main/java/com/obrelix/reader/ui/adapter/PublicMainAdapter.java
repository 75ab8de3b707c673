/*
 * Binds each BaseLabelBean section of a store page into one recycled row, which is either an ad
 * slot or a titled block with an optional countdown, a "more" link and one or two nested
 * RecyclerViews. onHolder chooses ad or content from ad_type, sizes the label and both lists to
 * the screen, and passes the section's items to setBookData for productType 1 or setComicData for
 * productType 2. Those two methods read the section's style number, which means different layouts
 * for books and comics, and pick a layout manager plus a PublicStoreListAdapter or
 * PublicStoreSortAdapter. setStyleItem is their shared helper for putting a slice of items into
 * one flex row. Because holders are recycled, each bind must reset every view property that an
 * earlier section may have changed.
 */
package com.obrelix.reader.ui.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

import butterknife.BindView;

import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.google.common.collect.Lists;
import com.obrelix.reader.R;
import com.obrelix.reader.base.BaseRecAdapter;
import com.obrelix.reader.base.BaseRecViewHolder;
import com.obrelix.reader.eventbus.DiscoverExpierTimeEnd;
import com.obrelix.reader.model.BaseBookComic;
import com.obrelix.reader.model.BaseLabelBean;
import com.obrelix.reader.model.BookIdsBean;
import com.obrelix.reader.ui.activity.BaseOptionActivity;
import com.obrelix.reader.ui.activity.BookInfoActivity;
import com.obrelix.reader.ui.utils.ColorsUtil;
import com.obrelix.reader.ui.utils.ImageUtil;
import com.obrelix.reader.ui.utils.IntentClickSkipUtils;
import com.obrelix.reader.ui.view.CountDownView;
import com.obrelix.reader.ui.view.screcyclerview.MySnapHelper;
import com.obrelix.reader.utils.LanguageUtil;
import com.obrelix.reader.utils.ScreenSizeUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class PublicMainAdapter extends BaseRecAdapter<BaseLabelBean, PublicMainAdapter.ViewHolder> {

    /**
     * Public and overwritten only by book style 7 or comic style 9, which assign it instead of a
     * local, so it holds the vertical list adapter from whichever of those rows was bound last.
     */
    public PublicStoreListAdapter listAdapter;

    /**
     * Picks setBookData (1) or setComicData (2) and the label size; any other value still draws
     * the header but fills neither list.
     */
    private final int productType; //1:book 2:comic
    /**
     * When true, every comic section is forced to style 6 in onHolder, and setStyleItem builds its
     * adapters with the boolean constructor instead of a click listener.
     */
    private final boolean isFromComicInfo;

    public PublicMainAdapter(List<BaseLabelBean> list, int productType, Activity activity, boolean isFromComicInfo) {
        super(list, activity);
        this.productType = productType;
        this.isFromComicInfo = isFromComicInfo;
    }

    @Override
    public void onHolder(ViewHolder holder, final BaseLabelBean item, int position) {
        // A row counts as empty when the bean is null, or when it is content (ad_type 0) with no
        // items. Both containers are hidden so a recycled row shows nothing, and the method
        // returns before any listener or adapter is touched.
        if (item == null || (item.ad_type==0 && (item.getList()==null || item.getList().isEmpty()))) {
            holder.adapterContentLayout.setVisibility(View.GONE);
            holder.list_ad_view_layout.setVisibility(View.GONE);
            return;
        } else {
            holder.adapterLayout.setBackgroundColor(ColorsUtil.getAppBgWhiteOrBlackColor(activity));
        }

        // ad_type 0 is a content section; every other value takes the ad branch at the end.
        if(item.ad_type==0) {
            holder.list_ad_view_layout.setVisibility(View.GONE);
            holder.adapterContentLayout.setVisibility(View.VISIBLE);
            // Comics get a 20dp label with a fixed mipmap. Books get 16dp and keep whatever image
            // the label already has.
            ViewGroup.LayoutParams layoutParams = holder.adapterLabel.getLayoutParams();
            if (productType == 2) {
                layoutParams.width = layoutParams.height = ImageUtil.dp2px(activity, 20);
                holder.adapterLabel.setImageResource(R.mipmap.comic_mall_title_hold);
            } else {
                layoutParams.width = layoutParams.height = ImageUtil.dp2px(activity, 16);
            }
            holder.adapterLabel.setLayoutParams(layoutParams);

            ViewGroup.LayoutParams topRecyclerViewLayoutParams = holder.adapterTopRecyclerView.getLayoutParams();
            // Both widths are reset on every content bind because setStyleItem may have narrowed
            // them for a partial row in the section this holder showed before.
            topRecyclerViewLayoutParams.width = ScreenSizeUtils.getInstance(activity).getScreenWidth() - ImageUtil.dp2px(activity, 20);
            holder.adapterTopRecyclerView.setLayoutParams(topRecyclerViewLayoutParams);

            ViewGroup.LayoutParams bottomlayoutParams = holder.adapterBottomRecyclerView.getLayoutParams();
            bottomlayoutParams.width = ScreenSizeUtils.getInstance(activity).getScreenWidth() - ImageUtil.dp2px(activity, 20);
            // Wrap content lets the bottom list collapse to its rows, whether it holds a flex row
            // or a vertical list.
            bottomlayoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            holder.adapterBottomRecyclerView.setLayoutParams(bottomlayoutParams);

            holder.adapterTitle.setText(item.getLabel());
            holder.adapterTitle.setTextColor(ColorsUtil.getFontWhiteOrBlackColor(activity));

            // A positive limit_free is passed to the timer as it is. The title is capped at a
            // third of the screen so the timer fits beside it (360px on a 1080px screen) and at
            // half the screen (540px) when there is no timer.
            if (item.getLimit_free() > 0) {
                holder.adapterTitle.setMaxWidth(ScreenSizeUtils.getInstance(activity).getScreenWidth() / 3);

                holder.adapterCountTime.setVisibility(View.VISIBLE);
                holder.adapterCountTime.setTextColor(ColorsUtil.getFontWhiteOrBlackColor(activity));
                holder.adapterCountTime.start(item.getLimit_free());
                // When the countdown ends, it posts DiscoverExpierTimeEnd on the default EventBus
                // for subscribers elsewhere, then stops and hides the timer view.
                holder.adapterCountTime.setCountDownListener(() -> {
                    EventBus.getDefault().post(new DiscoverExpierTimeEnd());

                    holder.adapterCountTime.cancel();
                    holder.adapterCountTime.setVisibility(View.GONE);
                });
            } else {
                holder.adapterTitle.setMaxWidth(ScreenSizeUtils.getInstance(activity).getScreenWidth() / 2);
                holder.adapterCountTime.setVisibility(View.GONE);
            }
            // The click listener below is set whether or not the link is shown; a GONE view
            // receives no clicks.
            holder.adapterTopMoreLayout.setVisibility(item.isCan_more() ? View.VISIBLE : View.GONE);
            holder.adapterTopMoreLayout.setOnClickListener(v -> {
                Intent intent = new Intent();
                intent.setClass(activity, BaseOptionActivity.class);
                // Style 10 opens the sort screen (ACTION_CATEGORY) instead of the section list
                // (ACTION_RECOMMEND) and passes no recommend_id.
                if (item.getStyle() != 10) {
                    // These extras are read by BaseOptionActivity; here recommend_id goes as a
                    // string built from the id.
                    intent.putExtra("OPTION", IntentClickSkipUtils.ACTION_RECOMMEND);
                    intent.putExtra("productType", productType);
                    intent.putExtra("title", item.getLabel());
                    intent.putExtra("recommend_id", item.getRecommend_id() + "");
                    // is_free is sent only while the timer view is still visible, so once the
                    // countdown listener has hidden it the link opens the plain list.
                    if (item.getLimit_free() > 0 && holder.adapterCountTime.getVisibility() == View.VISIBLE) {
                        intent.putExtra("is_free", true);
                    }
                    // The ranking flag follows the snap-paged carousel style, which is 7 for
                    // comics and 5 for any other product type, the same numbers setComicData and
                    // setBookData use for that branch.
                    if ((productType == 2 && item.getStyle() == 7) || (productType != 2 && item.getStyle() == 5)) {
                        intent.putExtra("is_ranking", true);
                    }
                } else {
                    intent.putExtra("productType", productType);
                    intent.putExtra("title", LanguageUtil.getString(activity, R.string.audio_info_sort));
                    intent.putExtra("OPTION", IntentClickSkipUtils.ACTION_CATEGORY);
                }
                activity.startActivity(intent);
            });
            // Detaches the snap helper of an earlier ranking bind, whose scroll listener would
            // otherwise stay on the list and keep snapping whatever the holder shows next.
            if (holder.adapterTopRecyclerView.getOnFlingListener() instanceof SnapHelper) {
                ((SnapHelper) holder.adapterTopRecyclerView.getOnFlingListener()).attachToRecyclerView(null);
            }
            if (item.getList() != null && !item.getList().isEmpty()) {
                if (productType == 1) {
                    // A book tap opens BookInfoActivity with the tapped id and is_list set. It
                    // also sends every nonzero book id in this section together with its cover as
                    // a parcelable list.
                    setBookData(activity, item.getStyle(), holder.adapterTopRecyclerView, holder.adapterBottomRecyclerView, item, bookId -> {
                        Intent intent = new Intent();
                        intent.setClass(activity, BookInfoActivity.class);
                        intent.putExtra("book_id", bookId);
                        intent.putExtra("is_need_load", true);
                        intent.putExtra("is_list", true);
                        // This tests the adapter's own section list, which is inherited, not this
                        // section's items; that list is not empty whenever a row is being bound.
                        if (!list.isEmpty()) {
                            List<BookIdsBean> ids = new ArrayList<>();
                            for (BaseBookComic bookComic : item.getList()) {
                                // Entries whose book_id is 0 are left out of the id list.
                                if (bookComic.book_id != 0) {
                                    ids.add(new BookIdsBean(bookComic.book_id, bookComic.cover));
                                }
                            }
                            intent.putParcelableArrayListExtra("book_ids", (ArrayList) ids);
                        }
                        // Unlike the "more" link, which sends a string, this passes recommend_id
                        // as getRecommend_id returns it.
                        intent.putExtra("recommend_id", item.getRecommend_id());
                        activity.startActivity(intent);
                    });
                } else if (productType == 2) {
                    // The forced style is written back into the bean, so later binds and the
                    // "more" click also see 6. The comic path passes no click listener at all.
                    item.setStyle(isFromComicInfo ? 6 : item.getStyle());
                    setComicData(activity, item.getStyle(), holder.adapterTopRecyclerView, holder.adapterBottomRecyclerView, item);
                }
            }
        }else{
            holder.adapterContentLayout.setVisibility(View.GONE);
            holder.list_ad_view_layout.setVisibility(View.VISIBLE);
            // The bean draws its own ad into the frame, using the row position and the adapter's
            // inherited viewList.
            item.setAd(activity,holder.list_ad_view_layout,1,position,viewList);
        }

    }

    @Override
    public ViewHolder onCreateHolder() {
        // Every row, ad or content, uses the same layout; ad and content rows differ only in which
        // container is visible.
        return new ViewHolder(getViewByRes(R.layout.item_main_stoare));
    }

    /**
     * The fields are package-private so that the generated
     * PublicMainAdapter$ViewHolder_ViewBinding can assign them directly.
     */
    public static class ViewHolder extends BaseRecViewHolder {
        @BindView(R.id.public_adapter_layout)
        RelativeLayout adapterLayout;
        @BindView(R.id.public_adapter_content_layout)
        LinearLayout adapterContentLayout;
        @BindView(R.id.public_adapter_label)
        ImageView adapterLabel;
        @BindView(R.id.public_adapter_title)
        TextView adapterTitle;
        @BindView(R.id.public_adapter_countTime)
        CountDownView adapterCountTime;
        @BindView(R.id.public_adapter_top_more_layout)
        LinearLayout adapterTopMoreLayout;
        @BindView(R.id.public_adapter_top_recyclerView)
        RecyclerView adapterTopRecyclerView;
        @BindView(R.id.public_adapter_bottom_recyclerView)
        RecyclerView adapterBottomRecyclerView;
        @BindView(R.id.list_ad_view_layout)
        FrameLayout list_ad_view_layout;

        public ViewHolder(View view) {
            super(view);
        }
    }

    /**
     * Lays out book sections by style, and every adapter it builds gets the click listener. Each
     * branch sets the bottom list's visibility itself. A style outside 1 to 10 changes neither
     * list, so whatever the recycled holder showed before stays there.
     */
    public void setBookData(Activity activity, int style, RecyclerView adapterTopRecyclerView, RecyclerView adapterBottomRecyclerView, BaseLabelBean item, ItemClickListener listener) {
        List<BaseBookComic> contentList = item.getList();
        int contentListSize = contentList.size();
        // Style 1 shows up to the first 3 books in one row and hides the bottom list.
        if (style == 1) {
            int topSize = Math.min(contentListSize, 3);
            adapterBottomRecyclerView.setVisibility(View.GONE);
            setStyleItem(adapterTopRecyclerView, contentList, 0, topSize, listener);
        }else if (style == 2) {
            int topSize = Math.min(contentListSize, 6);
            // Style 2 shows up to 6 books in two rows. With 5 books, topSize is 5: the top row
            // takes items 0 to 2 at full width, and the bottom row takes items 3 and 4 at two
            // thirds width.
            if (topSize <= 3) {
                adapterBottomRecyclerView.setVisibility(View.GONE);
                setStyleItem(adapterTopRecyclerView, contentList, 0, topSize, listener);
            } else {
                adapterBottomRecyclerView.setVisibility(View.VISIBLE);
                setStyleItem(adapterTopRecyclerView, contentList, 0, 3, listener);
                setStyleItem(adapterBottomRecyclerView, contentList, 3, topSize, listener);
            }
        } else if (style == 3) {
            // Style 3 shows the first 3 books in a row, then items 3 to 5 as a vertical list of
            // type 4 entries. With 8 books, the bottom list holds items 3, 4 and 5.
            int firstTopSize = Math.min(contentListSize, 3);
            setStyleItem(adapterTopRecyclerView, contentList, 0, firstTopSize, listener);

            if (contentListSize > 3) {
                int middleBottomSize = Math.min(contentListSize, 6);
                adapterBottomRecyclerView.setVisibility(View.VISIBLE);
                // subList returns a view over the section's list, not a copy, so both lists share
                // the same bean objects.
                List<BaseBookComic> bottomList = contentList.subList(3, middleBottomSize);
                LinearLayoutManager bottomlayoutManager = new LinearLayoutManager(activity);
                PublicStoreListAdapter listAdapter = new PublicStoreListAdapter(activity, productType, 4, bottomList, listener);
                // NoLinePosition is set to the last index of the bottom list, which is 2 for three
                // items.
                listAdapter.NoLinePosition = bottomList.size() - 1;
                adapterBottomRecyclerView.setLayoutManager(bottomlayoutManager);
                adapterBottomRecyclerView.setAdapter(listAdapter);
            } else {
                adapterBottomRecyclerView.setVisibility(View.GONE);
            }
        } else if (style == 4) {
            // Style 4 shows the first book alone in a vertical list. Up to 3 of the following
            // books go in a row below it; with 6 books, those are items 1 to 3.
            if (contentListSize > 0) {
                LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
                List<BaseBookComic> topList = contentList.subList(0, 1);
                adapterTopRecyclerView.setLayoutManager(layoutManager);
                PublicStoreListAdapter coverListAdapter = new PublicStoreListAdapter(activity, productType, 4, topList, listener);
                coverListAdapter.NoLinePosition = 0;
                adapterTopRecyclerView.setAdapter(coverListAdapter);
            }
            if (contentListSize > 1) {
                adapterBottomRecyclerView.setVisibility(View.VISIBLE);
                List<BaseBookComic> bottom_content = contentList.subList(1, contentListSize);
                int middleBottomSize = Math.min(bottom_content.size(), 3);
                List<BaseBookComic> bottom_list = bottom_content.subList(0, middleBottomSize);
                // Here setStyleItem gets a range starting at 0, so its end % 3 test is applied to
                // the count: 3 books fill the width, and 1 or 2 get a partial width.
                setStyleItem(adapterBottomRecyclerView, bottom_list, 0, bottom_list.size(), listener);
            } else {
                adapterBottomRecyclerView.setVisibility(View.GONE);
            }
        } else if (style == 5) { //排行
            adapterBottomRecyclerView.setVisibility(View.GONE);
            MySnapHelper snapHelper = new MySnapHelper();
            // SnapHelper.attachToRecyclerView throws when a fling listener is already set, so any
            // existing one is cleared first.
            adapterTopRecyclerView.setOnFlingListener(null);
            snapHelper.attachToRecyclerView(adapterTopRecyclerView);

            LinearLayoutManager layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
            // The prefetch counts only tune how many off-screen items the horizontal layout builds
            // ahead of time.
            layoutManager.setInitialPrefetchItemCount(4);
            PublicStoreSortAdapter bannerAdapter = new PublicStoreSortAdapter(activity, productType, Lists.partition(contentList, 3), style, listener);

            adapterTopRecyclerView.setLayoutManager(layoutManager);
            adapterTopRecyclerView.setAdapter(bannerAdapter);
        } else if (style == 6) {
            adapterBottomRecyclerView.setVisibility(View.GONE);
            LinearLayoutManager layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
            layoutManager.setInitialPrefetchItemCount(3);
            adapterTopRecyclerView.setLayoutManager(layoutManager);
            PublicStoreListAdapter listAdapter = new PublicStoreListAdapter(activity, productType, 6, contentList, listener);
            adapterTopRecyclerView.setAdapter(listAdapter);

        } else if (style == 7) {
            adapterBottomRecyclerView.setVisibility(View.GONE);

            LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
            adapterTopRecyclerView.setLayoutManager(layoutManager);
            listAdapter = new PublicStoreListAdapter(activity, productType, 4, contentList, listener);
            listAdapter.NoLinePosition = contentListSize - 1;
            adapterTopRecyclerView.setAdapter(listAdapter);

        } else if (style == 8) {
            // Style 8 shows the first book in a vertical list, and the rest scroll in a horizontal
            // strip of type 3 entries below it.
            if (contentListSize > 0) {
                LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
                List<BaseBookComic> topList = contentList.subList(0, 1);
                adapterTopRecyclerView.setLayoutManager(layoutManager);
                PublicStoreListAdapter coverListAdapter = new PublicStoreListAdapter(activity, productType, 4, topList, listener);
                coverListAdapter.NoLinePosition = 0;
                adapterTopRecyclerView.setAdapter(coverListAdapter);
            }

            if (contentListSize > 1) {
                adapterBottomRecyclerView.setVisibility(View.VISIBLE);
                LinearLayoutManager layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
                layoutManager.setInitialPrefetchItemCount(5);
                List<BaseBookComic> bottom_list = contentList.subList(1, contentListSize);
                PublicStoreListAdapter listAdapter = new PublicStoreListAdapter(activity, productType, 3, bottom_list, listener);
                adapterBottomRecyclerView.setLayoutManager(layoutManager);
                adapterBottomRecyclerView.setAdapter(listAdapter);
            } else {
                adapterBottomRecyclerView.setVisibility(View.GONE);
            }
        } else if (style == 9) {
            adapterBottomRecyclerView.setVisibility(View.GONE);
            LinearLayoutManager layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
            layoutManager.setInitialPrefetchItemCount(5);
            PublicStoreListAdapter listAdapter = new PublicStoreListAdapter(activity, productType, 3, contentList, listener);
            adapterTopRecyclerView.setLayoutManager(layoutManager);
            adapterTopRecyclerView.setAdapter(listAdapter);
        } else if (style == 10) {
            adapterBottomRecyclerView.setVisibility(View.GONE);
            LinearLayoutManager layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
            layoutManager.setInitialPrefetchItemCount(4);
            PublicStoreSortAdapter bannerAdapter = new PublicStoreSortAdapter(activity, productType, Lists.partition(contentList, 2), style);
            adapterTopRecyclerView.setLayoutManager(layoutManager);
            adapterTopRecyclerView.setAdapter(bannerAdapter);
        }
    }

    /**
     * The comic counterpart of setBookData, with no click listener anywhere. The same layouts sit
     * under other numbers: comic 1 is book 8, comic 2 is book 9, comic 5 is book 1, comic 6 is
     * book 2, comic 7 is book 5, and comic 9 is book 7. Comics 3 and 4 match books 3 and 4. Comics
     * 8, 10 and 11 use list types 7, 11 and 12.
     */
    private void setComicData(Activity activity, int style, RecyclerView adapterTopRecyclerView, RecyclerView adapterBottomRecyclerView, BaseLabelBean item) {
        List<BaseBookComic> contentList = item.getList();
        int contentListSize = contentList.size();
        if (style == 1) {
            if (contentListSize > 0) {
                LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
                List<BaseBookComic> topList = contentList.subList(0, 1);
                adapterTopRecyclerView.setLayoutManager(layoutManager);
                PublicStoreListAdapter coverListAdapter = new PublicStoreListAdapter(activity, productType, 4, topList);
                coverListAdapter.NoLinePosition = 0;
                adapterTopRecyclerView.setAdapter(coverListAdapter);
            }

            if (contentListSize > 1) {
                adapterBottomRecyclerView.setVisibility(View.VISIBLE);
                LinearLayoutManager layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
                layoutManager.setInitialPrefetchItemCount(5);
                List<BaseBookComic> bottom_list = contentList.subList(1, contentListSize);
                PublicStoreListAdapter listAdapter = new PublicStoreListAdapter(activity, productType, 3, bottom_list);
                adapterBottomRecyclerView.setLayoutManager(layoutManager);
                adapterBottomRecyclerView.setAdapter(listAdapter);
            } else {
                adapterBottomRecyclerView.setVisibility(View.GONE);
            }

        } else if (style == 2) {
            adapterBottomRecyclerView.setVisibility(View.GONE);
            LinearLayoutManager layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
            layoutManager.setInitialPrefetchItemCount(5);
            PublicStoreListAdapter listAdapter = new PublicStoreListAdapter(activity, productType, 3, contentList);
            adapterTopRecyclerView.setLayoutManager(layoutManager);
            adapterTopRecyclerView.setAdapter(listAdapter);

        } else if (style == 3) {
            int firstTopSize = Math.min(contentListSize, 3);
            // A null listener reaches setStyleItem, which passes it on unless isFromComicInfo
            // chooses the boolean constructor.
            setStyleItem(adapterTopRecyclerView, contentList, 0, firstTopSize, null);

            if (contentListSize > 3) {
                int middleBottomSize = Math.min(contentListSize, 6);
                adapterBottomRecyclerView.setVisibility(View.VISIBLE);
                List<BaseBookComic> bottomList = contentList.subList(3, middleBottomSize);
                LinearLayoutManager bottomlayoutManager = new LinearLayoutManager(activity);
                PublicStoreListAdapter listAdapter = new PublicStoreListAdapter(activity, productType, 4, bottomList);
                listAdapter.NoLinePosition = bottomList.size() - 1;
                adapterBottomRecyclerView.setLayoutManager(bottomlayoutManager);
                adapterBottomRecyclerView.setAdapter(listAdapter);
            } else {
                adapterBottomRecyclerView.setVisibility(View.GONE);
            }
        } else if (style == 4) {
            if (contentListSize > 0) {
                LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
                List<BaseBookComic> topList = contentList.subList(0, 1);
                adapterTopRecyclerView.setLayoutManager(layoutManager);
                PublicStoreListAdapter coverListAdapter = new PublicStoreListAdapter(activity, productType, 4, topList);
                coverListAdapter.NoLinePosition = 0;
                adapterTopRecyclerView.setAdapter(coverListAdapter);
            }
            if (contentListSize > 1) {
                adapterBottomRecyclerView.setVisibility(View.VISIBLE);
                List<BaseBookComic> bottom_content = contentList.subList(1, contentListSize);
                int middleBottomSize = Math.min(bottom_content.size(), 3);
                List<BaseBookComic> bottom_list = bottom_content.subList(0, middleBottomSize);
                setStyleItem(adapterBottomRecyclerView, bottom_list, 0, bottom_list.size(), null);
            } else {
                adapterBottomRecyclerView.setVisibility(View.GONE);
            }
        } else if (style == 5) {
            int topSize = Math.min(contentListSize, 3);
            adapterBottomRecyclerView.setVisibility(View.GONE);
            setStyleItem(adapterTopRecyclerView, contentList, 0, topSize, null);
        } else if (style == 6) {
            int topSize = Math.min(contentListSize, 6);
            if (topSize <= 3) {
                adapterBottomRecyclerView.setVisibility(View.GONE);
                setStyleItem(adapterTopRecyclerView, contentList, 0, topSize, null);
            } else {
                adapterBottomRecyclerView.setVisibility(View.VISIBLE);
                setStyleItem(adapterTopRecyclerView, contentList, 0, 3, null);
                setStyleItem(adapterBottomRecyclerView, contentList, 3, topSize, null);
            }
        } else if (style == 7) { //排行
            adapterBottomRecyclerView.setVisibility(View.GONE);
            MySnapHelper snapHelper = new MySnapHelper();
            adapterTopRecyclerView.setOnFlingListener(null);
            snapHelper.attachToRecyclerView(adapterTopRecyclerView);
            LinearLayoutManager layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
            layoutManager.setInitialPrefetchItemCount(4);
            // Passing 5 as the style makes the sort adapter render comic pages the same way as the
            // book ranking.
            PublicStoreSortAdapter bannerAdapter = new PublicStoreSortAdapter(activity, productType, Lists.partition(contentList, 3), 5);
            adapterTopRecyclerView.setLayoutManager(layoutManager);
            adapterTopRecyclerView.setAdapter(bannerAdapter);
        } else if (style == 8) {
            adapterBottomRecyclerView.setVisibility(View.GONE);
            LinearLayoutManager layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
            layoutManager.setInitialPrefetchItemCount(3);
            adapterTopRecyclerView.setLayoutManager(layoutManager);
            PublicStoreListAdapter listAdapter = new PublicStoreListAdapter(activity, productType, 7, contentList);
            adapterTopRecyclerView.setAdapter(listAdapter);
        } else if (style == 9) {
            adapterBottomRecyclerView.setVisibility(View.GONE);
            LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
            adapterTopRecyclerView.setLayoutManager(layoutManager);
            listAdapter = new PublicStoreListAdapter(activity, productType, 4, contentList);
            listAdapter.NoLinePosition = contentListSize - 1;
            adapterTopRecyclerView.setAdapter(listAdapter);

        } else if (style == 10) {
            adapterBottomRecyclerView.setVisibility(View.GONE);
            LinearLayoutManager layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
            // Style 10 uses list type 11 in a horizontal strip and sets no prefetch count.
            PublicStoreListAdapter listAdapter = new PublicStoreListAdapter(activity, productType, 11, contentList);
            adapterTopRecyclerView.setLayoutManager(layoutManager);
            adapterTopRecyclerView.setAdapter(listAdapter);



        }else if (style == 11) {
            // Style 11 takes up to 6 comics into a flexbox spread with SPACE_BETWEEN. Unlike
            // setStyleItem, it does not turn wrapping off, so the items can flow onto more than
            // one line.
            int topSize = Math.min(contentListSize, 6);
            adapterBottomRecyclerView.setVisibility(View.GONE);
            FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(activity);
            flexboxLayoutManager.setJustifyContent(JustifyContent.SPACE_BETWEEN);
            PublicStoreListAdapter listAdapter = new PublicStoreListAdapter(activity,productType, 12, contentList.subList(0, topSize));
            adapterTopRecyclerView.setLayoutManager(flexboxLayoutManager);
            adapterTopRecyclerView.setAdapter(listAdapter);

        }
    }

    /**
     * Called with the book_id of the tapped book. Only setBookData supplies an implementation;
     * comic adapters are built without one.
     */
    public interface ItemClickListener {
        void onClickItem(long bookId);
    }

    /**
     * Shows books[begin, end) in one non-wrapping row spread with SPACE_BETWEEN; the range
     * must lie within books or subList throws.
     */
    private void setStyleItem(RecyclerView recyclerView, List<BaseBookComic> books, int begin, int end, ItemClickListener listener) {
        // A new layout manager on every call replaces the one left by the previous section this
        // recycled list showed.
        FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(activity);
        flexboxLayoutManager.setFlexWrap(FlexWrap.NOWRAP);
        flexboxLayoutManager.setJustifyContent(JustifyContent.SPACE_BETWEEN);
        // The parameters are changed in place. onHolder resets both widths on every content bind,
        // which undoes a partial width set here earlier.
        ViewGroup.LayoutParams layoutParams = recyclerView.getLayoutParams();
        // The check uses end, not the count. A range of 3 to 5 gives width (screen - 25dp) / 3 *
        // 2; 3 to 6 fills the parent.
        if (end % 3 != 0) {
            // a partial row only takes the width of the items it holds
            layoutParams.width = ((ScreenSizeUtils.getInstance(activity).getScreenWidth() - ImageUtil.dp2px(activity, 25)) / 3) * (end - begin);
        } else {
            // A range ending at 3 or 6 fills the parent and leaves the row spacing to
            // SPACE_BETWEEN.
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        recyclerView.setLayoutParams(layoutParams);

        List<BaseBookComic> bottom_list = books.subList(begin, end);
        // From the comic info screen, the adapter is built with the boolean constructor and gets
        // no listener. Otherwise it gets the listener it was given, which is null on the comic
        // path.
        PublicStoreListAdapter listAdapter = isFromComicInfo ? new PublicStoreListAdapter(activity, productType, 1, bottom_list, true) : new PublicStoreListAdapter(activity, productType, 1, bottom_list, listener);

        recyclerView.setLayoutManager(flexboxLayoutManager);
        recyclerView.setAdapter(listAdapter);
    }
}

/*
 * Shows one book's detail page inside BookInfoActivity: title, author, view and favorite counts,
 * tags, a collapsible description, latest chapter, an optional VIP row, comments, recommendations
 * and an ad slot. The data is either fetched from "/book/info" or taken as the raw response
 * already cached in the shared apiData map under the book id. initInfo caches that string, parses
 * it into InfoBookItem and passes the book part to setBookBean, the comments to setCommentBean and
 * the labels to setRecommendBean. Order matters: onCreateView binds the views, and
 * onActivityCreated runs initView, which builds the adapters and mBook, before any response is
 * applied. EventBus registration spans onCreate to onDestroy; shelf, comment-refresh and ad events
 * act only when their id matches this book, and a Comment event removes that comment if the list
 * holds it.
 */
package com.obrelix.reader.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obrelix.reader.R;
import com.obrelix.reader.constant.Constant;
import com.obrelix.reader.eventbus.AddShelfSuccess;
import com.obrelix.reader.eventbus.BookInfoAdEvent;
import com.obrelix.reader.eventbus.CommentRefresh;
import com.obrelix.reader.model.BaseLabelBean;
import com.obrelix.reader.model.BaseTag;
import com.obrelix.reader.model.Book;
import com.obrelix.reader.model.BookIdsBean;
import com.obrelix.reader.model.Comment;
import com.obrelix.reader.model.InfoBook;
import com.obrelix.reader.model.InfoBookItem;
import com.obrelix.reader.net.HttpUtils;
import com.obrelix.reader.net.ReaderParams;
import com.obrelix.reader.ui.activity.BaseOptionActivity;
import com.obrelix.reader.ui.activity.BookCatalogMarkActivity;
import com.obrelix.reader.ui.activity.BookInfoActivity;
import com.obrelix.reader.ui.activity.CommentActivity;
import com.obrelix.reader.ui.activity.VipRechargeActivity;
import com.obrelix.reader.ui.adapter.BookInfoTagsAdapter;
import com.obrelix.reader.ui.adapter.CommentAdapter;
import com.obrelix.reader.ui.adapter.PublicMainAdapter;
import com.obrelix.reader.ui.dialog.BookInfoInputCommentDialogFragment;
import com.obrelix.reader.ui.link.EventReportUtils;
import com.obrelix.reader.ui.utils.ColorsUtil;
import com.obrelix.reader.ui.utils.IntentClickSkipUtils;
import com.obrelix.reader.ui.utils.MyShape;
import com.obrelix.reader.ui.view.AutoTextView;
import com.obrelix.reader.ui.view.LineBreakLayout;
import com.obrelix.reader.ui.view.screcyclerview.SCOnItemClickListener;
import com.obrelix.reader.ui.view.viewpager.ViewPager;
import androidx.viewpager2.widget.ViewPager2;
import com.obrelix.reader.utils.LanguageUtil;
import com.obrelix.reader.utils.ObjectBoxUtils;
import com.obrelix.reader.utils.RegularUtlis;
import com.obrelix.reader.utils.SystemUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * One page of the book-info pager; several instances can be alive at once and share apiData and,
 * when the host passes one, longBookMap.
 */
public class BookInfoContentFragment extends Fragment {

    /**
     * Divider views: the first two frame the latest-chapter row and take the line color, the third
     * separates the recommendations and takes the page background color in onThemeChanged.
     */
    @BindViews({R.id.fragment_book_info_book_category_top_line, R.id.fragment_book_info_book_category_bottom_line, R.id.fragment_book_info_content_recommend_line})
    List<View> bookLineList;
    /**
     * Comment header, comment list and write-comment row; initView hides all three together when
     * Constant.getCheck_status is true.
     */
    @BindViews({R.id.fragment_book_info_book_comment, R.id.fragment_book_info_content_comment_recyclerview, R.id.fragment_book_info_content_write_comment_layout})
    List<View> commentViewList;

    @BindView(R.id.fragment_book_info_book_comment_title)
    TextView bookCommentTitle;
    @BindView(R.id.fragment_book_info_book_category_title)
    TextView bookCategoryTitle;
    @BindView(R.id.fragment_book_info_book_category_img)
    ImageView bookCategoryImg;

    @BindViews({R.id.fragment_book_info_book_views_layout, R.id.fragment_book_info_book_adds_layout})
    List<LinearLayoutCompat> bookViewAndAddLayoutList;
    /**
     * Index 0 shows hot_num, index 1 favors and index 2 the finished text; onThemeChanged recolors
     * only the first two.
     */
    @BindViews({R.id.fragment_book_info_book_views, R.id.fragment_book_info_book_adds, R.id.activity_Book_info_content_last_chapter_time})
    List<TextView> bookViewAndAddTextList;

    @BindView(R.id.fragment_book_info_book_tag_layout)
    LineBreakLayout bookStatusLayout;

    @BindView(R.id.fragment_book_info_description)
    AutoTextView bookDescription;
    @BindView(R.id.fragment_book_info_description_btn)
    ImageView bookDescriptionBtn;

    @BindView(R.id.fragment_book_info_description_layout)
    ConstraintLayout bookDescriptionLayout;

    @BindView(R.id.list_ad_view_layout)
    FrameLayout bookAdLayout;

    @BindView(R.id.fragment_book_info_book_tags_layout)
    RecyclerView fragmentBookInfoBookTagsLayout;

    @BindView(R.id.fragment_book_info_book_name)
    TextView bookName;
    @BindView(R.id.fragment_book_info_author)
    TextView bookAuthor;

    @BindView(R.id.fragment_book_info_content_comment_recyclerview)
    RecyclerView commentRecyclerView;
    @BindView(R.id.fragment_book_info_content_recommend_recyclerview)
    RecyclerView recommendRecyclerView;

    @BindView(R.id.fragment_book_info_book_comment_more_layout)
    LinearLayout commentMoreLayout;
    @BindView(R.id.fragment_book_info_book_comment_more_comments)
    TextView fragment_book_info_book_comment_more_comments;
    @BindView(R.id.fragment_book_info_open_vip_layout)
    LinearLayoutCompat bookOpenVipLayout;

    View rootView;

    private BookInfoInputCommentDialogFragment commentDialogFragment;
    private CommentAdapter commentAdapter;
    private List<Comment> commentList;

    private PublicMainAdapter publicMainAdapter;
    private List<BaseLabelBean> baseLabelBeanList;
    private BookInfoTagsAdapter bookInfoTagsAdapter;


    private FragmentActivity activity;
    /**
     * Identifies the shown book and carries its cover to the host; it is null only after the
     * no-argument constructor, and every loading path returns early in that case.
     */
    private BookIdsBean bookIdsBean;
    public Book mBook;
    /**
     * Raw "/book/info" responses keyed by book id, shared with the caller so a page whose view is
     * rebuilt can reuse the response without another request.
     */
    private Map<Long, String> apiData;

    /**
     * Receives mBook under its book id after each applied response.
     */
    public Map<Long, Book> longBookMap;

    @BindView(R.id.fragment_book_info_content_layout)
    LinearLayout contentLayout;

    /**
     * Last parsed response; the comment-count label, the ad slot and the deleted-comment handler
     * all read from it.
     */
    private InfoBookItem infoBookItem;
    public Map<Long, Integer> viewHeight;

    private ViewPager viewPager;

    /**
     * No-argument constructor for fragment re-creation; onCreate then takes the activity, and
     * bookIdsBean stays null: the re-created screen is not rebuilt (BaseActivity starts the splash
     * screen instead), so onActivityCreated loads nothing.
     */
    public BookInfoContentFragment() {
    }

    /**
     * Besides storing the shared maps, each construction reports an "open_info" event whose
     * novel_type 1 is the same product type used by the shelf and comment events below.
     */
    public BookInfoContentFragment(FragmentActivity activity, BookIdsBean bookIdsBean, Map<Long, String> apiData, Map<Long, Book> longBookMap, ViewPager viewpager) {
        this.activity = activity;
        this.bookIdsBean = bookIdsBean;
        this.apiData = apiData;
        this.longBookMap = longBookMap;
        this.viewPager = viewpager;
        Map<String, Object> map = new HashMap<>();
        map.put("novel_id", bookIdsBean.getBook_id());
        map.put("novel_type", 1);
        EventReportUtils.EventReport(activity, "open_info", map);
    }

    /**
     * This overload takes no longBookMap, so the fragment keeps one of its own; pager2 and position
     * are not stored.
     */
    public BookInfoContentFragment(FragmentActivity activity, BookIdsBean bookIdsBean, Map<Long, String> apiData, Map<Long, Integer> viewHeight, ViewPager2 pager2, int position) {
        this.activity = activity;
        this.bookIdsBean = bookIdsBean;
        this.apiData = apiData;
        this.viewHeight = viewHeight;
        this.longBookMap = new HashMap<>();
        Map<String, Object> map = new HashMap<>();
        map.put("novel_id", bookIdsBean.getBook_id());
        map.put("novel_type", 1);
        EventReportUtils.EventReport(activity, "open_info", map);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fragment re-created by the system got no activity through a constructor.
        if (activity == null) activity = getActivity();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_book_info_content, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Records the theme in force when the view is built, so onResume can tell whether it
        // changed while the page was away.
        isDarKMode = SystemUtil.isAppDarkMode(activity);
        // A re-created fragment has no book to show.
        if (bookIdsBean == null) return;
        initView();
        // use the cached response if this book was already loaded
        if (apiData.get(bookIdsBean.getBook_id()) == null) initData();
        else initInfo(apiData.get(bookIdsBean.getBook_id()));
    }

    private void initView() {
        // The three comment views are hidden as one group, so the header, list and write row never
        // show separately.
        if (Constant.getCheck_status(activity)) {
            for (int i = 0; i < commentViewList.size(); i++) {
                commentViewList.get(i).setVisibility(View.GONE);
            }
        }
        // initView runs again each time the view is rebuilt, so the old list and adapter are
        // dropped before new ones are bound to the fresh RecyclerViews.
        if (commentList != null) {
            commentList.clear();
            commentList = null;
        }
        if (commentAdapter != null) commentAdapter = null;

        commentList = new ArrayList<>();
        // A tapped comment is passed to the dialog, while the write row passes null; both go
        // through showCommentDialogFragment.
        commentAdapter = new CommentAdapter(activity, commentList, comment -> showCommentDialogFragment(comment));
        commentRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
        commentRecyclerView.setAdapter(commentAdapter);


        if (baseLabelBeanList != null) {
            baseLabelBeanList.clear();
            baseLabelBeanList = null;
        }
        if (publicMainAdapter != null) publicMainAdapter = null;

        baseLabelBeanList = new ArrayList<>();
        publicMainAdapter = new PublicMainAdapter(baseLabelBeanList, 1, activity, false);
        recommendRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recommendRecyclerView.setAdapter(publicMainAdapter);

        // The local database copy supplies the read and shelf flags. If mBook already exists from
        // an earlier view of this fragment, only those two flags are taken, so the fields filled
        // from the server stay. Otherwise the stored book, or an empty Book, becomes mBook, and
        // setBookBean then fills it in.
        Book book = ObjectBoxUtils.getBook(bookIdsBean.getBook_id());
        if (book != null) {
            if (mBook == null) {
                mBook = book;
            } else {
                mBook.is_read = book.is_read;
                mBook.is_collect = book.is_collect;
            }
        } else if (mBook == null) {
            mBook = new Book();
        }
    }

    /**
     * True between onResume and onPause and cleared in onDestroyView; refreshBean uses it to
     * reload only the page on screen.
     */
    private boolean isResume = false;
    /**
     * The theme last applied to the views, compared with the current app setting on each resume.
     */
    private boolean isDarKMode = false;

    @Override
    public void onResume() {
        super.onResume();
        isResume = true;
        // A theme switch made while this page was paused is applied here, because the views were
        // colored for the old theme.
        if (isDarKMode != SystemUtil.isAppDarkMode(activity)) {
            onThemeChanged(SystemUtil.isAppDarkMode(activity));
        }
        // Every return to the page shows the description collapsed again, and the expand button is
        // re-evaluated.
        if (mBook != null && !TextUtils.isEmpty(mBook.description)) {
            isOpenDesc = false;
            setDesc(false, mBook.description);
        }
    }

    public void onThemeChanged(boolean isDarkModle) {
        isDarKMode = isDarkModle;
        bookName.setTextColor(ColorsUtil.getFontWhiteOrBlackColor(activity));
        bookAuthor.setTextColor(ColorsUtil.getFontWhiteOrBlackColor(activity));
        bookViewAndAddTextList.get(0).setTextColor(ColorsUtil.getFontWhiteOrBlackColor(activity));
        bookViewAndAddTextList.get(1).setTextColor(ColorsUtil.getFontWhiteOrBlackColor(activity));
        bookDescription.setTextColor(ColorsUtil.getFontWhiteOrBlackColor(activity));
        // The icon is chosen from the theme value passed in, not read again from the system.
        bookDescriptionBtn.setImageResource(isDarkModle ? R.mipmap.icon_desc_open_black : R.mipmap.icon_desc_open_white);

        bookCategoryTitle.setTextColor(ColorsUtil.getFontWhiteOrBlackColor(activity));
        ColorsUtil.setTintColor(bookCategoryImg, ColorsUtil.getFontWhiteOrBlackColor(activity));

        // The tag row is recolored only when it is shown, that is, when the book has at least one
        // tag.
        if (bookStatusLayout.getVisibility() == View.VISIBLE)
            bookStatusLayout.setOnThemeChanged(activity);

        bookLineList.get(0).setBackgroundColor(ColorsUtil.getAppLineBgColor(activity));
        bookLineList.get(1).setBackgroundColor(ColorsUtil.getAppLineBgColor(activity));
        bookLineList.get(2).setBackgroundColor(ColorsUtil.getAppBackGroundColor(activity));

        bookCommentTitle.setTextColor(ColorsUtil.getFontWhiteOrBlackColor(activity));


        // The adapters rebuild their rows so that items bound under the old theme pick up the new
        // colors.
        if (commentAdapter != null) {
            commentAdapter.notifyDataSetChanged();
        }
        if (publicMainAdapter != null) {
            publicMainAdapter.notifyDataSetChanged();
        }
        if (bookInfoTagsAdapter != null) {
            bookInfoTagsAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        isResume = false;
    }

    /**
     * Whether the description is currently expanded; it is reset to false whenever a description
     * is applied again, on resume and when the view is destroyed.
     */
    private boolean isOpenDesc = false;

    @OnClick({R.id.fragment_book_info_open_vip_layout, R.id.fragment_book_info_description_layout, R.id.fragment_book_info_description_btn, R.id.fragment_book_info_book_category_layout,
            R.id.fragment_book_info_book_comment_more_layout, R.id.fragment_book_info_content_write_comment_layout})
    public void onBookInfoContentClick(View view) {
        switch (view.getId()) {
            case R.id.fragment_book_info_open_vip_layout:
                activity.startActivity(new Intent(activity, VipRechargeActivity.class));
                break;
            case R.id.fragment_book_info_description_layout:
            case R.id.fragment_book_info_description_btn:
                if (mBook == null || TextUtils.isEmpty(mBook.description)) return;

                // toggle only when the text is expanded or can be expanded
                if (isOpenDesc || bookDescriptionBtn.getVisibility() == View.VISIBLE) {
                    isOpenDesc = !isOpenDesc;
                    setDesc(isOpenDesc, mBook.description);

                }
                break;
            case R.id.fragment_book_info_book_comment_more_layout:
                if (mBook == null) return;

                // The comment screen gets the book id, the comment total from the last response
                // and product type 1.
                Intent intent = new Intent(activity, CommentActivity.class);
                intent.putExtra("current_id", bookIdsBean.getBook_id());
                intent.putExtra("commentNum", infoBookItem.book.total_comment);
                intent.putExtra("productType", 1);
                startActivity(intent);

                break;

            case R.id.fragment_book_info_book_category_layout:
                if (mBook == null)
                    return;
                // The catalog screen receives the whole in-memory Book, including the fields
                // copied from the server.
                Intent infoBookCategoryActivityIntent = new Intent(activity, BookCatalogMarkActivity.class);
                infoBookCategoryActivityIntent.putExtra("book", mBook);
                startActivity(infoBookCategoryActivityIntent);
                break;

            case R.id.fragment_book_info_content_write_comment_layout:
                // No comment is passed, unlike a tap on a comment row, which passes the tapped
                // comment.
                showCommentDialogFragment(null);
                break;


        }
    }

    /**
     * A new dialog is built on every call, for product type 1 and this book, with the given
     * comment or null. The old reference is dropped, and onDestroyView dismisses whichever dialog
     * is current.
     */
    private void showCommentDialogFragment(Comment comment) {
        if (mBook == null) return;
        if (commentDialogFragment != null) {
            commentDialogFragment = null;
        }
        commentDialogFragment = new BookInfoInputCommentDialogFragment(activity, 1, bookIdsBean.getBook_id(), comment);
        commentDialogFragment.show(activity.getSupportFragmentManager(), "bookInfoInputCommentDialogFragment");
    }

    public void refreshBean(long book_id) {
        // Reloads only for this book and only while the page is visible, so off-screen pages in
        // the pager do not all refetch on a shelf event. A zero id never matches, nor does a
        // re-created page, which has no book.
        if (bookIdsBean == null || book_id == 0 || book_id != bookIdsBean.getBook_id() || !isResume) return;
        initData();
    }

    /**
     * Marks the in-memory book as collected when the ids match; nothing is stored or reloaded
     * here, and other ids are ignored.
     */
    public void addShelf(long book_id) {
        if (mBook != null && mBook.book_id == book_id) {
            mBook.is_collect = 1;
        }
    }

    private void initData() {
        if (bookIdsBean == null) return;
        ReaderParams params = new ReaderParams(activity);
        // The book id is sent as a decimal string, e.g. 1024 becomes "1024".
        params.putExtraParams("book_id", bookIdsBean.getBook_id() + "");
        HttpUtils.getInstance().sendRequestRequestParams(activity, "/book/info", params.generateParamsJson(), new HttpUtils.ResponseListener() {
            @Override
            public void onErrorResponse(String error) {

            }

            @Override
            public void onResponse(String response) {
                // A reply that comes after the view is gone is dropped; a new view asks again.
                if (!TextUtils.isEmpty(response) && getView() != null) {
                    initInfo(response);
                }
            }


        });
    }

    private void initInfo(String response) {
        // The cache entry is written before parsing, so a later view of this page, or another page
        // showing the same book id, skips the request. refreshComment removes the entry to force a
        // new fetch.
        apiData.put(bookIdsBean.getBook_id(), response);
        ((BookInfoActivity) activity).setBookInfo();
        infoBookItem = HttpUtils.getGson().fromJson(response, InfoBookItem.class);
        if (infoBookItem.book != null) {
            setBookBean(infoBookItem.book);

            // With total_comment 12 the row shows the localized "view all" text followed by "
            // (12)"; at 0 the row is hidden.
            if (infoBookItem.book.total_comment > 0) {
                commentMoreLayout.setVisibility(View.VISIBLE);
                fragment_book_info_book_comment_more_comments.setText(LanguageUtil.getString(activity, R.string.CommentListActivity_view_all) + " (" + infoBookItem.book.total_comment + ")");
            } else {
                commentMoreLayout.setVisibility(View.GONE);
            }
        }

        // Null or empty comment and label lists leave whatever was shown before.
        setCommentBean(infoBookItem.comment);
        setRecommendBean(infoBookItem.label);

        // Runs after the pending layout pass. The host's isFirstPos flag lets only the first page
        // that reaches this point load its ad directly, clearing the flag; the other pages wait
        // for a BookInfoAdEvent carrying their book id.
        bookAdLayout.post(new Runnable() {
            @Override
            public void run() {
                BookInfoActivity bookInfoActivity = (BookInfoActivity) activity;
                if (bookInfoActivity.isFirstPos) {
                    bookInfoActivity.isFirstPos = false;
                    lordAd();
                }
            }
        });

        // Keyed by mBook.book_id, which setBookBean copied from the response; if the response had
        // no book, the key is whatever id mBook already held.
        longBookMap.put(mBook.book_id, mBook);

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshMine(BookInfoAdEvent refresh) {
        // Acts only once a response with a book has been applied and the event names that same
        // book.
        if (infoBookItem != null && infoBookItem.book != null && refresh.book_id == infoBookItem.book.book_id) {
            lordAd();
        }
    }

    /**
     * Shows the advert from the last response, or hides the slot when there is none. The
     * child-count check stops a second event from adding the ad view twice.
     */
    public void lordAd() {
        if (infoBookItem.advert != null) {
            bookAdLayout.setVisibility(View.VISIBLE);
            if (bookAdLayout.getChildCount() == 0)
                infoBookItem.advert.setAd(activity, bookAdLayout, 1);
        } else {
            bookAdLayout.setVisibility(View.GONE);
        }
    }

    private void setBookBean(InfoBook bookItem) {


        // These server fields overwrite mBook in place; when mBook came from the local database,
        // the same object is written back below.
        mBook.book_id = bookItem.book_id;
        mBook.name = bookItem.name;
        mBook.author = bookItem.author;
        mBook.description = bookItem.description;
        mBook.language = bookItem.language;
        mBook.total_chapter = bookItem.total_chapter;
        mBook.update_time = bookItem.update_time;
        mBook.cover = bookItem.cover;

        // The cover goes into bookIdsBean and is handed to the host, which shows it outside this
        // fragment; an empty cover leaves the host's cover as it was.
        if (!TextUtils.isEmpty(mBook.cover)) {
            bookIdsBean.setCover(bookItem.cover);
            ((BookInfoActivity) activity).setBookCover(bookIdsBean);
        }

        bookName.setText(bookItem.name);
        bookAuthor.setText(bookItem.author);
        // Missing counts show as "0" rather than a blank field.
        bookViewAndAddTextList.get(0).setText(TextUtils.isEmpty(bookItem.hot_num) ? "0" : bookItem.hot_num);
        bookViewAndAddTextList.get(1).setText(TextUtils.isEmpty(bookItem.favors) ? "0" : bookItem.favors);
        bookViewAndAddTextList.get(2).setText(bookItem.finished);


        // The VIP row appears only when the app-wide VIP feature is on and the server sets
        // is_vip_show to 1; any other value hides it.
        if (Constant.USE_VIP() && bookItem.is_vip_show == 1) {
            bookOpenVipLayout.setVisibility(View.VISIBLE);
            bookOpenVipLayout.setBackground(MyShape.setMyShape(activity, 30, ContextCompat.getColor(activity, R.color.black_49)));
        } else {
            bookOpenVipLayout.setVisibility(View.GONE);
        }

        if (bookItem.tag == null || bookItem.tag.isEmpty()) {
            bookStatusLayout.setVisibility(View.GONE);
        } else {
            bookStatusLayout.setVisibility(View.VISIBLE);
            List<String> tagTexts = new ArrayList<>();
            List<BaseTag> shownTags = new ArrayList<>();
            for (BaseTag tag : bookItem.tag) {
                // Blank tags are skipped for display; shownTags keeps the tags in the order shown,
                // so the clicked index finds the tag that was tapped.
                if (!TextUtils.isEmpty(tag.getTab())) {
                    tagTexts.add(tag.getTab());
                    shownTags.add(tag);
                }
            }

            bookStatusLayout.setStatusView(activity, tagTexts, new LineBreakLayout.IOnclickListener() {
                @Override
                public void onclick(int position, int index, TextView textView) {
                    BaseTag baseTag = shownTags.get(index);
                    Intent baseTagIntent = new Intent(activity, BaseOptionActivity.class);
                    baseTagIntent.putExtra("productType", 1);
                    baseTagIntent.putExtra("title", LanguageUtil.getString(activity, R.string.audio_info_sort));
                    // The category id is sent only when the tag id is numeric, e.g. "12" gives cat
                    // 12; otherwise the category screen opens without a cat extra.
                    if (RegularUtlis.isNumber(baseTag.getTag_id()))
                        baseTagIntent.putExtra("cat", Integer.parseInt(baseTag.getTag_id()));
                    baseTagIntent.putExtra("OPTION", IntentClickSkipUtils.ACTION_CATEGORY);

                    activity.startActivity(baseTagIntent);
                }
            });
        }


        // A new description always starts collapsed; without one, the whole description block,
        // including its button, is hidden.
        boolean hasDesc = !TextUtils.isEmpty(bookItem.description);
        if (hasDesc) {
            bookDescriptionLayout.setVisibility(View.VISIBLE);
            isOpenDesc = false;
            setDesc(false, bookItem.description);
        } else {
            bookDescriptionLayout.setVisibility(View.GONE);
        }


        bookCategoryTitle.setText(bookItem.last_chapter);


        // Only books the user has shelved or read are saved locally, so the stored copy takes the
        // fresh server fields; other books are never written.
        if (mBook.is_collect == 1 || mBook.is_read == 1) {
            ObjectBoxUtils.addData(mBook, Book.class);

        }

        // A new horizontal adapter is built for each applied response; tapping a tag opens the tag
        // screen with that tag's id.
        fragmentBookInfoBookTagsLayout.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        bookInfoTagsAdapter = new BookInfoTagsAdapter(activity, bookItem.book_tags, new SCOnItemClickListener<BaseTag>() {
            @Override
            public void OnItemClickListener(int flag, int position, BaseTag baseTag) {
                Intent intent = new Intent();
                intent.setClass(activity, BaseOptionActivity.class);
                intent.putExtra("OPTION", IntentClickSkipUtils.ACTION_TAG);
                intent.putExtra("tag_id", baseTag.getTag_id());
                startActivity(intent);
            }

            @Override
            public void OnItemLongClickListener(int flag, int position, BaseTag baseTag) {

            }
        });
        fragmentBookInfoBookTagsLayout.setAdapter(bookInfoTagsAdapter);


    }

    /**
     * AutoTextView lays out the text in the requested state and reports, through setAutoTextOver,
     * whether it overflows and whether a button applies.
     */
    private void setDesc(boolean isOpen, String description) {
        bookDescription.setAutoText(description, isOpen, setAutoTextOver);
    }


    // shows the expand button only when the description overflows
    private final AutoTextView.SetAutoTextOver setAutoTextOver = new AutoTextView.SetAutoTextOver() {
        @Override
        public void setAutoTextOver(boolean isBtn, boolean isOver) {
            // Only isOver and isBtn both true keep the button. Because the click handler toggles
            // only when the button is visible or the text is open, hiding it here also stops a
            // short description from being expanded.
            if (isOver) {
                if (isBtn) {
                    bookDescriptionBtn.setVisibility(View.VISIBLE);
                    // The icon follows the system theme at the time of the callback, the same
                    // choice onThemeChanged makes.
                    bookDescriptionBtn.setImageResource(SystemUtil.isAppDarkMode(activity) ? R.mipmap.icon_desc_open_black : R.mipmap.icon_desc_open_white);
                } else
                    bookDescriptionBtn.setVisibility(View.GONE);
            } else {
                bookDescriptionBtn.setVisibility(View.GONE);
            }
        }
    };


    private void setCommentBean(List<Comment> list) {
        if (list == null || list.isEmpty()) return;
        // The list is cleared and refilled in place because CommentAdapter was built on this list
        // object.
        if (commentList != null) commentList.clear();
        else commentList = new ArrayList<>();
        commentList.addAll(list);
        commentAdapter.notifyDataSetChanged();
    }


    private void setRecommendBean(List<BaseLabelBean> list) {
        // Recommendations are applied only when the first label has items; otherwise the previous
        // list stays.
        if (list == null || list.isEmpty() || list.get(0).getList() == null || list.get(0).getList().isEmpty()) {
            return;
        }
        if (baseLabelBeanList != null) baseLabelBeanList.clear();
        else baseLabelBeanList = new ArrayList<>();
        baseLabelBeanList.addAll(list);
        publicMainAdapter.notifyDataSetChanged();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshBookSelfBar(AddShelfSuccess refresh) {
        // Only shelf events for product type 1 reach refreshBean, which then checks the book id
        // and whether the page is on screen.
        if (refresh.productType == 1) {
            refreshBean(refresh.productType_id);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshComment(CommentRefresh refresh) {
        // Unlike a shelf event, a comment refresh reloads a matching page even while it is paused,
        // so its cached response is never left stale.
        if (bookIdsBean == null || refresh.productType != 1 || refresh.id == 0 || refresh.id != bookIdsBean.getBook_id()) return;
        // Removing the cache entry makes every later view of this book fetch again instead of
        // showing the old comments.
        apiData.remove(bookIdsBean.getBook_id());
        initData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Resetting the flags keeps refreshBean from reloading a page without views, and initView
        // will build new lists and adapters for the next view.
        isResume = false;
        isOpenDesc = false;
        if (commentAdapter != null) {

            commentAdapter = null;
        }
        if (commentList != null) {
            commentList.clear();
            commentList = null;
        }
        if (publicMainAdapter != null) publicMainAdapter = null;
        if (baseLabelBeanList != null) {
            baseLabelBeanList.clear();
            baseLabelBeanList = null;
        }
        if (commentDialogFragment != null) {
            // Allowing state loss lets the dialog close even when this runs after the activity has
            // saved its state.
            commentDialogFragment.dismissAllowingStateLoss();
            commentDialogFragment = null;
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration in onCreate, so events stop reaching this instance once it is
        // destroyed.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // The activity reference is dropped here because it was held since construction or
        // onCreate.
        activity = null;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshMine(Comment comment) {
        // Removes a deleted comment by equals match and lowers the shown total by one, e.g. 5
        // becomes 4 and the label updates; at 0 the "view all" row hides. A page whose view is
        // gone has no list.
        int index = commentList == null ? -1 : commentList.indexOf(comment);
        if (index != -1) {
            // The comment is removed from the same list the adapter shows, then the adapter is
            // told to redraw.
            commentList.remove(comment);
            commentAdapter.notifyDataSetChanged();
            infoBookItem.book.total_comment -= 1;

            if (infoBookItem.book.total_comment > 0) {
                commentMoreLayout.setVisibility(View.VISIBLE);
                fragment_book_info_book_comment_more_comments.setText(LanguageUtil.getString(activity, R.string.CommentListActivity_view_all) + " (" + infoBookItem.book.total_comment + ")");
            } else {
                commentMoreLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Callback that carries a single boolean result.
     */
    public interface OnCommentPostListener {
        void onResult(boolean ok);
    }
}

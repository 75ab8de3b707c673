/*
 * Connects a book-details fragment to its layout through Butter Knife. The constructor looks up
 * each view in source by id, assigns it to a field of the target (some fields are ordered lists of
 * several views) and attaches one debounced click listener per clickable section, each forwarding
 * the tapped view to onBookInfoContentClick. unbind undoes this: it nulls every field, detaches
 * the listeners and drops the target. Construction must come before unbind, and unbind may run
 * only once per binding.
 */
package com.obrelix.reader.ui.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obrelix.reader.R;
import com.obrelix.reader.ui.view.AutoTextView;
import com.obrelix.reader.ui.view.LineBreakLayout;

/**
 * Butter Knife binding for one book's details page: fills the fragment's fields from its root
 * view and routes the six clickable sections to onBookInfoContentClick.
 */
public class BookInfoContentFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a null here is how a second unbind is detected.
     */
    private BookInfoContentFragment target;
    /**
     * Kept only so unbind can detach the listeners it attached.
     */
    private View[] clickViews;

    public BookInfoContentFragment_ViewBinding(final BookInfoContentFragment target, View source) {
        this.target = target;

        // findRequiredView throws if an id is missing from the layout; the quoted text names the
        // field in that error. List order matters: top line, bottom line, then recommend line.
        target.bookLineList = Utils.listFilteringNull(Utils.findRequiredView(source, R.id.fragment_book_info_book_category_top_line, "field 'bookLineList'"),
                Utils.findRequiredView(source, R.id.fragment_book_info_book_category_bottom_line, "field 'bookLineList'"),
                Utils.findRequiredView(source, R.id.fragment_book_info_content_recommend_line, "field 'bookLineList'"));
        // The comment RecyclerView id is used again for commentRecyclerView below, so one view
        // sits both at index 1 here and in that field.
        target.commentViewList = Utils.listFilteringNull(Utils.findRequiredView(source, R.id.fragment_book_info_book_comment, "field 'commentViewList'"),
                Utils.findRequiredView(source, R.id.fragment_book_info_content_comment_recyclerview, "field 'commentViewList'"),
                Utils.findRequiredView(source, R.id.fragment_book_info_content_write_comment_layout, "field 'commentViewList'"));
        target.bookCommentTitle = Utils.findRequiredViewAsType(source, R.id.fragment_book_info_book_comment_title, "field 'bookCommentTitle'", TextView.class);
        target.bookCategoryTitle = Utils.findRequiredViewAsType(source, R.id.fragment_book_info_book_category_title, "field 'bookCategoryTitle'", TextView.class);
        target.bookCategoryImg = Utils.findRequiredViewAsType(source, R.id.fragment_book_info_book_category_img, "field 'bookCategoryImg'", ImageView.class);
        // Index 0 is the views layout and index 1 the adds layout.
        target.bookViewAndAddLayoutList = Utils.listFilteringNull(Utils.findRequiredViewAsType(source, R.id.fragment_book_info_book_views_layout, "field 'bookViewAndAddLayoutList'", LinearLayoutCompat.class),
                Utils.findRequiredViewAsType(source, R.id.fragment_book_info_book_adds_layout, "field 'bookViewAndAddLayoutList'", LinearLayoutCompat.class));
        // Three texts: views, adds, and the last-chapter time, whose id comes from the
        // activity-prefixed part of the layout.
        target.bookViewAndAddTextList = Utils.listFilteringNull(Utils.findRequiredViewAsType(source, R.id.fragment_book_info_book_views, "field 'bookViewAndAddTextList'", TextView.class),
                Utils.findRequiredViewAsType(source, R.id.fragment_book_info_book_adds, "field 'bookViewAndAddTextList'", TextView.class),
                Utils.findRequiredViewAsType(source, R.id.activity_Book_info_content_last_chapter_time, "field 'bookViewAndAddTextList'", TextView.class));
        target.bookStatusLayout = Utils.findRequiredViewAsType(source, R.id.fragment_book_info_book_tag_layout, "field 'bookStatusLayout'", LineBreakLayout.class);
        target.bookDescription = Utils.findRequiredViewAsType(source, R.id.fragment_book_info_description, "field 'bookDescription'", AutoTextView.class);
        target.bookDescriptionBtn = Utils.findRequiredViewAsType(source, R.id.fragment_book_info_description_btn, "field 'bookDescriptionBtn'", ImageView.class);
        target.bookDescriptionLayout = Utils.findRequiredViewAsType(source, R.id.fragment_book_info_description_layout, "field 'bookDescriptionLayout'", ConstraintLayout.class);
        target.bookAdLayout = Utils.findRequiredViewAsType(source, R.id.list_ad_view_layout, "field 'bookAdLayout'", FrameLayout.class);
        target.fragmentBookInfoBookTagsLayout = Utils.findRequiredViewAsType(source, R.id.fragment_book_info_book_tags_layout, "field 'fragmentBookInfoBookTagsLayout'", RecyclerView.class);
        target.bookName = Utils.findRequiredViewAsType(source, R.id.fragment_book_info_book_name, "field 'bookName'", TextView.class);
        target.bookAuthor = Utils.findRequiredViewAsType(source, R.id.fragment_book_info_author, "field 'bookAuthor'", TextView.class);
        // The same view as commentViewList.get(1).
        target.commentRecyclerView = Utils.findRequiredViewAsType(source, R.id.fragment_book_info_content_comment_recyclerview, "field 'commentRecyclerView'", RecyclerView.class);
        target.recommendRecyclerView = Utils.findRequiredViewAsType(source, R.id.fragment_book_info_content_recommend_recyclerview, "field 'recommendRecyclerView'", RecyclerView.class);
        target.commentMoreLayout = Utils.findRequiredViewAsType(source, R.id.fragment_book_info_book_comment_more_layout, "field 'commentMoreLayout'", LinearLayout.class);
        target.fragment_book_info_book_comment_more_comments = Utils.findRequiredViewAsType(source, R.id.fragment_book_info_book_comment_more_comments, "field 'fragment_book_info_book_comment_more_comments'", TextView.class);
        // This layout is also one of the click targets bound below.
        target.bookOpenVipLayout = Utils.findRequiredViewAsType(source, R.id.fragment_book_info_open_vip_layout, "field 'bookOpenVipLayout'", LinearLayoutCompat.class);
        target.contentLayout = Utils.findRequiredViewAsType(source, R.id.fragment_book_info_content_layout, "field 'contentLayout'", LinearLayout.class);

        // Six sections share one handler, which gets the tapped view and can tell them apart by
        // its id.
        int[] clickIds = {R.id.fragment_book_info_open_vip_layout, R.id.fragment_book_info_description_layout, R.id.fragment_book_info_description_btn,
                R.id.fragment_book_info_book_category_layout, R.id.fragment_book_info_book_comment_more_layout, R.id.fragment_book_info_content_write_comment_layout};
        clickViews = new View[clickIds.length];
        // clickViews[i] always matches clickIds[i], so unbind can find every view that got a
        // listener.
        for (int i = 0; i < clickIds.length; i++) {
            // The error text names the handler method, since these views feed no field.
            clickViews[i] = Utils.findRequiredView(source, clickIds[i], "method 'onBookInfoContentClick'");
            // Butter Knife's DebouncingOnClickListener drops a click that follows another before
            // the main thread has moved on, so a double tap calls the handler once.
            clickViews[i].setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onBookInfoContentClick(v);
                }
            });
        }
    }

    @Override
    public void unbind() {
        // The target is read into a local and the field cleared before anything else, so a
        // repeated call fails at the check above instead of clearing twice.
        BookInfoContentFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Nulling the fields keeps the fragment from holding its views after they are destroyed.
        target.bookLineList = null;
        target.commentViewList = null;
        target.bookCommentTitle = null;
        target.bookCategoryTitle = null;
        target.bookCategoryImg = null;
        target.bookViewAndAddLayoutList = null;
        target.bookViewAndAddTextList = null;
        target.bookStatusLayout = null;
        target.bookDescription = null;
        target.bookDescriptionBtn = null;
        target.bookDescriptionLayout = null;
        target.bookAdLayout = null;
        target.fragmentBookInfoBookTagsLayout = null;
        target.bookName = null;
        target.bookAuthor = null;
        target.commentRecyclerView = null;
        target.recommendRecyclerView = null;
        target.commentMoreLayout = null;
        target.fragment_book_info_book_comment_more_comments = null;
        target.bookOpenVipLayout = null;
        target.contentLayout = null;

        // Each listener captures target; removing them breaks that reference from the views back
        // to the fragment.
        for (View view : clickViews) {
            view.setOnClickListener(null);
        }
        clickViews = null;
    }
}

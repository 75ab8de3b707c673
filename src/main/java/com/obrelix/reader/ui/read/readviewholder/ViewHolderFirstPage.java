/*
 * Holds the views of a book's first page (cover, title, note, two author layouts, a divider line
 * and two author text views), looked up once from rootView.
 */
package com.obrelix.reader.ui.read.readviewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obrelix.reader.R;

public class ViewHolderFirstPage {
    @BindView(R.id.book_first_author_first_layout)
    public LinearLayout firstLayout;
    @BindView(R.id.book_first_author_second_layout)
    public LinearLayout secondLayout;
    @BindView(R.id.book_first_cover)
    public ImageView cover;
    @BindView(R.id.book_first_name)
    public TextView title;
    @BindView(R.id.book_first_content_tv)
    public TextView note;
    @BindView(R.id.book_first_author_line)
    public View line;
    @BindView(R.id.book_first_author_tv)
    public TextView author;
    @BindView(R.id.book_author_tv)
    public TextView name;
    public ViewHolderFirstPage(View rootView) {
        // Fills every annotated field, so a view missing from rootView ends construction with an
        // exception.
        ButterKnife.bind(this, rootView);

    }
}

/*
 * Holds the views of an author's-words block on a reading page, looked up once from rootView so
 * callers can set the title, name, image and content directly.
 */
package com.obrelix.reader.ui.read.readviewholder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obrelix.reader.R;
import com.obrelix.reader.ui.view.RoundImageView;

public class ViewHolderAuthorWords {
    @BindView(R.id.book_author_layout)
    public LinearLayout linearLayout;
    @BindView(R.id.book_author_line)
    public View line;
    @BindView(R.id.book_author_title)
    public TextView title;
    @BindView(R.id.book_author_name)
    public TextView name;
    @BindView(R.id.book_author_image)
    public RoundImageView imageView;
    @BindView(R.id.book_author_content)
    public TextView content;
    public ViewHolderAuthorWords(View rootView) {
        // Fills every annotated field from rootView, so a required view missing from the layout
        // fails here rather than at first use.
        ButterKnife.bind(this, rootView);

    }
}

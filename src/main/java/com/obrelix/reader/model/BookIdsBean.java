/*
 * Carries a book id and an optional cover string between Android components as a Parcelable, and
 * compares beans by book id alone. writeToParcel writes the long and then the string. The Parcel
 * constructor, reached through CREATOR, reads them back in that same order.
 */
package com.obrelix.reader.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

public class BookIdsBean implements Parcelable {
    private long book_id;
    /**
     * Not written to the parcel, so a bean rebuilt through CREATOR starts with height 0.
     */
    public int height;

    private String cover;

    public BookIdsBean(long book_id) {
        this.book_id = book_id;
    }


    public BookIdsBean(long book_id, String cover) {
        this.book_id = book_id;
        this.cover = cover;
    }

    /**
     * Reads must stay in the same order as writeToParcel; swapping them would read the wrong
     * types.
     */
    protected BookIdsBean(Parcel in) {
        book_id = in.readLong();
        cover = in.readString();
    }

    public static final Creator<BookIdsBean> CREATOR = new Creator<BookIdsBean>() {
        @Override
        public BookIdsBean createFromParcel(Parcel in) {
            return new BookIdsBean(in);
        }

        @Override
        public BookIdsBean[] newArray(int size) {
            return new BookIdsBean[size];
        }
    };

    public long getBook_id() {
        return book_id;
    }

    public void setBook_id(long book_id) {
        this.book_id = book_id;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(book_id);
        dest.writeString(cover);
    }

    /**
     * Beans with the same book_id are equal even if cover or height differ; for example, (5, "a")
     * equals (5, "b").
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof BookIdsBean)) return false;
        BookIdsBean bookIdsBean = (BookIdsBean) obj;
        return getBook_id() == bookIdsBean.getBook_id();
    }

    // Must match equals(), which compares only the book id.
    @Override
    public int hashCode() {
        return Objects.hash(getBook_id());
    }
}

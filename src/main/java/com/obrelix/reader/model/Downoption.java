package com.obrelix.reader.model;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;
import io.objectbox.annotation.Transient;

/**
 * A download option of a book: down_num chapters from s_chapter, stored with ObjectBox.
 * isDowning and tag are shown in the list only and not stored.
 */
@Entity
public class Downoption {

    /**
     * assignable lets code set the id itself; an id of 0 still gets a new id on put.
     */
    @Id(assignable = true)
    public long id;
    public String label;
    public long s_chapter;
    public int down_num;
    public int down_cunrrent_num;
    public String file_name;
    public boolean isdown;
    public long book_id;
    public String cover;
    public String bookname;
    public String description;
    public String downoption_size;
    public long downoption_date;
    public int start_order;
    public int end_order;
    public boolean showHead;
    public long downTime;

    /**
     * Transient fields are not stored, so they read as false and null after loading.
     */
    @Transient
    public boolean isDowning;
    @Transient
    public String tag;

    public Downoption() {
    }
}

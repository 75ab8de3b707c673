package com.obrelix.reader.model;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;
import io.objectbox.annotation.Transient;

/**
 * A chapter of a comic, stored with ObjectBox. chapter_id is the server's id; is_preview 1 marks
 * a paid chapter not bought yet.
 */
@Entity
public class ComicChapter {

    @Id(assignable = true)
    public long chapter_id;
    /**
     * The only stored field besides the id, so marking a chapter as bought means putting it again
     * with a new is_preview.
     */
    public int is_preview;
    // From the catalog reply each time, so not stored.
    @Transient
    public long comic_id, last_chapter, next_chapter;
    @Transient
    public String chapter_title;
    @Transient
    public int display_order, is_vip;

    /**
     * ObjectBox needs this no-argument constructor to build objects it reads.
     */
    public ComicChapter() {
    }
}

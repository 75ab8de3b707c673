package com.obrelix.reader.model;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

/**
 * A chapter of a comic, stored with ObjectBox. chapter_id is the server's id; is_preview 1 marks
 * a paid chapter not bought yet.
 */
@Entity
public class ComicChapter {

    @Id(assignable = true)
    public long chapter_id;
    public int is_preview;

    public ComicChapter() {
    }
}

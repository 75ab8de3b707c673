package com.obrelix.reader.model;

import java.util.List;

/**
 * A page of books or comics.
 */
public class OptionItem extends PublicPage {
    /**
     * Books and comics are mixed under their common BaseBookComic type.
     */
    public List<BaseBookComic> list;
}

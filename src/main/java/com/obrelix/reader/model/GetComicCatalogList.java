/*
 * Callback interface that receives a list of ComicChapter objects.
 */
package com.obrelix.reader.model;

import java.util.List;

public interface GetComicCatalogList {
    void getComicCatalogList(List<ComicChapter> comicChapterList);
}

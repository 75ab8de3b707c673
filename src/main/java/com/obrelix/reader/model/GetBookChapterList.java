/*
 * Callback interface that receives a list of BookChapter objects.
 */
package com.obrelix.reader.model;

import java.util.List;

public interface GetBookChapterList{
	 void getBookChapterList(List<BookChapter> baseBookChapterList);
}

/*
 * Book detail record made of public fields for metadata, counts and tags. Several count-like
 * values, such as hot_num, favors and total_words, are kept as strings, while book_id and
 * update_time are long and total_chapter is int.
 */
package com.obrelix.reader.model;

import java.util.List;

public class InfoBook {

	public List<BaseTag> tag;
	public String  hot_num;
	public String  favors;
	public String  finished;
	public List<BaseTag> book_tags;
	public String  last_chapter;
	public String  description;
	public long book_id;
	public String  total_words;
	public String  cover;
	public String is_finished;
	public String  flag;
	public long update_time;
	public int  total_comment;
	public String  name;
	public String  author;
	public String language;
	public int is_vip;
	public int is_vip_show;
	public String chapter_pric;
	public String last_chapter_time;
	public int total_chapter;
}

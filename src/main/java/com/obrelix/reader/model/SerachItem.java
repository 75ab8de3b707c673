/*
 * Search data: a list of hot words and a list of BaseBookComic entries.
 */
package com.obrelix.reader.model;

import java.util.List;

public class SerachItem {
    public List<String> hot_word;
    public List<BaseBookComic> list;
}

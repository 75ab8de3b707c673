/*
 * Base paging fields inherited by list responses such as GoodFriendBean and RewardHistoryBean.
 */
package com.obrelix.reader.model;

public class PublicPage {
    public int current_page;
    public int total_count;
    public int page_size;
    public int total_page;
}

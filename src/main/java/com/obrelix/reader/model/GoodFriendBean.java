/*
 * Paged list of friend entries, each a nickname and creation time string, with paging fields
 * inherited from PublicPage.
 */
package com.obrelix.reader.model;

import java.util.List;

public class GoodFriendBean extends PublicPage {

    public List<GoodFriendListBean> list;

    public class GoodFriendListBean{
        public String created_at;
        public String nickname;

    }
}

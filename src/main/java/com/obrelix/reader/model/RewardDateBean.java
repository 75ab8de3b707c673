/*
 * Reward screen data: user info, broadcast strings and a list of gift options.
 */
package com.obrelix.reader.model;

import java.util.List;

public class RewardDateBean {

    public UserInfoItem user;
    public List<String> broadcast_list;

    public List<GiftListBean> gift_option;
}

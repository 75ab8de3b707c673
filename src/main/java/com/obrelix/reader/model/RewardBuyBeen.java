/*
 * Response for a reward purchase, holding an int status and an optional purchase prompt.
 */
package com.obrelix.reader.model;

public class RewardBuyBeen {

    /**
     * status : 0
     * alter : {"title":"友情提示","desc":["赏花最高每次扣除5点赏彩券","打赏最低每次扣除1点赏彩券，最高可一次性赠送99朵鲜花","赏彩券不可提现,","如需充值，<font color=\"#2f66d5\">立即获取赏彩券</font>"],"items":[{"title":"重新充值","pid":"reward_1","cost":"1.00","gold":12,"pay_unit":"点赏彩券"},{"title":"下次再领","pid":"reward_2","cost":"6.00","gold":68,"pay_unit":"点赏彩券"},{"title":"现在充值领250点","pid":"reward_3","cost":"440.00","gold":250,"pay_unit":"点赏彩券"},{"title":"充1000返还1000","pid":"reward_4","cost":"470.00","gold":1000,"pay_unit":"点赏彩券"}]}
     */

    public int status;
    /**
     * Maps the JSON alter object shown above: title, desc as a string array, and items as
     * MineModel entries with title, pid, cost, gold and pay_unit.
     */
    public PurchaseOption alter;
}

package com.obrelix.reader.eventbus;

/**
 * Posted after chapters were bought: productType 1 book or 2 comic, the number bought and the ids
 * of the chapters now open.
 */
public class ChapterBuyRefresh {
    public int productType;
    public int num;
    public long[] idList;

    public ChapterBuyRefresh(int productType, int num, long[] idList) {
        this.productType = productType;
        this.num = num;
        // The array is kept as given, not copied, so later writes to it reach subscribers.
        this.idList = idList;
    }
}

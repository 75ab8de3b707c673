package com.obrelix.reader.eventbus;

/**
 * The scroll state of a store list of productType: whether it is scrolled and by how far.
 */
public class StoreScrollStatus {
    public int productType;
    public boolean isScroll;
    /**
     * distance is carried exactly as given, because no range is checked here.
     */
    public int distance;

    public StoreScrollStatus(int productType, boolean isScroll, int distance) {
        this.productType = productType;
        this.isScroll = isScroll;
        this.distance = distance;
    }
}

package com.obrelix.reader.eventbus;

/**
 * A shelf change for productType (1 book, 2 comic); with neither change set the shelf reloads.
 */
public class RefreshShelf {
    /**
     * productType is private with only a getter, so it is fixed at construction.
     */
    private int productType;
    public RefreshBookSelf refreshBookSelf;
    /**
     * refreshComicShelf has no constructor parameter and stays null unless set afterwards.
     */
    public RefreshComicShelf refreshComicShelf;

    public RefreshShelf(int productType, RefreshBookSelf refreshBookSelf) {
        this.productType = productType;
        this.refreshBookSelf = refreshBookSelf;
    }

    public int getProductType() {
        return productType;
    }
}

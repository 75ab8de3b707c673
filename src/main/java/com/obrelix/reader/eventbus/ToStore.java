package com.obrelix.reader.eventbus;

/**
 * Switches the main screen to the store tab of PRODUCT; PRODUCT -1 instead shows or hides the tab
 * bar while the shelf's delete mode is open (SHELF_DELETE_OPEN).
 */
public class ToStore {
    public int PRODUCT;
    /**
     * Read only when PRODUCT is -1; the constructor leaves it false.
     */
    public boolean SHELF_DELETE_OPEN;

    public ToStore(int PRODUCT) {
        this.PRODUCT = PRODUCT;
    }
}

package com.obrelix.reader.eventbus;

/**
 * Asks the account screens to reload; type 0 after logout, 1 after login or payment, 3 after a
 * comment or profile change.
 */
public class RefreshMine {
    public int type;

    /**
     * This is the only constructor, so every event carries an explicit type.
     */
    public RefreshMine(int type) {
        this.type = type;
    }
}

package com.obrelix.reader.eventbus;

/**
 * A shelf sync finished; isOtherSynchronization means the local store was rewritten.
 */
public class ShelfBackupRefresh {
    /**
     * There is no constructor, so this starts false until the poster sets it.
     */
    public boolean isOtherSynchronization;
}

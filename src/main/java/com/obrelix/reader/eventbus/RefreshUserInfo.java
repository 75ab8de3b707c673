package com.obrelix.reader.eventbus;

/**
 * The account changed; isRefresh makes the profile screen reload.
 */
public class RefreshUserInfo {
    public boolean isRefresh;

    public RefreshUserInfo(boolean isRefresh) {
        // When isRefresh is false, the event is posted without making the profile screen reload.
        this.isRefresh = isRefresh;
    }
}

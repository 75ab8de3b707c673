package com.obrelix.reader.eventbus;

/**
 * Posted after a login. isEmail marks an email login; isFinish closes the login screens.
 */
public class LoginRefreshShelf {
    public boolean isEmail;
    public boolean isFinish;

    /**
     * Both flags must be given, because the event has no defaults.
     */
    public LoginRefreshShelf(boolean isEmail, boolean isFinish) {
        this.isEmail = isEmail;
        this.isFinish = isFinish;
    }
}

// Stand-in for AppsFlyer's DeepLinkResult (see AppsFlyerLib): the stand-in finds no deep link.
package com.appsflyer.deeplink;

public class DeepLinkResult {
    public enum Status { FOUND, NOT_FOUND, ERROR }

    /**
     * Empty here, unlike the real enum.
     */
    public enum Error { }

    private final Status status;

    public DeepLinkResult(Status status) {
        this.status = status;
    }

    public Status getStatus() {
        return status;
    }

    /** Only a FOUND result has a deep link; the stand-in makes none. */
    public DeepLink getDeepLink() {
        return null;
    }

    /** Only an ERROR result has an error; the stand-in makes none. */
    public Error getError() {
        return null;
    }
}

// Stand-in for AppsFlyer's DeepLink (see AppsFlyerLib), the values of a found deep link; the
// stand-in never finds one.
package com.appsflyer.deeplink;

public class DeepLink {
    private DeepLink() {
    }

    public String getDeepLinkValue() {
        return null;
    }

    public String getMediaSource() {
        return null;
    }
}

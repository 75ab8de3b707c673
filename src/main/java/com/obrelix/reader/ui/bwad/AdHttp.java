package com.obrelix.reader.ui.bwad;

import android.app.Activity;
import android.text.TextUtils;

import com.obrelix.reader.net.HttpUtils;
import com.obrelix.reader.net.ReaderParams;

/**
 * Asks the server for the ad of a slot: /advert/info with type and position (12 the reader's
 * bottom banner, 14 the ad between pages).
 */
public class AdHttp {

    /**
     * The callback gets the slot's ad, or null when there is none or the request failed.
     */
    public static void getWebViewAD(Activity activity, int type, int position, GetBaseAd getBaseAd) {
        ReaderParams params = new ReaderParams(activity);
        params.putExtraParams("type", type);
        params.putExtraParams("position", position);
        HttpUtils.getInstance().sendRequestRequestParams(activity, "/advert/info", params.generateParamsJson(), new HttpUtils.ResponseListener() {
            @Override
            public void onResponse(String response) {
                BaseAd baseAd = null;
                // An empty body gives a null ad.
                if (!TextUtils.isEmpty(response)) {
                    try {
                        // Gson signals bad JSON with a RuntimeException; catching it still lets
                        // the callback run with null.
                        baseAd = HttpUtils.getGson().fromJson(response, BaseAd.class);
                    } catch (RuntimeException ignored) {
                    }
                }
                // Whichever branch ran, the callback is called once, so the caller can always hide
                // or fill its slot.
                getBaseAd.getBaseAd(baseAd);
            }

            @Override
            public void onErrorResponse(String error) {
                getBaseAd.getBaseAd(null);
            }
        });
    }

    public interface GetBaseAd {
        void getBaseAd(BaseAd baseAd);
    }
}

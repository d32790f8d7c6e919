// Stand-in for the Nanigans ad SDK (com.nanigans.android.sdk), which is not served here:
// keeps the user id and logs each purchase with its values; nothing is sent.
package com.nanigans.android.sdk;

import android.util.Log;

import java.util.Arrays;

public class NanigansEventManager {

    private static final NanigansEventManager instance = new NanigansEventManager();
    private String userId;

    public static NanigansEventManager getInstance() {
        return instance;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void trackPurchase(Float[] values, String[] skus, Double[] quantities, NanigansEventParameter... parameters) {
        Log.i("Nanigans", "purchase user=" + userId + " values=" + Arrays.toString(values)
                + " skus=" + Arrays.toString(skus) + " quantities=" + Arrays.toString(quantities)
                + " " + Arrays.toString(parameters));
    }
}

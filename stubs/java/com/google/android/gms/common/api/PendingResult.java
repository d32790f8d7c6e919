// Stand-in for Google Play services (com.google.android.gms), which is not served here:
// a result, here always ready, handed to its callback.
package com.google.android.gms.common.api;

import java.util.concurrent.TimeUnit;

public class PendingResult<R> {

    private final R result;

    public PendingResult(R result) {
        this.result = result;
    }

    public void setResultCallback(ResultCallback<R> callback, long time, TimeUnit unit) {
        callback.onResult(result);
    }
}

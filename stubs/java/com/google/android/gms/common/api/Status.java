// Stand-in for Google Play services (com.google.android.gms), which is not served here:
// the outcome of a call; status code 0 is success.
package com.google.android.gms.common.api;

public final class Status {

    private final int statusCode;

    public Status(int statusCode) {
        this.statusCode = statusCode;
    }

    public boolean isSuccess() {
        return statusCode == 0;
    }
}

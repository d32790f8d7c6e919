// Stand-in for Google Play services (com.google.android.gms), which is not served here:
// result codes of the games activities, with Play services' values.
package com.google.android.gms.games;

public final class GamesActivityResultCodes {
    public static final int RESULT_RECONNECT_REQUIRED = 10001;
}

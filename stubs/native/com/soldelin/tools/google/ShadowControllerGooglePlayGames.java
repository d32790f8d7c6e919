// Stand-in for the native game's sign-in callbacks (C++, not built here): a Robolectric shadow of
// ControllerGooglePlayGames's native methods that logs each call with its argument.
package com.soldelin.tools.google;

import android.util.Log;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(ControllerGooglePlayGames.class)
public class ShadowControllerGooglePlayGames {

    private static final String TAG = "NativeGame";

    @Implementation
    protected static void onUserAuthenticated(String token) {
        Log.i(TAG, "onUserAuthenticated " + token);
    }

    @Implementation
    protected static void onAuthenticationCanceled() {
        Log.i(TAG, "onAuthenticationCanceled");
    }

    @Implementation
    protected static void onAuthenticationError(String message) {
        Log.i(TAG, "onAuthenticationError " + message);
    }
}

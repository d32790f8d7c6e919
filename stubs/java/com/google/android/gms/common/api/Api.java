// Stand-in for Google Play services (com.google.android.gms), which is not served here:
// an API that a client is built with.
package com.google.android.gms.common.api;

public final class Api {
}

// Stand-in for Google Play services (com.google.android.gms), which is not served here:
// an OAuth scope that a client asks for.
package com.google.android.gms.common.api;

public final class Scope {
}

// Stand-in for the Nanigans ad SDK (com.nanigans.android.sdk), which is not served here:
// a named value sent with an event.
package com.nanigans.android.sdk;

public class NanigansEventParameter {

    private final String name;
    private final String value;

    public NanigansEventParameter(String name, String value) {
        this.name = name;
        this.value = value;
    }

    @Override
    public String toString() {
        return name + "=" + value;
    }
}

// Stand-in for Google Play services (com.google.android.gms), which is not served here:
// a loaded Tag Manager container.
package com.google.android.gms.tagmanager;

public class Container {

    private final String containerId;

    Container(String containerId) {
        this.containerId = containerId;
    }
}

// Stand-in for Google Play services (com.google.android.gms), which is not served here:
// Tag Manager. There is no tag server here, so every container loads at once, successfully.
package com.google.android.gms.tagmanager;

import android.content.Context;

import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

public class TagManager {

    private static TagManager instance;
    private final DataLayer dataLayer = new DataLayer();

    public static TagManager getInstance(Context context) {
        if (instance == null) {
            instance = new TagManager();
        }
        return instance;
    }

    public PendingResult<ContainerHolder> loadContainerPreferNonDefault(String containerId, int defaultContainerResourceId) {
        return new PendingResult<ContainerHolder>(new ContainerHolder(new Container(containerId), new Status(0)));
    }

    public DataLayer getDataLayer() {
        return dataLayer;
    }
}

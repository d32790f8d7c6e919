/*
 * Loads a Tag Manager container and, once it is ready, pushes one install event to the data layer.
 * loadContainerPreferNonDefault returns at once with a pending result. The callback runs later
 * with the container holder, or with a failed result if none arrives within two seconds. The
 * holder is stored in ContainerHolderSingleton before its status is checked, so it is kept even
 * when loading failed.
 */
package com.soldelin.foeandroid.extensions;

import android.util.Log;

import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.tagmanager.ContainerHolder;
import com.google.android.gms.tagmanager.DataLayer;
import com.google.android.gms.tagmanager.TagManager;
import com.soldelin.foeandroid.foeandroid;

import java.util.concurrent.TimeUnit;

public class GoogleTagManagerHelper {

    private static String CONTAINER_ID = "PLACEHOLDER";
    private static String EVENT_ID = "event_install" ;


    public static void fireInstallEvent() {
        TagManager tagManager = TagManager.getInstance(foeandroid.getContext());

        PendingResult<ContainerHolder> pending =
                tagManager.loadContainerPreferNonDefault(CONTAINER_ID, 0);
        pending.setResultCallback(new ResultCallback<ContainerHolder>() {
            @Override
            public void onResult(ContainerHolder containerHolder) {
                ContainerHolderSingleton.setContainerHolder(containerHolder);

                containerHolder.getContainer();
                // On failure the method returns before the push, so no install event is sent.
                if (!containerHolder.getStatus().isSuccess()) {
                    Log.e("TagManager", "Failed to load container");
                    return;
                }

                ContainerHolderSingleton.setContainerHolder(containerHolder);
                TagManager tagManager = TagManager.getInstance(foeandroid.getContext());
                // The event is pushed under EVENT_ID with a fixed one-entry map.
                DataLayer dataLayer = tagManager.getDataLayer();

                //GTM call:
                dataLayer.pushEvent(EVENT_ID, DataLayer.mapOf("foo","bar"));
            }
        }, 2L, TimeUnit.SECONDS);
    }
}

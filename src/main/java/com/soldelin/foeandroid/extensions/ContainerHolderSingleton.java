package com.soldelin.foeandroid.extensions;

import com.google.android.gms.tagmanager.ContainerHolder;

/**
 * Keeps the last loaded Tag Manager container holder.
 */
public class ContainerHolderSingleton {

    private static ContainerHolder containerHolder;

    public static void setContainerHolder(ContainerHolder holder) {
        containerHolder = holder;
    }
}

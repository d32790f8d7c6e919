package com.soldelin.tools.pushnotifications;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives push messages and hands each one to handleMessage.
 */
public abstract class PushBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        handleMessage(context, intent);
    }

    protected abstract void handleMessage(Context context, Intent intent);
}

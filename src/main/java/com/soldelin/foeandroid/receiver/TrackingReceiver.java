/*
 * Forwards every received broadcast unchanged to a new Adjust referrer receiver, which handles it
 * with the same context.
 */
package com.soldelin.foeandroid.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.adjust.sdk.AdjustReferrerReceiver;

public class TrackingReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        (new AdjustReferrerReceiver()).onReceive(context, intent);
    }
}

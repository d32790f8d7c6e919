/*
 * Sends GCM-style broadcasts to the app and checks which of them become notifications. A push
 * shows one when no activity is resumed and none while one is. Tapping an older notification still
 * opens the game, but with the newest push's alert.
 */
package com.soldelin.foeandroid.extensions.PushNotification;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.soldelin.monstropia.monstropia;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNotificationManager;

@RunWith(RobolectricTestRunner.class)
public class FoePushReceiverTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final ShadowNotificationManager notifications =
            shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));

    /** A push as GCM delivers it. */
    private void push(String alert, String collapseKey) {
        // The action and the alert and collapse_key extras are what the app's receiver is expected
        // to read.
        app.sendBroadcast(new Intent("com.google.android.c2dm.intent.RECEIVE")
                .putExtra("alert", alert).putExtra("collapse_key", collapseKey));
        // Broadcasts are delivered on the main looper, so it must idle before notifications are
        // counted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void pushInTheBackgroundIsNotifiedAndInTheForegroundIsNot() {
        push("Your army is ready", "army");
        assertEquals(1, notifications.size());
        // The notification id is expected to be the collapse key's hashCode, so pushes with the
        // same key share one id and the newer one replaces the older.
        Notification notification = notifications.getNotification("army".hashCode());
        assertEquals("Monstropia", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Your army is ready", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        // setup runs the activity to resumed, so foeandroid's foreground flag is true for the next
        // push.
        ActivityController<monstropia> activity = Robolectric.buildActivity(monstropia.class).setup();
        push("Your castle is built", "castle");
        activity.pause();
        // The count is still one because the push that came while resumed showed nothing.
        assertEquals(1, notifications.size());
    }

    @Test
    public void olderNotificationStillOpensTheGameAfterANewerPush() throws Exception {
        push("Your army is ready", "army");
        push("Your castle is built", "castle");

        // send fires the notification's PendingIntent. The started activity carries the newest
        // push's alert, not the text the tapped notification showed.
        notifications.getNotification("army".hashCode()).contentIntent.send();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals("com.soldelin.foeandroid.foeandroid", opened.getComponent().getClassName());
        assertEquals("Your castle is built", opened.getStringExtra("alert"));
    }
}

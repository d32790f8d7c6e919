/*
 * Shows a system notification for an incoming push message, but only while the app is not in the
 * foreground. handleMessage reads the alert text and collapse key from the intent extras. It
 * titles the notification with the app's label, or with the default headline if the package info
 * can't be read. Tapping the notification opens the foeandroid activity with the push's extras,
 * and pushes with the same collapse key share one notification id, so a newer one replaces an
 * older one.
 */
package com.soldelin.foeandroid.extensions.PushNotification;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.media.RingtoneManager;
import android.support.v4.app.NotificationCompat;

import com.soldelin.foeandroid.foeandroid;
import com.soldelin.monstropia.R;
import com.soldelin.tools.pushnotifications.PushBroadcastReceiver;

public class FoePushReceiver extends PushBroadcastReceiver {

	private static final String DEFAULT_NOTIFICATION_HEADLINE = "unknown";
	
	// Keys of the push message extras
	private static final String KEY_TEXT 					= "alert";
	private static final String KEY_COLLAPSE 				= "collapse_key";
	
	@Override
	protected void handleMessage(Context context, Intent intent) {
		// While the app is in the foreground the push is dropped, so no notification is shown at
		// all.
		if (!foeandroid.getAppIsInForeground()) {
			String text	 	 = intent.getStringExtra(KEY_TEXT);
			String collapse	 = intent.getStringExtra(KEY_COLLAPSE);

			String headline = DEFAULT_NOTIFICATION_HEADLINE;
			final PackageManager pm = context.getPackageManager();
			ApplicationInfo ai;
			try {
				ai = pm.getApplicationInfo( context.getPackageName(), 0);
			} catch (final PackageManager.NameNotFoundException e) {
				ai = null;
			}
			
			if (ai!=null) { headline = (String) pm.getApplicationLabel(ai); }
			
			final NotificationManager nm = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
			                
			// Copying the incoming intent carries every push extra over to the activity that the
			// notification opens.
			final Intent notificationIntent = new Intent(intent);
			notificationIntent.setClassName(context, "com.soldelin.foeandroid.foeandroid");
			// Request code 0 with FLAG_UPDATE_CURRENT means each push updates the one shared
			// PendingIntent, so an older notification opens with the latest push's extras.
			final PendingIntent contentIntent = PendingIntent.getActivity(context, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
			
			final NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
			.setSmallIcon(R.drawable.icon)
			.setContentTitle(headline)
			.setContentText(text)
			.setVibrate(new long[]{1000, 1000, 1000})
			.setContentIntent(contentIntent)
			.setAutoCancel(true);
			
			Notification notification = builder.getNotification();
			notification.sound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
			// Using the collapse key's hash as the id makes a second push with the same key
			// replace the first notification instead of adding one.
			nm.notify(collapse.hashCode(), notification);
		}
	}
	
}

/*
 * Shows, replaces or removes a single ongoing notification that reports whether clipboard
 * monitoring is on or off. refresh reads the monitor setting from the EasyUrlApp singleton and
 * passes it to show. restoreIfMonitoring calls refresh only when notifications are enabled.
 * Tapping the notification opens MainActivity.
 */
package com.priberex.easyurl.support;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.priberex.easyurl.R;
import com.priberex.easyurl.activity.MainActivity;
import com.priberex.easyurl.EasyUrlApp;

public class MonitorNotification {

	private static final int NOTIFICATION_ID = 1;
	
	public static void refresh() {
		boolean monitoring = EasyUrlApp.getInstance().isClipboardMonitorEnabled();
		// The text comes only from the monitor setting; the show-notification setting is not
		// checked here.
		show(monitoring);
	}
	
	/**
	 * Reusing NOTIFICATION_ID replaces any earlier notification instead of adding a second one;
	 * cancel() removes it by the same id.
	 */
	public static void show(boolean on) {
		Context context = EasyUrlApp.getInstance().getContext();
		String title = context.getString(R.string.app_name);
		String message = context.getString(R.string.monitor_clipboard) + ": " + (context.getString(
				 on ? R.string.on : R.string.off));
    	NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    	Intent notificationIntent = new Intent(context, MainActivity.class);
    	// CLEAR_TOP brings an existing MainActivity forward by clearing the activities above it,
    	// instead of stacking another copy.
    	notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    	PendingIntent contentIntent = PendingIntent.getActivity(context, 0, notificationIntent, PendingIntent.FLAG_IMMUTABLE);
    	Notification notification = new Notification.Builder(context).setSmallIcon(R.drawable.ic_launcher).setTicker(message)
    			.setWhen(System.currentTimeMillis())
    			.setContentTitle(title).setContentText(message).setContentIntent(contentIntent).build();
    	// Ongoing plus no-clear stop the user from swiping the notification away, so it stays
    	// until cancel() runs or show replaces it.
    	notification.flags |= Notification.FLAG_ONGOING_EVENT;
    	notification.flags |= Notification.FLAG_NO_CLEAR;
    	notificationManager.notify(NOTIFICATION_ID, notification);
	}
	
	public static void cancel() {
		Context context = EasyUrlApp.getInstance().getContext();
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancel(NOTIFICATION_ID);
	}
	
	public static void restoreIfMonitoring() {
		// The check is on the show-notification setting, not on monitoring; monitoring only
		// decides whether the text says on or off.
		if (EasyUrlApp.getInstance().isShowNotification()) {
			MonitorNotification.refresh();
		}
	}
	
}

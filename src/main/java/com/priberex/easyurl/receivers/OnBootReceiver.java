/*
 * Starts the URL service on an incoming broadcast when both the clipboard-monitor and
 * start-on-boot settings are on. Separately, it refreshes the monitor notification when
 * notifications are enabled.
 */
package com.priberex.easyurl.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.priberex.easyurl.EasyUrlApp;
import com.priberex.easyurl.support.MonitorNotification;
import com.priberex.easyurl.service.UrlService;

public class OnBootReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		if (EasyUrlApp.getInstance().isClipboardMonitorEnabled() && EasyUrlApp.getInstance().isStartOnBoot()) {
			UrlService.start(context, null);
		}
		
		// This check is independent of the first, so the notification can appear and show
		// monitoring as off even when the service was not started.
		if(EasyUrlApp.getInstance().isShowNotification()) {
			MonitorNotification.refresh();
		}
	}
}

/*
 * Runs in the background, polling the clipboard once a second and opening OnScreenActivity for
 * each new valid URL. The ClipboardPoller on the shared handler calls checkClipboard, which
 * updates lastUrl, then openOnScreen, which sends lastUrl as EXTRA_URL. Each start request reposts
 * the poller and onDestroy removes it; lastUrl is loaded from and saved to EasyUrlApp.
 */
package com.priberex.easyurl.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.IBinder;
import android.os.RemoteCallbackList;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.webkit.URLUtil;

import com.priberex.easyurl.activity.OnScreenActivity;
import com.priberex.easyurl.EasyUrlApp;

public class UrlService extends Service {

  final RemoteCallbackList<IUrlServiceCallback> callbacks = new RemoteCallbackList<IUrlServiceCallback>();

  private UrlServiceBinder binder = null;

  private String lastUrl = "";
  private ClipboardManager clipboard = null;

  private BroadcastReceiver screenReceiver = null;

  @Override
  public IBinder onBind(Intent intent) {
    // Created on the first bind and returned for later binds until onDestroy clears it.
    if (binder == null) {
      binder = new UrlServiceBinder(this);
    }
    return binder;
  }

  @Override
  public void onCreate() {
    super.onCreate();

    clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);

    IntentFilter filter = new IntentFilter();
    filter.addAction(Intent.ACTION_SCREEN_ON);
    filter.addAction(Intent.ACTION_SCREEN_OFF);

    screenReceiver = new ScreenReceiver(this);

    // Loading the saved URL before polling starts keeps a URL already handled before a restart
    // from opening again.
    lastUrl = EasyUrlApp.getInstance().getLastUrl();

    registerReceiver(screenReceiver, filter);
  }

  @Override
  public void onDestroy() {

    if (binder != null) {
      binder.clearService();
      binder = null;
    }

    // The poller reposts itself each second, so without this removal it would keep running after
    // destroy.
    handler.removeCallbacks(clipboardPoller);
    if (screenReceiver != null) unregisterReceiver(screenReceiver);

    super.onDestroy();
  }

  @Override
  public void onStart(Intent intent, int startId) {
    super.onStart(intent, startId);

    // Removing before posting leaves a single pending poller however many start requests arrive.
    handler.removeCallbacks(clipboardPoller);
    handler.post(clipboardPoller);
  }

  @Override
  public int onStartCommand(Intent intent, int flags, int startId) {

    handler.removeCallbacks(clipboardPoller);
    handler.post(clipboardPoller);

    return super.onStartCommand(intent, flags, startId);
  }

  public static Intent start(Context context, String action) {
    Intent i = new Intent(context, UrlService.class);
    if (action != null) i.setAction(action);
    context.startService(i);
    return i;
  }

  public static void stop(Context context) {
    context.stopService(new Intent(context, UrlService.class));
  }

  /**
   * Check clipboard content
   *
   * @return true if clipboard has new URL
   */
  final boolean checkClipboard() {

    final CharSequence clip = clipboard.getText();
    if (clip == null) return false;

    // Text equal to lastUrl, or not a valid URL, returns false and leaves lastUrl unchanged, so
    // invalid text is rechecked on each poll.
    if (!TextUtils.equals(lastUrl, clip)) {
      final String url = clip.toString();
      if (URLUtil.isValidUrl(url)) {
        lastUrl = url;
        EasyUrlApp.getInstance().setLastUrl(lastUrl);
        return true;
      }
    }

    return false;
  }

  final Handler handler = new Handler();

  final Runnable clipboardPoller = new ClipboardPoller(this);

  final void openOnScreen() {

    Intent intent = new Intent(this, OnScreenActivity.class);
    // NEW_TASK is needed to start an activity from a Service context.
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_HISTORY);
    intent.putExtra("EXTRA_URL", lastUrl);

    startActivity(intent);
  }
}

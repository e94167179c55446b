/*
 * Polls the service every second, calling openOnScreen for each new clipboard URL unless
 * MainActivity is active.
 */
package com.priberex.easyurl.service;

import com.priberex.easyurl.activity.MainActivity;

class ClipboardPoller implements Runnable {
  final UrlService service;

  ClipboardPoller(UrlService service) {
    this.service = service;
  }

  @Override
  public void run() {
    if (service.checkClipboard() && !MainActivity.isActive) service.openOnScreen();
    service.handler.postDelayed(this, 1000);
  }
}

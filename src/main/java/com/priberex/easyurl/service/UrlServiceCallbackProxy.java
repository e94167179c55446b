/*
 * Wraps a remote IBinder as an IUrlServiceCallback; asBinder hands back the wrapped binder.
 */
package com.priberex.easyurl.service;

import android.os.IBinder;

class UrlServiceCallbackProxy implements IUrlServiceCallback {
  private IBinder remote;

  UrlServiceCallbackProxy(IBinder remote) {
    this.remote = remote;
  }

  @Override
  public IBinder asBinder() {
    return remote;
  }

}

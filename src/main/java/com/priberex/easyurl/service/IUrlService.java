package com.priberex.easyurl.service;

import android.os.IInterface;

/**
 * Binder interface of the URL service.
 */
public interface IUrlService extends IInterface {

  /**
   * Registers a callback for IUrlService events.
   *
   * @param cb The {@link IUrlServiceCallback} to register for events.
   */
  public void registerCallback(IUrlServiceCallback cb);

  /**
   * Deregisters a callback for IUrlService events.
   *
   * @param cb The {@link IUrlServiceCallback} to deregister for events.
   */
  public void unregisterCallback(IUrlServiceCallback cb);
}

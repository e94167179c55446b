/*
 * Binder handed out by UrlService: callback registration goes to the service's callback list, and
 * clearService drops the service reference on destroy.
 */
package com.priberex.easyurl.service;

class UrlServiceBinder extends UrlServiceStub {

  private UrlService service = null;

  public UrlServiceBinder(UrlService service) {
    this.service = service;
  }

  @Override
  public void registerCallback(IUrlServiceCallback callback) {
    service.callbacks.register(callback);
  }

  @Override
  public void unregisterCallback(IUrlServiceCallback callback) {
    service.callbacks.unregister(callback);
  }

  public void clearService() {
    service = null;
  }

}

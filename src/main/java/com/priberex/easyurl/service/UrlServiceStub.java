/*
 * Server side of IUrlService: unmarshals incoming binder transactions into registerCallback and
 * unregisterCallback calls on the subclass.
 */
package com.priberex.easyurl.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class UrlServiceStub extends Binder implements IUrlService {
  public UrlServiceStub() {
    // Attaching under the descriptor lets queryLocalInterface return this object directly to
    // callers in the same process.
    this.attachInterface(this, "com.priberex.easyurl.service.IUrlService");
  }

  @Override
  public IBinder asBinder() {
    return this;
  }

  @Override
  public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
    throws RemoteException {

    switch (code) {
      case INTERFACE_TRANSACTION: {

        reply.writeString("com.priberex.easyurl.service.IUrlService");
        return true;
      }
      // FIRST_CALL_TRANSACTION registers and the next code unregisters; a client must write the
      // same descriptor first, or enforceInterface throws SecurityException.
      case FIRST_CALL_TRANSACTION: {
        data.enforceInterface("com.priberex.easyurl.service.IUrlService");

        registerCallback(UrlServiceCallbackStub.asInterface(data.readStrongBinder()));

        reply.writeNoException();
        return true;
      }
      case FIRST_CALL_TRANSACTION + 1: {
        data.enforceInterface("com.priberex.easyurl.service.IUrlService");
        unregisterCallback(UrlServiceCallbackStub.asInterface(data.readStrongBinder()));
        reply.writeNoException();
        return true;
      }
    }

    return super.onTransact(code, data, reply, flags);
  }
}

/*
 * Base binder for callback objects, plus asInterface, which turns a raw IBinder into an
 * IUrlServiceCallback, returning null for null.
 */
package com.priberex.easyurl.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class UrlServiceCallbackStub extends Binder implements IUrlServiceCallback {
  public static IUrlServiceCallback asInterface(IBinder obj) {
    if (obj == null) {
      return null;
    }

    // queryLocalInterface returns an object only when it was attached under this descriptor in the
    // same process; otherwise the binder is wrapped in a proxy.
    IInterface iin = obj.queryLocalInterface("com.priberex.easyurl.service.IUrlServiceCallback");
    if (iin instanceof IUrlServiceCallback) {
      return (IUrlServiceCallback) iin;
    }
    return new UrlServiceCallbackProxy(obj);
  }

  @Override
  public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
    throws RemoteException {

    // Only the descriptor query is answered here; other codes go to Binder's default handling.
    switch (code) {
      case INTERFACE_TRANSACTION: {

        reply.writeString("com.priberex.easyurl.service.IUrlServiceCallback");
        return true;
      }
    }

    return super.onTransact(code, data, reply, flags);
  }
}

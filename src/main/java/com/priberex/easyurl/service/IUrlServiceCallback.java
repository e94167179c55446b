package com.priberex.easyurl.service;

import android.os.IInterface;

/**
 * Callback interface for clients of the IUrlService, registered through
 * {@link IUrlService#registerCallback}.
 */
public interface IUrlServiceCallback extends IInterface {
}

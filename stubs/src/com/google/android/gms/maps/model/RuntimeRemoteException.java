// Stand-in for the Google Maps SDK's RuntimeRemoteException: an unchecked RemoteException wrapper.
package com.google.android.gms.maps.model;

import android.os.RemoteException;

public final class RuntimeRemoteException extends RuntimeException {
    public RuntimeRemoteException(RemoteException cause) {
        super(cause);
    }
}

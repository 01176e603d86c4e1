// Stand-in for the Google Maps SDK's RuntimeRemoteException (compiled short name e): an unchecked RemoteException wrapper.
package com.google.android.gms.maps.model;

import android.os.RemoteException;

public final class e extends RuntimeException {
    public e(RemoteException cause) {
        super(cause);
    }
}

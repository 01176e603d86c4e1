// Stand-in for the Google Maps SDK's CameraUpdateFactory (compiled short name b_2): only target-and-zoom updates.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

public final class b_2 {
    private b_2() {
    }

    public static CameraUpdate a(LatLng target, float zoom) {
        return new CameraUpdate(target, zoom);
    }
}

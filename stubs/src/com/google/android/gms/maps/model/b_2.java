// Stand-in for the Google Maps SDK's BitmapDescriptorFactory (compiled short name b_2): icons from resource ids.
package com.google.android.gms.maps.model;

public final class b_2 {
    private b_2() {
    }

    public static BitmapDescriptor a(int resourceId) {
        return new BitmapDescriptor(resourceId);
    }
}

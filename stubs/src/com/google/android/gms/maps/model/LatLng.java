// Stand-in for the Google Maps SDK's LatLng: a plain latitude (a) and longitude (b).
package com.google.android.gms.maps.model;

public final class LatLng {
    public final double a;
    public final double b;

    public LatLng(double lat, double lng) {
        a = lat;
        b = lng;
    }

    @Override
    public String toString() {
        return "lat/lng: (" + a + "," + b + ")";
    }
}

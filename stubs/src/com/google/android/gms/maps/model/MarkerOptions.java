// Stand-in for the Google Maps SDK's MarkerOptions: plain fields for a marker to add.
package com.google.android.gms.maps.model;

public final class MarkerOptions {
    public String title;
    public BitmapDescriptor icon;
    public float zIndex;
    public LatLng position;
    public float alpha = 1f;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions alpha(float alpha) {
        this.alpha = alpha;
        return this;
    }
}

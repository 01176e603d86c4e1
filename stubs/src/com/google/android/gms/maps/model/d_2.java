// Stand-in for the Google Maps SDK's MarkerOptions (compiled short name d_2): plain fields for a marker to add.
package com.google.android.gms.maps.model;

public final class d_2 {
    public String a;            // title
    public BitmapDescriptor c;  // icon
    public float d;             // z-index
    public LatLng position;
    public float alpha = 1f;

    public d_2 a(LatLng position) {
        this.position = position;
        return this;
    }

    public d_2 a(float alpha) {
        this.alpha = alpha;
        return this;
    }
}

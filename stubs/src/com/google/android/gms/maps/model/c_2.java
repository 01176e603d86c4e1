// Stand-in for the Google Maps SDK's Marker (compiled short name c_2): keeps its options and tag; remove() takes it off the map.
package com.google.android.gms.maps.model;

public final class c_2 {
    private final com.google.android.gms.maps.c_2 map;
    private final d_2 options;
    private Object tag;

    public c_2(com.google.android.gms.maps.c_2 map, d_2 options) {
        this.map = map;
        this.options = options;
    }

    // Sets the tag.
    public void a(Object tag) {
        this.tag = tag;
    }

    // The tag.
    public Object c() {
        return tag;
    }

    public void remove() {
        map.markers.remove(this);
    }

    public d_2 options() {
        return options;
    }

    public String title() {
        return options.a;
    }

    public LatLng position() {
        return options.position;
    }

    // The icon's drawable id, or 0 when no icon was set.
    public int iconResId() {
        return options.c == null ? 0 : options.c.resId;
    }

    public float alpha() {
        return options.alpha;
    }

    public float zIndex() {
        return options.d;
    }
}

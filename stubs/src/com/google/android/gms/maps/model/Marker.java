// Stand-in for the Google Maps SDK's Marker: keeps its options and tag; remove() takes it off the map.
package com.google.android.gms.maps.model;

public final class Marker {
    private final com.google.android.gms.maps.GoogleMap map;
    private final MarkerOptions options;
    private Object tag;

    public Marker(com.google.android.gms.maps.GoogleMap map, MarkerOptions options) {
        this.map = map;
        this.options = options;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public Object getTag() {
        return tag;
    }

    public void remove() {
        map.markers.remove(this);
    }

    public MarkerOptions options() {
        return options;
    }

    public String title() {
        return options.title;
    }

    public LatLng position() {
        return options.position;
    }

    // The icon's drawable id, or 0 when no icon was set.
    public int iconResId() {
        return options.icon == null ? 0 : options.icon.resId;
    }

    public float alpha() {
        return options.alpha;
    }

    public float zIndex() {
        return options.zIndex;
    }
}

package com.jalnenex.wheresweed.view;

import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.a.b_2;

/**
 * Immutable marker data. The LatLng is built once, and a() always returns that same instance.
 */
public final class MapClusterItem implements b_2 {
    private final LatLng position;
    public final String title, markerKey;
    /**
     * listingId and itemIndex (the icon's drawable id) are public fields set in the constructor.
     * The snippet is readable only through c().
     */
    public final int listingId;
    public final int itemIndex;
    private final String snippet;

    public MapClusterItem(double lat, double lng, String title, String snippet, String markerKey, int listingId, int itemIndex) {
        position = new LatLng(lat, lng);
        this.title = title;
        this.snippet = snippet;
        this.markerKey = markerKey;
        this.listingId = listingId;
        this.itemIndex = itemIndex;
    }

    // position of the item on the map
    @Override
    public LatLng a() {
        return position;
    }

    // title of the item
    @Override
    public String b() {
        return title;
    }

    // snippet of the item
    @Override
    public String c() {
        return snippet;
    }
}

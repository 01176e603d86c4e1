package com.jalnenex.wheresweed.view;

import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.clustering.ClusterItem;

/**
 * Immutable marker data. The LatLng is built once, and getPosition() always returns that same
 * instance.
 */
public final class MapClusterItem implements ClusterItem {
    private final LatLng position;
    public final String title, markerKey;
    /**
     * listingId and itemIndex (the icon's drawable id) are public fields set in the constructor.
     * The snippet is readable only through getSnippet().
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
    public LatLng getPosition() {
        return position;
    }

    // title of the item
    @Override
    public String getTitle() {
        return title;
    }

    // snippet of the item
    @Override
    public String getSnippet() {
        return snippet;
    }
}

/*
 * Draws the cluster manager's items with MapTabFragment's icons and dimming, and clusters them
 * only when zoomed out. Each rendered marker is tagged with its markerKey, so the fragment's
 * info-window listener can find the listing. MapTabFragment builds this renderer in onMapReady and
 * updates currentZoom on every camera stop.
 */
package com.jalnenex.wheresweed;

import android.content.Context;

import com.jalnenex.wheresweed.view.MapClusterItem;

public final class MarkerRenderer extends com.google.maps.android.clustering.view.DefaultClusterRenderer {
    /**
     * Starts at 0, so items cluster until the first camera stop sets a zoom.
     */
    float currentZoom = 0f;
    MainActivity activity;
    MapTabFragment mapFragment;

    @Override
    public final void onClusterItemRendered(com.google.maps.android.clustering.ClusterItem item, com.google.android.gms.maps.model.Marker marker) {
        MapClusterItem mci = (MapClusterItem) item;
        super.onClusterItemRendered(mci, marker);
        // The tag is set after the base class has rendered the marker.
        marker.setTag(mci.markerKey);
    }

    @Override
    public final void onBeforeClusterItemRendered(com.google.maps.android.clustering.ClusterItem item, com.google.android.gms.maps.model.MarkerOptions mo) {
        MapClusterItem mci = (MapClusterItem) item;
        mo.icon = com.google.android.gms.maps.model.BitmapDescriptorFactory.fromResource(mci.itemIndex);
        if (mapFragment != null && mapFragment.dimmedIconIds.contains(mci.itemIndex)) {
            mo.alpha(0.5f);
        } else {
            mo.alpha(1f);
        }
    }

    public MarkerRenderer(Context context, com.google.android.gms.maps.GoogleMap map, com.google.maps.android.clustering.ClusterManager<MapClusterItem> clusterManager, MapTabFragment mapFragment) {
        super(context, map, clusterManager);

        activity = (MainActivity) context;
        this.mapFragment = mapFragment;
    }

    @Override
    public final boolean shouldRenderAsCluster(com.google.maps.android.clustering.Cluster cluster) {
        // The base decision is replaced: zoom alone decides. At 10.0 the items cluster; at 10.5
        // they do not.
        boolean returnValue = super.shouldRenderAsCluster(cluster);

        // Only cluster when zoomed out far enough
        returnValue = currentZoom <= 10f;

        return returnValue;
    }
}

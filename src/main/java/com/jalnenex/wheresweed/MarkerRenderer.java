package com.jalnenex.wheresweed;

import android.content.Context;

import com.jalnenex.wheresweed.view.MapClusterItem;

/**
 * Draws the unfeatured items held by the cluster manager.
 */
public final class MarkerRenderer extends com.google.maps.android.a.b.b_2 {
    float currentZoom = 0f;
    MainActivity activity;
    MapTabFragment mapFragment;

    @Override
    public final void a(com.google.maps.android.a.b_2 item, com.google.android.gms.maps.model.c_2 marker) {
        MapClusterItem mci = (MapClusterItem) item;
        super.a(mci, marker);
        marker.a(mci.markerKey);
    }

    @Override
    public final void a(com.google.maps.android.a.b_2 item, com.google.android.gms.maps.model.d_2 mo) {
        MapClusterItem mci = (MapClusterItem) item;
        mo.c = com.google.android.gms.maps.model.b_2.a(mci.itemIndex);
        if (mapFragment != null && mapFragment.dimmedIconIds.contains(mci.itemIndex)) {
            mo.a(0.5f);
        } else {
            mo.a(1f);
        }
    }

    public MarkerRenderer(Context context, com.google.android.gms.maps.c_2 map, com.google.maps.android.a.c_2<MapClusterItem> clusterManager, MapTabFragment mapFragment) {
        super(context, map, clusterManager);

        activity = (MainActivity) context;
        this.mapFragment = mapFragment;
    }

    @Override
    public final boolean a(com.google.maps.android.a.a_2 cluster) {
        // The super result is discarded; only zoom decides. currentZoom starts at 0, so items
        // cluster until the first camera-idle update.
        boolean returnValue = super.a(cluster);

        // Only cluster when zoomed out far enough
        returnValue = currentZoom <= 10f;

        return returnValue;
    }
}

// Stand-in for the maps-utils DefaultClusterRenderer: adds plain markers for clusters and items, with hooks subclasses override.
package com.google.maps.android.clustering.view;

import android.content.Context;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.maps.android.clustering.Cluster;
import com.google.maps.android.clustering.ClusterItem;
import com.google.maps.android.clustering.ClusterManager;

import java.util.Set;

public class DefaultClusterRenderer implements ClusterRenderer {
    protected final Context context;
    protected final GoogleMap map;
    protected final ClusterManager<?> manager;
    public boolean added;
    public ClusterManager.OnClusterClickListener clusterClickListener;
    public ClusterManager.OnClusterInfoWindowClickListener clusterInfoWindowClickListener;
    public ClusterManager.OnClusterItemClickListener itemClickListener;
    public ClusterManager.OnClusterItemInfoWindowClickListener itemInfoWindowClickListener;

    public DefaultClusterRenderer(Context context, GoogleMap map, ClusterManager<?> manager) {
        this.context = context;
        this.map = map;
        this.manager = manager;
    }

    public boolean shouldRenderAsCluster(Cluster cluster) {
        // Four items already make a cluster here, while the library's default needs more than
        // four.
        return cluster.getSize() >= 4;
    }

    public void onBeforeClusterItemRendered(ClusterItem item, MarkerOptions markerOptions) {
    }

    public void onClusterItemRendered(ClusterItem item, Marker marker) {
    }

    public void onAdd() {
        added = true;
    }

    public void onRemove() {
        added = false;
    }

    public void setOnClusterClickListener(ClusterManager.OnClusterClickListener listener) {
        clusterClickListener = listener;
    }

    public void setOnClusterInfoWindowClickListener(ClusterManager.OnClusterInfoWindowClickListener listener) {
        clusterInfoWindowClickListener = listener;
    }

    public void setOnClusterItemClickListener(ClusterManager.OnClusterItemClickListener listener) {
        itemClickListener = listener;
    }

    public void setOnClusterItemInfoWindowClickListener(ClusterManager.OnClusterItemInfoWindowClickListener listener) {
        itemInfoWindowClickListener = listener;
    }

    // Clears last time's markers, then draws each cluster as one marker or as its items.
    public void onClustersChanged(Set<? extends Cluster<?>> clusters) {
        // All markers are removed and redrawn at once, without the library's background diffing
        // and animation.
        manager.markers.clear();
        manager.clusterMarkers.clear();
        for (Cluster<?> cluster : clusters) {
            if (shouldRenderAsCluster(cluster)) {
                // Cluster markers get just the size as title and no icon, and no cluster render
                // hooks run, unlike the library.
                MarkerOptions options = new MarkerOptions().position(cluster.getPosition());
                options.title = String.valueOf(cluster.getSize());
                manager.clusterMarkers.add(map.addMarker(options));
                continue;
            }
            for (ClusterItem item : cluster.getItems()) {
                MarkerOptions options = new MarkerOptions().position(item.getPosition());
                options.title = item.getTitle();
                onBeforeClusterItemRendered(item, options);
                Marker marker = map.addMarker(options);
                onClusterItemRendered(item, marker);
                manager.markers.add(marker);
            }
        }
    }
}

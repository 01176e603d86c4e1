// Stand-in for the maps-utils ClusterManager: keeps items, groups them on a zoom-sized grid and hands the groups to the renderer.
package com.google.maps.android.clustering;

import android.content.Context;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.maps.android.clustering.view.ClusterRenderer;
import com.google.maps.android.clustering.view.DefaultClusterRenderer;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class ClusterManager<T extends ClusterItem> {
    public interface OnClusterClickListener<T extends ClusterItem> {
        boolean onClusterClick(Cluster<T> cluster);
    }

    public interface OnClusterInfoWindowClickListener<T extends ClusterItem> {
        void onClusterInfoWindowClick(Cluster<T> cluster);
    }

    public interface OnClusterItemClickListener<T extends ClusterItem> {
        boolean onClusterItemClick(T item);
    }

    public interface OnClusterItemInfoWindowClickListener<T extends ClusterItem> {
        void onClusterItemInfoWindowClick(T item);
    }

    // Markers the renderer drew; clear() takes them all off the map.
    public static final class MarkerCollection {
        public final List<Marker> markers = new ArrayList<>();

        public void add(Marker marker) {
            markers.add(marker);
        }

        public void clear() {
            for (Marker marker : markers) {
                marker.remove();
            }
            markers.clear();
        }
    }

    // The items; guard with the manager's algorithmLock.
    public static final class ItemStore<T> {
        private final List<T> items = new ArrayList<>();

        public void addItem(T item) {
            items.add(item);
        }

        public List<T> items() {
            return new ArrayList<>(items);
        }
    }

    public final MarkerCollection markers = new MarkerCollection();
    public final MarkerCollection clusterMarkers = new MarkerCollection();
    public final ItemStore<T> algorithm = new ItemStore<>();
    public final ReentrantReadWriteLock algorithmLock = new ReentrantReadWriteLock();
    public ClusterRenderer renderer;
    public OnClusterClickListener<T> onClusterClickListener;
    public OnClusterInfoWindowClickListener<T> onClusterInfoWindowClickListener;
    public OnClusterItemClickListener<T> onClusterItemClickListener;
    public OnClusterItemInfoWindowClickListener<T> onClusterItemInfoWindowClickListener;
    public final GoogleMap map;

    public ClusterManager(Context context, GoogleMap map) {
        this.map = map;
        renderer = new DefaultClusterRenderer(context, map, this);
        renderer.onAdd();
    }

    // Grid cell of 100 screen px at the current zoom; one cluster per non-empty cell at its items' mean.
    public void cluster() {
        // All grouping and rendering run synchronously here; the library clusters on a background
        // task and renders afterwards.
        List<T> all;
        algorithmLock.readLock().lock();
        try {
            all = algorithm.items();
        } finally {
            algorithmLock.readLock().unlock();
        }
        // Unlike the library's distance grouping in dp, this is a degree grid that ignores screen
        // density; at zoom 10 a cell is 36000/262144, about 0.137 degrees.
        double cell = 100.0 * 360.0 / (256.0 * Math.pow(2, map.getCameraPosition().zoom));
        Map<String, List<T>> cells = new LinkedHashMap<>();
        for (T item : all) {
            LatLng p = item.getPosition();
            // Close items on either side of a cell edge land in separate clusters, where the
            // library's distance check would join them.
            String key = (long) Math.floor(p.latitude / cell) + ":" + (long) Math.floor(p.longitude / cell);
            List<T> list = cells.get(key);
            if (list == null) {
                list = new ArrayList<>();
                cells.put(key, list);
            }
            list.add(item);
        }
        Set<Cluster<T>> clusters = new LinkedHashSet<>();
        for (List<T> list : cells.values()) {
            double lat = 0;
            double lng = 0;
            for (T item : list) {
                lat += item.getPosition().latitude;
                lng += item.getPosition().longitude;
            }
            LatLng mean = new LatLng(lat / list.size(), lng / list.size());
            clusters.add(new Cluster<T>(mean, list));
        }
        renderer.onClustersChanged(clusters);
    }
}

// Stand-in for the maps-utils ClusterManager (compiled short name c_2): keeps items, groups them on a zoom-sized grid and hands the groups to the renderer.
package com.google.maps.android.a;

import android.content.Context;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class c_2<T extends com.google.maps.android.a.b_2> {
    // Cluster click.
    public interface a_2<T extends com.google.maps.android.a.b_2> {
        boolean a(com.google.maps.android.a.a_2<T> cluster);
    }

    // Cluster info-window click.
    public interface b_2<T extends com.google.maps.android.a.b_2> {
        void a(com.google.maps.android.a.a_2<T> cluster);
    }

    // Item click.
    public interface d_2<T extends com.google.maps.android.a.b_2> {
        boolean a(T item);
    }

    // Item info-window click.
    public interface e_2<T extends com.google.maps.android.a.b_2> {
        void a(T item);
    }

    // Markers the renderer drew; a() takes them all off the map.
    public static final class MarkerCollection {
        public final List<com.google.android.gms.maps.model.c_2> markers = new ArrayList<>();

        public void add(com.google.android.gms.maps.model.c_2 marker) {
            markers.add(marker);
        }

        public void a() {
            for (com.google.android.gms.maps.model.c_2 marker : markers) {
                marker.remove();
            }
            markers.clear();
        }
    }

    // The items; guard with the manager's lock e.
    public static final class ItemStore<T> {
        private final List<T> items = new ArrayList<>();

        public void a(T item) {
            items.add(item);
        }

        public List<T> items() {
            return new ArrayList<>(items);
        }
    }

    public final MarkerCollection b = new MarkerCollection();   // item markers
    public final MarkerCollection c = new MarkerCollection();   // cluster markers
    public final ItemStore<T> d = new ItemStore<>();
    public final ReentrantReadWriteLock e = new ReentrantReadWriteLock();
    public com.google.maps.android.a.b.a_2 f;
    public a_2<T> g;
    public b_2<T> h;
    public d_2<T> i;
    public e_2<T> j;
    public final com.google.android.gms.maps.c_2 map;

    public c_2(Context context, com.google.android.gms.maps.c_2 map) {
        this.map = map;
        f = new com.google.maps.android.a.b.b_2(context, map, this);
        f.a();
    }

    public void a() {
        cluster();
    }

    public void b() {
        cluster();
    }

    // Grid cell of 100 screen px at the current zoom; one cluster per non-empty cell at its items' mean.
    private void cluster() {
        List<T> all;
        e.readLock().lock();
        try {
            all = d.items();
        } finally {
            e.readLock().unlock();
        }
        double cell = 100.0 * 360.0 / (256.0 * Math.pow(2, map.a().b));
        Map<String, List<T>> cells = new LinkedHashMap<>();
        for (T item : all) {
            LatLng p = item.a();
            String key = (long) Math.floor(p.a / cell) + ":" + (long) Math.floor(p.b / cell);
            List<T> list = cells.get(key);
            if (list == null) {
                list = new ArrayList<>();
                cells.put(key, list);
            }
            list.add(item);
        }
        Set<com.google.maps.android.a.a_2<T>> clusters = new LinkedHashSet<>();
        for (List<T> list : cells.values()) {
            double lat = 0;
            double lng = 0;
            for (T item : list) {
                lat += item.a().a;
                lng += item.a().b;
            }
            LatLng mean = new LatLng(lat / list.size(), lng / list.size());
            clusters.add(new com.google.maps.android.a.a_2<T>(mean, list));
        }
        f.c(clusters);
    }
}

// Stand-in for the maps-utils DefaultClusterRenderer (compiled short name b_2): adds plain markers for clusters and items, with hooks subclasses override.
package com.google.maps.android.a.b;

import android.content.Context;

import com.google.android.gms.maps.model.d_2;
import com.google.maps.android.a.c_2;

import java.util.Set;

public class b_2 implements a_2 {
    protected final Context context;
    protected final com.google.android.gms.maps.c_2 map;
    protected final c_2<?> manager;
    public boolean added;
    public c_2.a_2 clusterClickListener;
    public c_2.b_2 clusterInfoWindowClickListener;
    public c_2.d_2 itemClickListener;
    public c_2.e_2 itemInfoWindowClickListener;

    public b_2(Context context, com.google.android.gms.maps.c_2 map, c_2<?> manager) {
        this.context = context;
        this.map = map;
        this.manager = manager;
    }

    // Whether to draw this cluster as one marker.
    public boolean a(com.google.maps.android.a.a_2 cluster) {
        return cluster.c() >= 4;
    }

    // Before an item's marker is added.
    public void a(com.google.maps.android.a.b_2 item, d_2 markerOptions) {
    }

    // After an item's marker is added.
    public void a(com.google.maps.android.a.b_2 item, com.google.android.gms.maps.model.c_2 marker) {
    }

    public void a() {
        added = true;
    }

    public void b() {
        added = false;
    }

    public void a(c_2.a_2 listener) {
        clusterClickListener = listener;
    }

    public void a(c_2.b_2 listener) {
        clusterInfoWindowClickListener = listener;
    }

    public void a(c_2.d_2 listener) {
        itemClickListener = listener;
    }

    public void a(c_2.e_2 listener) {
        itemInfoWindowClickListener = listener;
    }

    // Clears last time's markers, then draws each cluster as one marker or as its items.
    public void c(Set<? extends com.google.maps.android.a.a_2<?>> clusters) {
        manager.b.a();
        manager.c.a();
        for (com.google.maps.android.a.a_2<?> cluster : clusters) {
            if (a(cluster)) {
                d_2 options = new d_2().a(cluster.a());
                options.a = String.valueOf(cluster.c());
                manager.c.add(map.a(options));
                continue;
            }
            for (com.google.maps.android.a.b_2 item : cluster.b()) {
                d_2 options = new d_2().a(item.a());
                options.a = item.b();
                a(item, options);
                com.google.android.gms.maps.model.c_2 marker = map.a(options);
                a(item, marker);
                manager.b.add(marker);
            }
        }
    }
}

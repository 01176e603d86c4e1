// Stand-in for the maps-utils Cluster (compiled short name a_2): a position and the items grouped there.
package com.google.maps.android.a;

import com.google.android.gms.maps.model.LatLng;

import java.util.Collection;

public class a_2<T extends b_2> {
    private final LatLng position;
    private final Collection<T> items;

    public a_2(LatLng position, Collection<T> items) {
        this.position = position;
        this.items = items;
    }

    public LatLng a() {
        return position;
    }

    public Collection<T> b() {
        return items;
    }

    public int c() {
        return items.size();
    }
}

// Stand-in for the maps-utils ClusterItem (compiled short name b_2): an item the cluster manager groups.
package com.google.maps.android.a;

import com.google.android.gms.maps.model.LatLng;

public interface b_2 {
    LatLng a();   // position

    String b();   // title

    String c();   // snippet
}

// Stand-in for the maps-utils ClusterRenderer (compiled short name a_2): what the cluster manager calls on its renderer.
package com.google.maps.android.a.b;

import com.google.maps.android.a.c_2;

import java.util.Set;

public interface a_2 {
    void a(c_2.a_2 listener);

    void a(c_2.b_2 listener);

    void a(c_2.d_2 listener);

    void a(c_2.e_2 listener);

    void a();   // added to the manager

    void b();   // removed from the manager

    void c(Set<? extends com.google.maps.android.a.a_2<?>> clusters);   // draw these clusters
}

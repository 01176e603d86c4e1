// Stand-in for the Google Maps SDK's OnMapReadyCallback (compiled short name e): told when the map exists.
package com.google.android.gms.maps;

public interface e {
    void a(c_2 map);
}

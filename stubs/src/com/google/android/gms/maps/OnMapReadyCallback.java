// Stand-in for the Google Maps SDK's OnMapReadyCallback: told when the map exists.
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap map);
}

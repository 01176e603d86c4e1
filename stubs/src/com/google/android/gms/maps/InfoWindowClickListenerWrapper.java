// Stand-in for the Google Maps SDK's wrapper of an info-window-click listener: just holds it.
package com.google.android.gms.maps;

public final class InfoWindowClickListenerWrapper {
    public final GoogleMap.OnInfoWindowClickListener listener;

    public InfoWindowClickListenerWrapper(GoogleMap.OnInfoWindowClickListener listener) {
        this.listener = listener;
    }
}

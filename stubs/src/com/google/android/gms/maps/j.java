// Stand-in for the Google Maps SDK's wrapper of an info-window-click listener (compiled short name j): just holds it.
package com.google.android.gms.maps;

public final class j {
    public final c_2.b_2 listener;

    public j(c_2.b_2 listener) {
        this.listener = listener;
    }
}

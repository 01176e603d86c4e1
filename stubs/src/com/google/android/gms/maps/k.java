// Stand-in for the Google Maps SDK's wrapper of a camera-idle listener (compiled short name k): just holds it.
package com.google.android.gms.maps;

public final class k {
    public final c_2.a_2 listener;

    public k(c_2.a_2 listener) {
        this.listener = listener;
    }
}

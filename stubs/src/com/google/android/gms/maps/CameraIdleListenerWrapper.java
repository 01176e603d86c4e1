// Stand-in for the Google Maps SDK's wrapper of a camera-idle listener: just holds it.
package com.google.android.gms.maps;

public final class CameraIdleListenerWrapper {
    public final GoogleMap.OnCameraIdleListener listener;

    public CameraIdleListenerWrapper(GoogleMap.OnCameraIdleListener listener) {
        this.listener = listener;
    }
}

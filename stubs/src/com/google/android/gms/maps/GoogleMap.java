// Stand-in for the Google Maps SDK's GoogleMap: plain, no drawing; keeps markers and camera so runs and tests can act on it.
package com.google.android.gms.maps;

import android.os.RemoteException;
import android.util.DisplayMetrics;
import android.view.View;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.VisibleRegion;

import java.util.ArrayList;
import java.util.List;

public final class GoogleMap {
    public interface OnCameraIdleListener {
        void onCameraIdle();
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    // Holds the listeners and the my-location flag.
    public final class Delegate {
        public void setOnCameraIdleListener(CameraIdleListenerWrapper listener) throws RemoteException {
            idleListener = listener == null ? null : listener.listener;
        }

        public void setMyLocationEnabled(boolean enabled) throws RemoteException {
            myLocationEnabled = enabled;
        }

        public void setOnInfoWindowClickListener(InfoWindowClickListenerWrapper listener) throws RemoteException {
            infoWindowListener = listener == null ? null : listener.listener;
        }
    }

    public final Delegate delegate = new Delegate();
    // Every marker on the map, in order of adding.
    public final List<Marker> markers = new ArrayList<>();
    public final View view;
    public boolean myLocationEnabled;
    public OnCameraIdleListener idleListener;
    public OnInfoWindowClickListener infoWindowListener;
    private LatLng target = new LatLng(0, 0);
    private float zoom = 0f;

    /**
     * Any view serves as the map here, and its size drives getProjection; the SDK builds its map
     * view itself.
     */
    public GoogleMap(View view) {
        this.view = view;
    }

    public CameraPosition getCameraPosition() {
        return new CameraPosition(target, zoom);
    }

    // Moves the camera, then reports camera idle at once.
    public void moveCamera(CameraUpdate update) {
        target = update.target;
        zoom = update.zoom;
        // The SDK reports idle asynchronously after the camera settles; here the listener runs
        // before moveCamera returns.
        if (idleListener != null) {
            idleListener.onCameraIdle();
        }
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(this, options);
        markers.add(marker);
        return marker;
    }

    // Visible bounds from the camera and the view size, by Web Mercator.
    public Projection getProjection() {
        DisplayMetrics dm = view.getResources().getDisplayMetrics();
        double width = view.getWidth();
        double height = view.getHeight();
        if (width == 0 || height == 0) {
            width = dm.widthPixels;
            height = dm.heightPixels;
        }
        double world = 256.0 * Math.pow(2, zoom) * dm.density;
        double cx = (target.longitude + 180.0) / 360.0 * world;
        double latRad = Math.toRadians(target.latitude);
        double cy = (1 - Math.log(Math.tan(latRad) + 1 / Math.cos(latRad)) / Math.PI) / 2 * world;
        double west;
        double east;
        if (width >= world) {
            west = -180;
            east = 180;
        } else {
            west = wrap((cx - width / 2) / world * 360.0 - 180.0);
            east = wrap((cx + width / 2) / world * 360.0 - 180.0);
        }
        double north = latAt(Math.max(0, cy - height / 2), world);
        double south = latAt(Math.min(world, cy + height / 2), world);
        // Bearing and tilt do not exist here, so the region is always a plain north-up box.
        LatLngBounds bounds = new LatLngBounds(new LatLng(south, west), new LatLng(north, east));
        return new Projection(new VisibleRegion(bounds));
    }

    // Test helper: acts as the user's tap on a marker's info window.
    public void clickInfoWindow(Marker marker) {
        if (infoWindowListener != null) {
            infoWindowListener.onInfoWindowClick(marker);
        }
    }

    private static double latAt(double y, double world) {
        return Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y / world))));
    }

    private static double wrap(double lng) {
        while (lng < -180) {
            lng += 360;
        }
        while (lng > 180) {
            lng -= 360;
        }
        return lng;
    }
}

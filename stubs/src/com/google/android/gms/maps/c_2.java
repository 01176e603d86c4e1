// Stand-in for the Google Maps SDK's GoogleMap (compiled short name c_2): plain, no drawing; keeps markers and camera so runs and tests can act on it.
package com.google.android.gms.maps;

import android.os.RemoteException;
import android.util.DisplayMetrics;
import android.view.View;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.VisibleRegion;
import com.google.android.gms.maps.model.d_2;

import java.util.ArrayList;
import java.util.List;

public final class c_2 {
    // Camera-idle listener.
    public interface a_2 {
        void a();
    }

    // Info-window-click listener.
    public interface b_2 {
        void a(com.google.android.gms.maps.model.c_2 marker);
    }

    // Holds the listeners and the my-location flag.
    public final class Delegate {
        public void a(k listener) throws RemoteException {
            idleListener = listener == null ? null : listener.listener;
        }

        public void b() throws RemoteException {
            myLocationEnabled = true;
        }

        public void a(j listener) throws RemoteException {
            infoWindowListener = listener == null ? null : listener.listener;
        }
    }

    public final Delegate a = new Delegate();
    // Every marker on the map, in order of adding.
    public final List<com.google.android.gms.maps.model.c_2> markers = new ArrayList<>();
    public final View view;
    public boolean myLocationEnabled;
    public a_2 idleListener;
    public b_2 infoWindowListener;
    private LatLng target = new LatLng(0, 0);
    private float zoom = 0f;

    public c_2(View view) {
        this.view = view;
    }

    public CameraPosition a() {
        return new CameraPosition(target, zoom);
    }

    // Moves the camera, then reports camera idle at once.
    public void a(CameraUpdate update) {
        target = update.target;
        zoom = update.zoom;
        if (idleListener != null) {
            idleListener.a();
        }
    }

    public com.google.android.gms.maps.model.c_2 a(d_2 options) {
        com.google.android.gms.maps.model.c_2 marker = new com.google.android.gms.maps.model.c_2(this, options);
        markers.add(marker);
        return marker;
    }

    // Visible bounds from the camera and the view size, by Web Mercator.
    public Projection b() {
        DisplayMetrics dm = view.getResources().getDisplayMetrics();
        double width = view.getWidth();
        double height = view.getHeight();
        if (width == 0 || height == 0) {
            width = dm.widthPixels;
            height = dm.heightPixels;
        }
        double world = 256.0 * Math.pow(2, zoom) * dm.density;
        double cx = (target.b + 180.0) / 360.0 * world;
        double latRad = Math.toRadians(target.a);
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
        LatLngBounds bounds = new LatLngBounds(new LatLng(south, west), new LatLng(north, east));
        return new Projection(new VisibleRegion(bounds));
    }

    // Test helper: acts as the user's tap on a marker's info window.
    public void clickInfoWindow(com.google.android.gms.maps.model.c_2 marker) {
        if (infoWindowListener != null) {
            infoWindowListener.a(marker);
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

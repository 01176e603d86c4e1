// Stand-in for the Google Maps SDK's SupportMapFragment: a plain FrameLayout as the map's view and a GoogleMap made with it.
package com.google.android.gms.maps;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class SupportMapFragment extends Fragment {
    // Hands the map to a ready callback.
    public static final class MapHandle {
        public final GoogleMap map;

        public MapHandle(GoogleMap map) {
            this.map = map;
        }

        public void getMapAsync(OnMapReadyCallback callback) {
            callback.onMapReady(map);
        }
    }

    // handle is null until the view is made; waitingCallbacks wait for the map.
    public static final class MapHelper {
        public MapHandle handle;
        public final List<OnMapReadyCallback> waitingCallbacks = new ArrayList<>();
    }

    public final MapHelper mapHelper = new MapHelper();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout view = new FrameLayout(inflater.getContext());
        mapHelper.handle = new MapHandle(new GoogleMap(view));
        List<OnMapReadyCallback> waiting = new ArrayList<>(mapHelper.waitingCallbacks);
        mapHelper.waitingCallbacks.clear();
        for (OnMapReadyCallback callback : waiting) {
            mapHelper.handle.getMapAsync(callback);
        }
        return view;
    }

    // Test helper: the map, or null before the view is made.
    public GoogleMap map() {
        return mapHelper.handle == null ? null : mapHelper.handle.map;
    }
}

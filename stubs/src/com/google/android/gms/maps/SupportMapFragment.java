// Stand-in for the Google Maps SDK's SupportMapFragment: a plain FrameLayout as the map's view and a c_2 map made with it.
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
        public final c_2 map;

        public MapHandle(c_2 map) {
            this.map = map;
        }

        public void a(e callback) {
            callback.a(map);
        }
    }

    // a is null until the view is made; d holds callbacks waiting for the map.
    public static final class b_2 {
        public MapHandle a;
        public final List<e> d = new ArrayList<>();
    }

    public final b_2 h = new b_2();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout view = new FrameLayout(inflater.getContext());
        h.a = new MapHandle(new c_2(view));
        List<e> waiting = new ArrayList<>(h.d);
        h.d.clear();
        for (e callback : waiting) {
            h.a.a(callback);
        }
        return view;
    }

    // Test helper: the map, or null before the view is made.
    public c_2 map() {
        return h.a == null ? null : h.a.map;
    }
}

// Stand-in for the Google Maps SDK's MapFragment: its view is a plain view, and its map is the
// stand-in GoogleMap, handed to callbacks once the view exists.
package com.google.android.gms.maps;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class MapFragment extends Fragment {
    public final b a = new b();
    private final GoogleMap map = new GoogleMap();

    public static MapFragment a() {
        return new MapFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        a.a = new MapDelegate(map);
        for (OnMapReadyCallback callback : a.d) {
            callback.onMapReady(map);
        }
        a.d.clear();
        return new View(inflater.getContext());
    }

    /** The fragment's lifecycle delegate: a is null until the view exists, d holds the callbacks queued before. */
    public static final class b {
        public MapDelegate a;
        public final List<OnMapReadyCallback> d = new ArrayList<>();
    }

    public static final class MapDelegate {
        private final GoogleMap map;

        MapDelegate(GoogleMap map) {
            this.map = map;
        }

        public void a(OnMapReadyCallback callback) {
            callback.onMapReady(map);
        }
    }
}

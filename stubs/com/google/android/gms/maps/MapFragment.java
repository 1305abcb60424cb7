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
    public final LifecycleDelegate delegate = new LifecycleDelegate();
    private final GoogleMap map = new GoogleMap();

    public static MapFragment newInstance() {
        return new MapFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        delegate.mapDelegate = new MapDelegate(map);
        for (OnMapReadyCallback callback : delegate.pendingCallbacks) {
            callback.onMapReady(map);
        }
        delegate.pendingCallbacks.clear();
        return new View(inflater.getContext());
    }

    /**
     * The fragment's lifecycle delegate: mapDelegate is null until the view exists,
     * pendingCallbacks holds the callbacks queued before.
     */
    public static final class LifecycleDelegate {
        public MapDelegate mapDelegate;
        public final List<OnMapReadyCallback> pendingCallbacks = new ArrayList<>();
    }

    public static final class MapDelegate {
        private final GoogleMap map;

        MapDelegate(GoogleMap map) {
            this.map = map;
        }

        public void getMapAsync(OnMapReadyCallback callback) {
            // No main-thread check here, unlike the SDK, which throws off it.
            callback.onMapReady(map);
        }
    }
}

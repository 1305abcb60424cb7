// Stand-in for the Google Maps SDK's GoogleMap: it draws nothing and keeps what it is given (markers,
// style, tile overlays, camera position) where a run can read it.
package com.google.android.gms.maps;

import android.os.RemoteException;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.TileOverlayOptions;

import java.util.ArrayList;
import java.util.List;

public final class GoogleMap {
    public final List<MarkerOptions> markers = new ArrayList<>();
    public final List<TileOverlayOptions> tileOverlays = new ArrayList<>();
    public MapStyleOptions style;
    public final Delegate delegate = new Delegate();
    private final UiSettings uiSettings = new UiSettings();

    public Marker addMarker(MarkerOptions options) {
        markers.add(options);
        return new Marker(options.position);
    }

    /**
     * Returns nothing here, while the SDK returns whether the style applied.
     */
    public void setMapStyle(MapStyleOptions style) {
        this.style = style;
    }

    /**
     * Returns nothing here, while the SDK returns the added TileOverlay.
     */
    public void addTileOverlay(TileOverlayOptions options) {
        tileOverlays.add(options);
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    /** The map's settings and camera: the calls with no argument change nothing. */
    public static final class Delegate {
        public LatLng camera;

        public void a() throws RemoteException {
        }

        public void b() throws RemoteException {
        }

        public void c() throws RemoteException {
        }

        /** Moves the camera; a null target leaves it where it is. */
        public void moveCamera(LatLng target) throws RemoteException {
            if (target != null) {
                camera = target;
            }
        }

        /** Animates the camera, which here ends where a move would. */
        public void animateCamera(LatLng target) throws RemoteException {
            moveCamera(target);
        }
    }

    public static final class UiSettings {
        public final Delegate delegate = new Delegate();
    }
}

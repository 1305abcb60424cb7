// Stand-in for the Google Maps SDK's Marker.
package com.google.android.gms.maps.model;

public final class Marker {
    private final LatLng position;

    public Marker(LatLng position) {
        this.position = position;
    }

    /** Its position. */
    public LatLng getPosition() {
        return position;
    }
}

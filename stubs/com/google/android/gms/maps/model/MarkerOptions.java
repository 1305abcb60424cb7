// Stand-in for the Google Maps SDK's MarkerOptions: the marker's position and title.
package com.google.android.gms.maps.model;

public final class MarkerOptions {
    public LatLng position;
    public String title;
}

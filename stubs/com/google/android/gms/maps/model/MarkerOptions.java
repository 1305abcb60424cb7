// Stand-in for the Google Maps SDK's MarkerOptions: a_4 is the position, b the title.
package com.google.android.gms.maps.model;

public final class MarkerOptions {
    public LatLng a_4;
    public String b;
}

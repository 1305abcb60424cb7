// Stand-in for the Google Maps SDK's TileOverlayOptions: b_3 is the tile provider, a its wrapper.
package com.google.android.gms.maps.model;

public final class TileOverlayOptions {
    public r a;
    public Object b_3;
}

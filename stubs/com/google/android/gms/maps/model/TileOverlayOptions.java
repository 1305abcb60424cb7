// Stand-in for the Google Maps SDK's TileOverlayOptions: the tile provider and its wrapper.
package com.google.android.gms.maps.model;

public final class TileOverlayOptions {
    public TileProviderDelegate tileProviderDelegate;
    public Object tileProvider;
}

// Stand-in for the Google Maps SDK's wrapper of a tile provider.
package com.google.android.gms.maps.model;

public final class TileProviderDelegate {
    public final Object tileProvider;

    public TileProviderDelegate(Object tileProvider) {
        this.tileProvider = tileProvider;
    }
}

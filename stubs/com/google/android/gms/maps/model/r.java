// Stand-in for the Google Maps SDK's wrapper of a tile provider (obfuscated name).
package com.google.android.gms.maps.model;

public final class r {
    public final Object tileProvider;

    public r(Object tileProvider) {
        this.tileProvider = tileProvider;
    }
}

// Stand-in for the Google Maps SDK's CameraUpdateFactory.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

public final class CameraUpdateFactory {
    public static CameraUpdate newLatLng(LatLng target) {
        return new CameraUpdate(target);
    }

    /** A zoom step, which the stand-in map has no use for: the camera stays. */
    public static CameraUpdate a() {
        return new CameraUpdate(null);
    }
}

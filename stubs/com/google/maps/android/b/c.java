// Stand-in for the Maps utility library's weighted point of a heatmap (obfuscated name).
package com.google.maps.android.b;

import com.google.android.gms.maps.model.LatLng;

public final class c {
    public final LatLng point;
    public final double intensity;

    public c(LatLng point, double intensity) {
        this.point = point;
        this.intensity = intensity;
    }
}

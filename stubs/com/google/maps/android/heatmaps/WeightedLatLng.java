// Stand-in for the Maps utility library's weighted point of a heatmap.
package com.google.maps.android.heatmaps;

import com.google.android.gms.maps.model.LatLng;

public final class WeightedLatLng {
    public final LatLng point;
    public final double intensity;

    public WeightedLatLng(LatLng point, double intensity) {
        this.point = point;
        this.intensity = intensity;
    }
}

// Stand-in for the Maps utility library's heatmap tile provider: it renders no tiles and keeps the
// points and the radius that its builder was given.
package com.google.maps.android.heatmaps;

import java.util.ArrayList;
import java.util.List;

public final class HeatmapTileProvider {
    public final List<WeightedLatLng> points;
    public final int radius;

    public HeatmapTileProvider(Builder builder) {
        this.points = new ArrayList<>(builder.weightedData);
        // No 10 to 50 radius check, unlike the library.
        this.radius = builder.radius;
    }

    public static final class Builder {
        public List<WeightedLatLng> weightedData;
        public int radius;
    }
}

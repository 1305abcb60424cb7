// Stand-in for the Maps utility library's heatmap tile provider (obfuscated name): it renders no
// tiles and keeps the points and the radius that its builder was given.
package com.google.maps.android.b;

import java.util.ArrayList;
import java.util.List;

public final class b {
    public final List<c> points;
    public final int radius;

    public b(a builder, byte unused) {
        this.points = new ArrayList<>(builder.a);
        this.radius = builder.b_3;
    }

    /** The builder: a holds the points, b_3 the radius. */
    public static final class a {
        public List<c> a;
        public int b_3;
    }
}

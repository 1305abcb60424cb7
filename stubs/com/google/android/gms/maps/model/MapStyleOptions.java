// Stand-in for the Google Maps SDK's MapStyleOptions: the app's dark map style.
package com.google.android.gms.maps.model;

import android.content.Context;

public final class MapStyleOptions {
    public static MapStyleOptions a(Context context) {
        return new MapStyleOptions();
    }
}

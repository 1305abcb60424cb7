package it.elnonex.northen.newnorthern;

import android.util.Log;

import com.a.a.p;

/**
 * Failures are only logged. The container stays empty.
 */
final class ImageErrorListener  implements p.a {
    final MapsActivity activity;
    ImageErrorListener(MapsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void a() {
        Log.e("world", "error");
    }
}

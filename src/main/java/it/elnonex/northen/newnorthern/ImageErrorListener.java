/*
 * Volley error callback for the hemisphere forecast image; a failed download is only logged under
 * the "world" tag, so no image is added.
 */
package it.elnonex.northen.newnorthern;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

final class ImageErrorListener  implements Response.ErrorListener {
    final MapsActivity activity;
    ImageErrorListener(MapsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        Log.e("world", "error");
    }
}

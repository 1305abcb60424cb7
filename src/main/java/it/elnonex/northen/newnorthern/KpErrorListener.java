/*
 * Volley error callback for the Kp index table request; a failure is only logged under the "3day"
 * tag and the Kp chart is left untouched.
 */
package it.elnonex.northen.newnorthern;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

final class KpErrorListener implements Response.ErrorListener {

    final MapsActivity activity;

    KpErrorListener(MapsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        Log.e("3day", "That didn't work!");

    }

}

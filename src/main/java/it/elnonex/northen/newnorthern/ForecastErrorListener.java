/*
 * Volley error callback for the three-day forecast text request; a failure is only logged under
 * the "3day" tag, and the forecast layout stays as it was.
 */
package it.elnonex.northen.newnorthern;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

final class ForecastErrorListener implements Response.ErrorListener
  {
    final MapsActivity activity;

      ForecastErrorListener(MapsActivity activity) {
          this.activity = activity;
      }

      @Override
      public final void onErrorResponse(VolleyError error)
      {
          Log.e("3day", "That didn't work!");
      }
  }

/*
 * Volley error callback for the weather request; a failure is only logged under the "3day" tag,
 * leaving the weather slots and header as they were.
 */
package it.elnonex.northen.newnorthern;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

final class WeatherErrorListener implements Response.ErrorListener
  {
    final MapsActivity activity;

      WeatherErrorListener(MapsActivity activity) {
          this.activity = activity;
      }

      @Override
      public final void onErrorResponse(VolleyError error)
      {
          Log.e("3day", "That didn't work!");
      }
  }

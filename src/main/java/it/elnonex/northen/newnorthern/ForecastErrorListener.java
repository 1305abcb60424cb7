package it.elnonex.northen.newnorthern;

import android.util.Log;

import com.a.a.p;

/**
 * Failures are only logged, so the forecast layout stays hidden.
 */
final class ForecastErrorListener implements p.a
  {
    final MapsActivity activity;

      ForecastErrorListener(MapsActivity paramMapsActivity) {
          this.activity = paramMapsActivity;
      }

      @Override
      public final void a()
      {
          Log.e("3day", "That didn't work!");
      }
  }

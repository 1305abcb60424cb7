package it.elnonex.northen.newnorthern;

import android.util.Log;

import com.a.a.p;

/**
 * Failures are only logged. The weather slots keep their previous values.
 */
final class WeatherErrorListener implements p.a
  {
    final MapsActivity activity;

      WeatherErrorListener(MapsActivity paramMapsActivity) {
          this.activity = paramMapsActivity;
      }

      @Override
      public final void a()
      {
          Log.e("3day", "That didn't work!");
      }
  }

/*
 * Fills the weather part of the screen from the forecast reply: the header and location line take
 * the custom location name or, when none is stored, the city name from the reply. Then the first
 * three entries of "list" each fill one slot with cloud cover, maximum temperature and an icon;
 * every value is first saved to the activity's preferences under a key ending in the slot index,
 * then read back from there for display. Any exception, such as a missing field or fewer than
 * three entries, ends the method and leaves earlier slots updated.
 */
package it.elnonex.northen.newnorthern;

import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Response;

import it.elnonex.northen.R;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;

final class WeatherListener implements Response.Listener<String>
{

  final MapsActivity activity;

  WeatherListener(MapsActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onResponse(String response) {

      SharedPreferences.Editor editor = this.activity.prefs.edit();
      float maxTemp;

      try
      {

          JSONObject jsonObject = new JSONObject(response);
          TextView header = this.activity.findViewById(R.id.weatherHeader);
          // In this branch the custom name is empty, so the location line also takes the city
          // name; the else branch uses the custom name for both.
          if (activity.prefs.getString("customLocationName", "").isEmpty()) {
            header.setText(String.format("W E A T H E R // F O R E C A S T // I N:  %s", jsonObject.getJSONObject("city").getString("name")).toUpperCase());
            ((TextView) this.activity.findViewById(R.id.loc_name)).setText(activity.prefs.getString("customLocationName", "").isEmpty() ?
                    String.format("In %s the viewing probability is currently \n", jsonObject.getJSONObject("city").getString("name").toUpperCase())
                    : String.format("In %s the viewing probability is currently \n", activity.prefs.getString("customLocationName", "").toUpperCase()));
          } else {
            header.setText(String.format("W E A T H E R // F O R E C A S T // I N:  %s", activity.prefs.getString("customLocationName", "").toUpperCase()));
            ((TextView) this.activity.findViewById(R.id.loc_name)).setText(activity.prefs.getString("customLocationName", "").isEmpty() ?
                    String.format("In %s the viewing probability is currently \n", jsonObject.getJSONObject("city").getString("name").toUpperCase())
                    : String.format("In %s the viewing probability is currently \n", activity.prefs.getString("customLocationName", "").toUpperCase()));
          }

          // Each pass writes five keys, e.g. slot 1 stores wmain1, wdes1, wclouds1, wtemp1 and
          // wtime1.
          for (int i = 0; i < 3; i++) {
              JSONObject day = jsonObject.getJSONArray("list").getJSONObject(i);
              String weatherMain = day.getJSONArray("weather").getJSONObject(0).getString("main");
              String weatherDescription = day.getJSONArray("weather").getJSONObject(0).getString("description");
              int clouds = day.getJSONObject("clouds").getInt("all");
              maxTemp = (float) day.getJSONObject("main").getDouble("temp_max");
              editor.putString("wmain" + i, weatherMain);
              editor.putString("wdes" + i, weatherDescription);
              editor.putInt("wclouds" + i, clouds);
              editor.putFloat("wtemp" + i, maxTemp);
              // The time is the moment of this reply, in the default locale's pattern.
              editor.putString("wtime" + i, new SimpleDateFormat().format(new Date()));
              // apply() updates the in-memory preferences at once, so the reads below see these
              // values.
              editor.apply();

              int cloudsId = -1;
              int tempId = -1;
              int imageId = -1;

              // The loop bound 3 matches the three cases, so the ids are always set before the
              // lookups.
              switch (i) {
                  case 0:
                      cloudsId = R.id.meteo_1_clouds_perc;
                      tempId = R.id.meteo_1_temp;
                      imageId = R.id.meteo_1_img;
                      break;
                  case 1:
                      cloudsId = R.id.meteo_2_clouds_perc;
                      tempId = R.id.meteo_2_temp;
                      imageId = R.id.meteo_2_img;
                      break;
                  case 2:
                      cloudsId = R.id.meteo_3_clouds_perc;
                      tempId = R.id.meteo_3_temp;
                      imageId = R.id.meteo_3_img;

              }

              TextView cloudsView = this.activity.findViewById(cloudsId);
              TextView tempView = this.activity.findViewById(tempId);
              String weatherMain2 = "W E A T H E R: " + activity.prefs.getString("wmain" + i,"") +" ~ "+ activity.prefs.getString("wdes" + i,"");
              int clouds2 = activity.prefs.getInt("wclouds" + i,0);
              // Below 10 an extra space is added so one- and two-digit values line up: 7 gives
              // "CLOUDS:  7 %", 45 gives "CLOUDS: 45 %".
              String clouds2Str = clouds2>=10 ? "CLOUDS: " + clouds2 : "CLOUDS:  " + clouds2;
              clouds2Str += " %";
              float maxTemp2 = activity.prefs.getFloat("wtemp" + i,0);
              // CEILING rounds up to whole degrees, and Fahrenheit is computed from the unrounded
              // value: -2.3 shows "-2 °C (28 °F)" since -2.3 × 1.8 + 32 = 27.86.
              DecimalFormat df = new DecimalFormat("#");
              df.setRoundingMode(RoundingMode.CEILING);
              String temps = df.format(maxTemp2) + " °C (" + df.format((maxTemp2*1.8)+32) + " °F)";


              cloudsView.setText(clouds2Str);
              // Fewer clouds is better: under 5 great, under 10 good, under 20 ok, otherwise bad.
              int color = ContextCompat.getColor(this.activity.getApplicationContext(), R.color.bad);
              if (clouds2<5)
                  color = ContextCompat.getColor(this.activity.getApplicationContext(), R.color.great);
              else if (clouds2<10)
                  color = ContextCompat.getColor(this.activity.getApplicationContext(), R.color.good);
              else if (clouds2<20)
                  color = ContextCompat.getColor(this.activity.getApplicationContext(), R.color.ok);
              cloudsView.setTextColor(color);
              tempView.setText(temps);
              // Checked in order cloud, rain, snow, else moon; the match is case-sensitive on main
              // plus description, so one of them must hold the lowercase word.
              int drawableId = R.drawable.moon;
              if(weatherMain2.contains("cloud"))
                  drawableId = R.drawable.partly_cloudy_night;
              else if (weatherMain2.contains("rain"))
                  drawableId = R.drawable.moderate_rain;
              else if (weatherMain2.contains("snow"))
                  drawableId = R.drawable.snow;
              Drawable drawable = ContextCompat.getDrawable(this.activity, drawableId);
              ((ImageView) this.activity.findViewById(imageId)).setImageDrawable(drawable);

          }


    } catch (Exception e)
    {
        e.printStackTrace();
        return;
    }

  }
}

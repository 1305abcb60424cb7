/*
 * Handles the percentage service's JSON reply. When it has a "coords" array and the activity has a
 * map fragment, a callback is queued that, once the map is ready, adds a marker at the user's
 * position, sets up the camera and overlays a heatmap of the points in the user's hemisphere. The
 * reply's bz, density and speed then drive the three bars, and "percentage" sets the
 * viewing-probability text and colour. The callback reads the activity's coordinates when the map
 * becomes ready, not when the reply arrived, and a JSONException in the bar part stops it and logs
 * the raw reply.
 */
package it.elnonex.northen.newnorthern;

import android.content.pm.PackageManager;
import android.os.RemoteException;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.Response;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.RuntimeRemoteException;
import com.google.android.gms.maps.model.TileOverlayOptions;
import com.google.android.gms.maps.model.TileProviderDelegate;
import com.google.maps.android.heatmaps.HeatmapTileProvider;
import com.google.maps.android.heatmaps.WeightedLatLng;

import it.elnonex.northen.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class PercentageListener implements Response.Listener<String>
{
  final MapsActivity activity;

  PercentageListener(MapsActivity activity) {
    this.activity = activity; }

  @Override
  public final void onResponse(String response) {
    Log.e("showmap", response);
    // A null reply ends here with nothing changed.
    if (response == null)
      return;
    try
    {
      final JSONObject json = new JSONObject(response);
      // Coordinates are ignored when map mode is off, since mapFragment is then null.
      if ((json.has("coords")) && (activity.mapFragment != null)) {
          OnMapReadyCallback mapReadyCallback = new OnMapReadyCallback() {
              @Override
              public final void onMapReady(GoogleMap map) {
                  // Stored on the activity so the steps below work through googleMap.
                  PercentageListener.this.activity.googleMap = map;
                  MarkerOptions markerOptions = new MarkerOptions();
                  markerOptions.position = new LatLng(PercentageListener.this.activity.userLatitude, PercentageListener.this.activity.userLongitude);
                  markerOptions.title = "Your position";
                  Marker marker = PercentageListener.this.activity.googleMap.addMarker(markerOptions);

                    // dark_mode defaults to true, so the style is applied unless the setting is
                    // stored as off.
                    if (PercentageListener.this.activity.prefs.getBoolean("dark_mode", true)) {
                        PercentageListener.this.activity.googleMap.setMapStyle(MapStyleOptions.a(PercentageListener.this.activity.getApplication()));
                    }

                  // Returning here skips the camera setup and heatmap; a grant re-runs updateData,
                  // whose new reply tries again.
                  if (ActivityCompat.checkSelfPermission(activity, "android.permission.ACCESS_FINE_LOCATION") != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(activity, "android.permission.ACCESS_COARSE_LOCATION") != PackageManager.PERMISSION_GRANTED) {
                      ActivityCompat.requestPermissions(activity, new String[]{"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"}, 10);

                      return;
                  }
                  try
                  {
                      PercentageListener.this.activity.googleMap.delegate.a();

                      PercentageListener.this.activity.googleMap.getUiSettings().delegate.b();

                      // The camera is moved to the marker's position at once, then a second update
                      // is animated.
                      CameraUpdate update = CameraUpdateFactory.newLatLng(marker.getPosition());


                      PercentageListener.this.activity.googleMap.delegate.moveCamera(update.target);



                      CameraUpdate update2 = CameraUpdateFactory.a();
                      PercentageListener.this.activity.googleMap.delegate.animateCamera(update2.target);


                      PercentageListener.this.activity.googleMap.getUiSettings().delegate.c();

                      PercentageListener.this.activity.googleMap.getUiSettings().delegate.a();

                      PercentageListener.this.activity.googleMap.delegate.c();
                  } catch (RemoteException e) {
                      // The checked RemoteException is rethrown unchecked, so it leaves
                      // onMapReady.
                      throw new RuntimeRemoteException(e);
                  }

                  JSONArray coords;

                  try
                  {
                      coords = json.getJSONArray("coords");


                      ArrayList<WeightedLatLng> locations = new ArrayList<>();
                      for(int i=0;i<coords.length();i++){
                          String entry = coords.getString(i);
                          MapsActivity.GridPoint point = activity.new GridPoint(entry);

                          // keep only points in the user's hemisphere
                          if ((point.location.latitude > 0.0D) && (PercentageListener.this.activity.userLatitude > 0.0D) || (point.location.latitude < 0.0D) && (PercentageListener.this.activity.userLatitude < 0.0D))
                          {

                              // The weight is the entry's value; a point at latitude 0, or any
                              // point while userLatitude is 0, matches neither branch and is
                              // skipped.
                              locations.add(new WeightedLatLng(point.location, point.value));

                          }

                      }
                      // With no point in the user's hemisphere no overlay is added.
                      if (!locations.isEmpty()) {

                        // padding is a tenth of the point count, capped at 200, and padding/10
                        // fixed points follow: 1,500 points give 150 and 15 extras; 5,000 give
                        // 500, capped to 200, so 20; under 100 points give none.
                        int padding = (locations.size() / 10);

                        if (padding> 200) {
                            padding = 200;
                        }

                        // extra fixed points, their count scaled with the data size
                        for(int i=0;i<(padding/10);i++){
                            locations.add(new WeightedLatLng(new LatLng(-83,48),100));
                        }


                        // Fields are set directly; with a non-empty list and radius 50 the checks
                        // below pass.
                        HeatmapTileProvider.Builder builder = new HeatmapTileProvider.Builder();
                        builder.weightedData = locations;
                        if (builder.weightedData.isEmpty()) {
                            throw new IllegalArgumentException("No input points.");
                        }
                        builder.radius = 50;
                        if (builder.radius < 10 || builder.radius > 50) {
                            throw new IllegalArgumentException("Radius not within bounds.");
                        }
                        if (builder.weightedData == null) {
                            throw new IllegalStateException("No input data: you must use either .data or .weightedData before building");
                        }

                        HeatmapTileProvider provider = new HeatmapTileProvider(builder);

                        TileOverlayOptions overlayOptions = new TileOverlayOptions();
                        overlayOptions.tileProvider = provider;
                        // The delegate wraps the provider only when one is set.
                        overlayOptions.tileProviderDelegate = overlayOptions.tileProvider == null ? null : new TileProviderDelegate(provider);
                        // Each ready callback adds one more overlay to this map.
                        PercentageListener.this.activity.googleMap.addTileOverlay(overlayOptions);

                      }

                  }
                  catch (JSONException e)
                  {
                      e.printStackTrace();

                  }
              }

          };
          // Volley delivers replies on the main thread, so this check passes here. If the fragment
          // already has its map delegate the callback goes to getMapAsync, otherwise it waits in
          // the delegate's pendingCallbacks list.
          Preconditions.checkMainThread("getMapAsync must be called on the main thread.");
          MapFragment.LifecycleDelegate lifecycleDelegate = activity.mapFragment.delegate;
          if (lifecycleDelegate.mapDelegate != null) {
              lifecycleDelegate.mapDelegate.getMapAsync(mapReadyCallback);
          } else {
              lifecycleDelegate.pendingCallbacks.add(mapReadyCallback);
          }
      }




      // Read whether or not the map part ran; a missing key throws JSONException and skips every
      // update after it.
      float bz = (float)json.getDouble("bz");
      float density = (float)json.getDouble("density");
      float speed = (float)json.getDouble("speed");


        // Both Bz bars get the same colour: below -10 great, below -5 good, below 0 ok, else bad;
        // bz -7.3 is not below -10 but is below -5, so good.
        activity.setBarColor(activity.bzNegativeBar, bz, -10,-5,  0  );
        activity.setBarColor(activity.bzPositiveBar, bz, -10,-5,  0  );
        ProgressBar currentBar;
        // Negative bz fills the negative bar, zero or more the positive one, and both are zeroed
        // first; the magnitude is rounded, so -7.3 shows 7 of 30.
        if(bz<0) {
            currentBar = activity.bzNegativeBar;
        } else
            currentBar = activity.bzPositiveBar;

        // The bar for the other sign is emptied, so an old value does not stay beside the new one.
        activity.bzNegativeBar.setProgress(0);
        activity.bzPositiveBar.setProgress(0);
        currentBar.setProgress(Math.round( Math.abs(bz)));
        activity.bzText.setText( String.format( "Bz: %.02f", bz));



        // Negated so that more is better: density 12 becomes -12, below -10 but not -15, so good;
        // the text prints the raw float, e.g. "Density: 12.0 cm³".
        activity.setBarColor(activity.densityBar, -density, -15,-10,  -4  );
        activity.densityBar.setProgress(Math.round( density));
        activity.densityText.setText( String.format("Density: %s cm\u00b3", density));

        // Speed 720 becomes -720, below -700, so great; 400 gives -400, below only -350, so ok.
        activity.setBarColor(activity.speedBar, -speed, -700,-500,  -350  );
        activity.speedBar.setProgress(Math.round( speed));
        activity.speedText.setText( String.format("Speed: %s km/s", speed));

        // the resulting color is not used
        double now = json.getDouble("now");
        int nowColor = ContextCompat.getColor(activity.getApplicationContext(), R.color.bad);
        if (now >= 7.0) {
            nowColor = ContextCompat.getColor(activity.getApplicationContext(), R.color.great);
        } else if (now >= 5.0) {
            nowColor = ContextCompat.getColor(activity.getApplicationContext(), R.color.good);
        } else if (now >= 3.0) {
            nowColor = ContextCompat.getColor(activity.getApplicationContext(), R.color.ok);
        }

        // "now" must also be present, or its JSONException skips this part. Colours: below 15 bad,
        // below 30 ok, below 50 good, 50 and up great; 42 shows "42%" in good.
        Integer percentage = json.getInt("percentage");
        TextView percentageView = activity.findViewById(R.id.perc_value);
        percentageView.setText(String.format("%s%%", percentage.toString()));
        int percentageColor = ContextCompat.getColor(activity.getApplicationContext(), R.color.great);
        if (percentage.intValue() < 15) {
            percentageColor = ContextCompat.getColor(activity.getApplicationContext(), R.color.bad);
        } else if (percentage.intValue() < 30) {
            percentageColor = ContextCompat.getColor(activity.getApplicationContext(), R.color.ok);
        } else if (percentage.intValue() < 50) {
            percentageColor = ContextCompat.getColor(activity.getApplicationContext(), R.color.good);
        }
        percentageView.setTextColor(percentageColor);

    } catch ( JSONException e)
    {
        // Views changed before the failing key keep their new values.
        Log.e("showmap", response);
    }
  }
}

/*
 * Main screen: onCreate starts Volley requests for a Kp index table and the three-day forecast
 * text, wires the solar-wind bars, buttons and sliding panel, and may show a rating dialog.
 * Location data comes later: onStart connects the location client, and onConnected calls
 * updateData, which resolves coordinates and then either installs a map fragment or requests a
 * hemisphere image before querying the percentage and weather services. The listener classes write
 * their results into this activity's package-visible views and fields; Volley delivers on the main
 * thread, so they run only after onCreate has assigned them.
 */
package it.elnonex.northen.newnorthern;

import android.app.Activity;
import android.app.Dialog;
import android.app.FragmentManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageRequest;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import it.elnonex.northen.R;

import java.util.Date;
import java.util.StringTokenizer;

import lecho.lib.hellocharts.listener.ColumnChartOnValueSelectListener;
import lecho.lib.hellocharts.model.SubcolumnValue;
import lecho.lib.hellocharts.view.ColumnChartView;

public class MapsActivity extends Activity implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {

    /**
     * Static, so it outlives this instance; onConnected refreshes only when more than 300000 ms
     * (five minutes) have passed since this time, and onBackPressed zeroes it so the next
     * connection refreshes at once.
     */
    public static Long lastRefreshTime = 0L;
    ColumnChartView kpChart;
    LinearLayout daysLayout;
    WebView forecastWebView;
    SharedPreferences prefs;
    TextView bzText;
    TextView densityText;
    TextView speedText;
    ImageView leftArrow;
    ImageView rightArrow;
    GoogleMap googleMap;
    private GoogleApiClient apiClient;
    private RequestQueue requestQueue;
    /**
     * Set by the first back press and cleared 2000 ms later by a posted runnable.
     */
    boolean backPressedOnce = false;
    /**
     * Non-null only while map mode is shown; PercentageListener draws the marker and heatmap only
     * when it is set.
     */
    MapFragment mapFragment;
    ProgressBar bzPositiveBar;
    ProgressBar bzNegativeBar;
    ProgressBar densityBar;
    ProgressBar speedBar;
    /**
     * Last resolved position, from the device fix or the custom location; while both stay at their
     * default 0.0, PercentageListener's hemisphere filter keeps no heatmap points.
     */
    double userLatitude;
    double userLongitude;


    /**
     * Stamps lastRefreshTime before anything else, so a run that only asks for permission still
     * counts as a refresh for onConnected.
     */
    final void updateData() {
        Location lastLocation = null;
        lastRefreshTime = new Date().getTime();

        if (ActivityCompat.checkSelfPermission(this, "android.permission.ACCESS_FINE_LOCATION") != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, "android.permission.ACCESS_COARSE_LOCATION") != PackageManager.PERMISSION_GRANTED) {

            // Without either permission it only asks, with request code 10, and carries on with no
            // fix; a later grant makes onRequestPermissionsResult call this method again.
            ActivityCompat.requestPermissions(this, new String[]{"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"}, 10);

        } else {
            // getLastLocation may return null when no fix is cached; the user fields then keep
            // whatever they held before.
            lastLocation = LocationServices.FusedLocationApi.getLastLocation(this.apiClient);
            if (lastLocation != null) {
                userLatitude = lastLocation.getLatitude();
                userLongitude = lastLocation.getLongitude();
                // Stored as float, so the saved position keeps only about seven significant
                // digits.
                prefs.edit().putFloat("userLat", (float) userLatitude).apply();
                prefs.edit().putFloat("userLng", (float) userLongitude).apply();
            }
        }

        String latitude = null;
        String longitude = null;

        // A custom location wins over the device fix for both the queries and the stored position;
        // an absent key reads as -1, giving the string "-1.0".
        if (prefs.getBoolean("customLocation", false)) {

            latitude = String.valueOf(prefs.getFloat("customLat", -1));
            longitude = String.valueOf(prefs.getFloat("customLng", -1));

            userLatitude = prefs.getFloat("customLat", -1);
            userLongitude = prefs.getFloat("customLng", -1);
            prefs.edit().putFloat("userLat", (float) userLatitude).apply();
            prefs.edit().putFloat("userLng", (float) userLongitude).apply();

        } else if (lastLocation != null) {
            // With neither a custom location nor a fix both strings stay null, so the percentage
            // query carries no coordinates and the weather request below is skipped.
            latitude = String.valueOf(userLatitude);
            longitude = String.valueOf(userLongitude);
        }


        if (prefs.getBoolean("use_map", true)) {

            // Each call in map mode commits a new MapFragment into mapContainer, replacing the
            // fragment already there.
            FragmentManager fm = getFragmentManager();
            MapFragment fragment = MapFragment.newInstance();
            fm.beginTransaction().replace(R.id.mapContainer, fragment).commit();
            this.mapFragment = fragment;


            if (this.mapFragment != null) {
                // Sent without the nocoords flag; PercentageListener builds the heatmap from a
                // "coords" array in the reply.
                loadPercentage(latitude, longitude, false);
            }
        } else {
            // Map mode off: the map fragment, if any, is removed, then the static picture for the
            // hemisphere chosen by the "southern" preference is fetched.
            if (this.mapFragment != null) {
                getFragmentManager().beginTransaction().remove(this.mapFragment).commit();
                this.mapFragment = null;
            }
            String url = "https://services.swpc.noaa.gov/images/aurora-forecast-northern-hemisphere.jpg";
            if (prefs.getBoolean("southern", false)){
                url = "https://services.swpc.noaa.gov/images/aurora-forecast-southern-hemisphere.jpg";
            }


            // Bounds of 0 and 0 let Volley decode the image at full size; ImageListener then adds
            // it to mapContainer.
            ImageRequest imgRequest = new ImageRequest(url, new ImageListener(this), 0, 0, ImageView.ScaleType.CENTER_INSIDE, Bitmap.Config.ARGB_8888, new ImageErrorListener(this));
            this.requestQueue.add(imgRequest);
            // The flag appends "&nocoords"; mapFragment is null here, so PercentageListener
            // ignores any coords anyway.
            loadPercentage(latitude, longitude, true);

        }

        // Weather is fetched only for a known position, custom or from the fix.
        if (latitude != null) {
            String url3 = "https://forecast-service.example/weatherServlet?lat=" + latitude + "&lng=" + longitude;
            StringRequest stringRequest3 = new StringRequest(url3, new WeatherListener(this), new WeatherErrorListener(this));
            this.requestQueue.add(stringRequest3);
        }


    }


    /**
     * Tints a bar's progress drawable from four colour resources: below strong gives great, below
     * middle good, below light ok, otherwise bad, so the thresholds must ascend. Callers negate
     * values where higher is better: speed 600 becomes -600, which is not below -700 but is below
     * -500, hence good.
     */
    final void setBarColor(ProgressBar bar, float value, int strong, int middle, int light) {
        int color = ContextCompat.getColor(getApplicationContext(), R.color.bad);

        if (value < strong) {
            color = ContextCompat.getColor(getApplicationContext(), R.color.great);
        } else if (value < middle) {
            color = ContextCompat.getColor(getApplicationContext(), R.color.good);
        } else if (value < light) {
            color = ContextCompat.getColor(getApplicationContext(), R.color.ok);
        }

        bar.getProgressDrawable().setColorFilter(color, PorterDuff.Mode.SRC_IN);
    }

    /**
     * Example: latitude "60.1", longitude "24.9" and noCoords true give the query
     * "?&lat=60.1&lng=24.9&nocoords"; a null latitude leaves just "?" plus the flag. A failed
     * request reaches the empty error listener, so the shown values stay.
     */
    private void loadPercentage(String latitude, String longitude, boolean noCoords) {
        String url2 = "https://forecast-service.example/getPercentageServlet?";
        if (latitude != null) {
            url2 = "https://forecast-service.example/getPercentageServlet?&lat=" + latitude + "&lng=" + longitude;
        }
        if (noCoords) {
            url2 += "&nocoords";
        }
        StringRequest stringRequest2 = new StringRequest(url2, new PercentageListener(this), new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
        this.requestQueue.add(stringRequest2);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {

        // Code 10 is the code each permission request in this code uses, and the only one handled;
        // a grant re-runs updateData, a refusal shows a toast.
        switch (requestCode) {
            case 10: {
                // If request is cancelled, the result arrays are empty. Fine or coarse (the
                // second) location is enough.
                if (grantResults.length > 0
                        && (grantResults[0] == PackageManager.PERMISSION_GRANTED
                        || grantResults.length > 1 && grantResults[1] == PackageManager.PERMISSION_GRANTED)) {

                    updateData();

                } else {
                    Toast.makeText(getApplicationContext(), "This app needs location info to work properly, please allow access to it.", Toast.LENGTH_LONG).show();
                }
                return;
            }
        }


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        setContentView(R.layout.activity_maps);
        // The queue must exist before the requests below and before any updateData call.
        this.requestQueue = Volley.newRequestQueue(this);




        // Settings file read by updateData and the listeners (use_map, customLocation, dark_mode
        // and more); it must be set before the map button reads use_map below.
        this.prefs = getSharedPreferences("NEA", MODE_PRIVATE);


        // Built once here and connected in onStart; its onConnected callback triggers the first
        // updateData.
        if (this.apiClient == null) {
            this.apiClient = new GoogleApiClient.Builder(this).addConnectionCallbacks(this).addOnConnectionFailedListener(this).addApi(LocationServices.API).build();

        }


        AdView mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);


        this.kpChart = findViewById(R.id.chart1Hour);
        this.kpChart.setOnValueTouchListener(new KpTouchListener());
        // The Kp table is requested once per creation, independent of the user's location.
        String url1 = "http://www-app3.gfz-potsdam.de/kp_index/qlyymm.tab";
        StringRequest stringRequest1 = new StringRequest(url1, new KpChartListener(this), new KpErrorListener(this));
        this.requestQueue.add(stringRequest1);


        // ForecastTextListener writes into these two views when its reply arrives.
        this.daysLayout = findViewById(R.id.dayslayout);
        this.forecastWebView = findViewById(R.id.textView5);
        this.forecastWebView.getSettings();
        this.forecastWebView.setBackgroundColor(Color.TRANSPARENT);
        String url = "https://services.swpc.noaa.gov/text/3-day-forecast.txt";

        StringRequest stringRequest = new StringRequest(url, new ForecastTextListener(this), new ForecastErrorListener(this));
        this.requestQueue.add(stringRequest);


        this.daysLayout = findViewById(R.id.dayslayout);
        this.forecastWebView = findViewById(R.id.textView5);
        this.forecastWebView.getSettings();
        this.forecastWebView.setBackgroundColor(Color.TRANSPARENT);


        final String APPRATER_RATE = "dontshowagain";
        final String PREF_LAUNCH_COUNT = "launch_count";
        final String PREF_DATE_FIRST_LAUNCH = "date_firstlaunch";

        // This local prefs shadows the field: the rating counters live in a separate "apprater"
        // file.
        SharedPreferences prefs = getSharedPreferences("apprater", MODE_PRIVATE);
        if (!prefs.getBoolean(APPRATER_RATE, false)) { // ファイルにキーが無かったらfalseを返す。
            final SharedPreferences.Editor editor = prefs.edit();
            // 起動回数を1増やす
            long launch_count = prefs.getLong(PREF_LAUNCH_COUNT, 0) + 1;
            editor.putLong(PREF_LAUNCH_COUNT, launch_count);
            // 初回起動時間を取得
            Long date_firstLaunch = prefs.getLong(PREF_DATE_FIRST_LAUNCH, 0);
            if (date_firstLaunch == 0) {
                date_firstLaunch = System.currentTimeMillis();
                editor.putLong(PREF_DATE_FIRST_LAUNCH, date_firstLaunch);
            }
            // ダイアログの表示
            if (launch_count >= 5 && (System.currentTimeMillis() >= date_firstLaunch + (1000 * 60 * 60 * 24 * 3))) {
                // Reached from the fifth creation on, once 1000*60*60*24*3 = 259,200,000 ms (three
                // days) have passed since the first one; that product still fits in an int.
                final Dialog dialog = new Dialog(this);
                dialog.setTitle("Rate Northern Eye Aurora Forecast");
                LinearLayout ll = new LinearLayout(this);
                ll.setOrientation(LinearLayout.VERTICAL);
                TextView tv = new TextView(this);
                tv.setText("If you enjoy using Northern Eye Aurora Forecast, please take a moment to rate it. Thanks for your support!");
                tv.setWidth(240);
                tv.setPadding(4, 0, 4, 10);
                ll.addView(tv);
                Button b1 = new Button(this);
                b1.setText("Rate Northern Eye Aurora Forecast");
                b1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        final String MARKET_URL_PREFIX = "market://details?id=";
                        Uri marketUri = Uri.parse(MARKET_URL_PREFIX + getPackageName());
                        Intent marketIntent = new Intent(Intent.ACTION_VIEW, marketUri);
                        startActivity(marketIntent);
                        dialog.dismiss();
                    }
                });
                ll.addView(b1);
                Button b2 = new Button(this);
                b2.setText("Remind me later");
                b2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                ll.addView(b2);
                Button b3 = new Button(this);
                b3.setText("No, thanks");
                b3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The dialog does not block, so the commit below has already saved the
                        // counters when this runs; this second commit on the same editor writes
                        // the flag that stops further prompts.
                        if (editor != null) {
                            editor.putBoolean(APPRATER_RATE, true);
                            editor.commit();
                        }
                        dialog.dismiss();
                    }
                });
                ll.addView(b3);
                dialog.setContentView(ll);
                dialog.show();
            }
            // Saves the incremented count and the first-launch time whether or not the dialog
            // appears.
            editor.commit();
        }

        // bar initialization
        bzPositiveBar = findViewById(R.id.progress_1_1);
        bzNegativeBar = findViewById(R.id.progress_1_2);
        densityBar = findViewById(R.id.progress_2);
        speedBar = findViewById(R.id.progress_3);
        // Scales: |Bz| up to 30, density up to 20, speed up to 1000; PercentageListener rounds its
        // values into these bars, and ProgressBar clamps anything above the maximum.
        bzPositiveBar.setMax(30);
        bzNegativeBar.setMax(30);
        densityBar.setMax(20);
        speedBar.setMax(1000);
        bzText = findViewById(R.id.tvBz);
        densityText = findViewById(R.id.tvDensity);
        speedText = findViewById(R.id.tvSpeed);

        FloatingActionButton settingsButton = findViewById(R.id.settingsFloating2);

        settingsButton.setOnClickListener(new SettingsClickListener(this));



        FloatingActionButton mapButton = findViewById(R.id.settingsFloating3);
        // Same icon mapping as MapToggleListener, taken from the current use_map flag.
        if (this.prefs.getBoolean("use_map", true)){
            mapButton.setImageDrawable(getResources().getDrawable(R.drawable.globe));
        } else {
            mapButton.setImageDrawable(getResources().getDrawable(R.drawable.usemap));

        }
        mapButton.setOnClickListener(new MapToggleListener(this, mapButton));


        // Read by PanelArrowsListener, which rotates them as the panel slides.
        leftArrow = findViewById(R.id.more_a1);
        rightArrow = findViewById(R.id.more_a2);

        SlidingUpPanelLayout slidingLayout = findViewById(R.id.sliding_layout);
        PanelArrowsListener listener = new PanelArrowsListener(this);
        slidingLayout.addPanelSlideListener(listener);

    }




    /**
     * Parses one heatmap entry of three space-separated tokens, latitude, longitude and integer
     * weight: "64.5 -21.0 37" gives position (64.5, -21.0) and value 37. A missing token throws
     * NoSuchElementException and a non-numeric one NumberFormatException. As an inner class it is
     * built as activity.new GridPoint(entry).
     */
    final class GridPoint {
        LatLng location;
        public int value;

        public GridPoint(String raw) {
            StringTokenizer tok = new StringTokenizer(raw, " ");
            double latitude = Double.parseDouble(tok.nextToken().trim());
            double longitude = Double.parseDouble(tok.nextToken().trim());
            this.location = new LatLng(latitude, longitude);
            int value = Integer.parseInt(tok.nextToken().trim());
            this.value = value;

        }


    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        // Connecting here and disconnecting in onStop ties the client to the visible lifetime;
        // onConnected runs after each successful connect.
        this.apiClient.connect();
        super.onStart();
    }

    @Override
    protected void onStop() {
        this.apiClient.disconnect();
        super.onStop();
    }


    @Override
    public void onConnectionSuspended(int cause) {
    }


    @Override
    public void onConnected(Bundle connectionHint) {


        // Asks only when neither fine nor coarse location is granted, as updateData does.
        if (ContextCompat.checkSelfPermission(this, "android.permission.ACCESS_FINE_LOCATION") != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this, "android.permission.ACCESS_COARSE_LOCATION") != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"}, 10);
            return;

        }


        // Refreshes only after more than 300000 ms since the last refresh, so coming back within
        // five minutes keeps the shown data; a zeroed lastRefreshTime always passes.
        if (new Date().getTime() - lastRefreshTime > 300000) {
            updateData();
        }

    }

    @Override
    public void onConnectionFailed(ConnectionResult result) {


    }

    @Override
    public void onBackPressed() {
        // A second press within the 2000 ms window exits and zeroes lastRefreshTime, so the next
        // start refreshes at once.
        if (this.backPressedOnce) {
            super.onBackPressed();
            lastRefreshTime = 0L;

            return;

        }

        // The first press only arms the flag and warns; the posted runnable disarms it after 2000
        // ms.
        this.backPressedOnce = true;
        Toast.makeText(this, "Please click BACK again to exit", Toast.LENGTH_SHORT).show();

        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                backPressedOnce = false;
            }
        }, 2000);

    }


    /**
     * Shows the touched column's Kp value in a short toast; deselecting does nothing.
     */
    private final class KpTouchListener implements ColumnChartOnValueSelectListener {

        @Override
        public void onValueSelected(int columnIndex, int subcolumnIndex, SubcolumnValue value) {
            Toast.makeText(getApplicationContext(), "Kp level at: " + value.getValue(), Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onValueDeselected() {
        }
    }


}

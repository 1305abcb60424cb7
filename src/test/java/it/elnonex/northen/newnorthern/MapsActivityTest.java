/*
 * Drives MapsActivity under Robolectric against a local server that answers each path below with a
 * fixed body: a Kp table, a three-day forecast text, the percentage and weather JSON answers and
 * the two hemisphere images. Each test builds an AppRun, launches through start or by hand, waits
 * with AppRun.await until the asynchronous answers reach the views, and then checks views, toasts,
 * the map model, preferences and the server's log of request lines. The fields run, controller and
 * activity hold the latest launch and are reassigned by every start. Calling start(run) again
 * reuses the same server, so its request log keeps counting across launches.
 */
package it.elnonex.northen.newnorthern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.maps.android.heatmaps.HeatmapTileProvider;
import com.google.maps.android.heatmaps.WeightedLatLng;

import it.elnonex.northen.R;

import java.time.Duration;
import java.util.List;

import lecho.lib.hellocharts.model.Column;
import lecho.lib.hellocharts.model.SelectedValue;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MapsActivityTest {

    /**
     * Each constant is the path its body is served under. requests() matches them as substrings of
     * the logged request lines, so a query string after a path still counts.
     */
    static final String KP = "/kp_index/qlyymm.tab";
    static final String FORECAST = "/text/3-day-forecast.txt";
    static final String PERCENTAGE = "/getPercentageServlet";
    static final String WEATHER = "/weatherServlet";
    static final String NORTH = "/images/aurora-forecast-northern-hemisphere.jpg";
    static final String SOUTH = "/images/aurora-forecast-southern-hemisphere.jpg";

    /**
     * The chart test expects only the second, last line's eight three-hour values, with their +, -
     * or o suffix dropped: 2o 3- 5+ 7o 2+ 1o 1- 2o become 2, 3, 5, 7, 2, 1, 1, 2.
     */
    static final String KP_TABLE = "251209  2- 2o 3+ 3o 2+ 2o 1+ 2o   17-  10 0.5\n"
            + "251210  2o 3- 5+ 7o 2+ 1o 1- 2o   23o  12 0.6\n";
    /**
     * The thirteen leading newlines put the date header on the fourteenth line, followed by eight
     * three-hour rows. The forecast test expects all nine as table rows.
     */
    static final String FORECAST_TEXT = "\n".repeat(13) + """
                         Dec 10       Dec 11       Dec 12
            00-03UT       3            5 (G1)       2
            03-06UT       4            7 (G3)       2
            06-09UT       3            5 (G1)       1
            09-12UT       2            4            1
            12-15UT       2            3            2
            15-18UT       3            3            2
            18-21UT       4            4            3
            21-24UT       5 (G1)       4            3
            """;
    /**
     * The first two coords start with a positive number and the third with a negative one. The map
     * test expects only two heatmap points, both northern, matching the device's northern
     * position. The bars expect bz -6.2 as 6 on the negative bar and density 12.5 as 13.
     */
    static final String PERCENTAGE_ANSWER = """
            {"bz": -6.2, "density": 12.5, "speed": 560, "now": 5.3, "percentage": 42,
             "coords": ["69 18 60", "65 -20 40", "-70 140 30"]}""";
    /**
     * The weather test expects -2.4 as -2 °C (28 °F) and 2.2 as 3 °C (36 °F), which fits rounding
     * up: -2.4 × 1.8 + 32 = 27.68 goes to 28 and 2.2 × 1.8 + 32 = 35.96 goes to 36. It expects
     * clouds of 75, 3 and 7 in the bad, great and good colours.
     */
    static final String WEATHER_ANSWER = """
            {"city": {"name": "Tromso"}, "list": [
             {"weather": [{"main": "Clouds", "description": "broken clouds"}], "clouds": {"all": 75}, "main": {"temp_max": -2.4}},
             {"weather": [{"main": "Clear", "description": "clear sky"}], "clouds": {"all": 3}, "main": {"temp_max": 2.2}},
             {"weather": [{"main": "Snow", "description": "light snow"}], "clouds": {"all": 7}, "main": {"temp_max": -5.1}}]}""";

    AppRun run;
    ActivityController<MapsActivity> controller;
    MapsActivity activity;

    @After
    public void stopServer() {
        // Only the server that run points at last is stopped here, which is why the forecast test
        // stops its first server itself before serving a second.
        run.server.stop();
    }

    /**
     * Arguments are path, body pairs for AppRun.serving. Both images get the body "image", which
     * only has to be fetchable for the request counts.
     */
    static AppRun servingAll() throws Exception {
        return AppRun.serving(KP, KP_TABLE, FORECAST, FORECAST_TEXT, PERCENTAGE, PERCENTAGE_ANSWER,
                WEATHER, WEATHER_ANSWER, NORTH, "image", SOUTH, "image");
    }

    /** Starts the app with location allowed, the device at 69.65, 18.96. */
    MapsActivity start(AppRun run) {
        this.run = run;
        // Location is granted before launch, so the first onCreate already holds the permission.
        // launch also zeroes lastRefreshTime, so every start refreshes.
        run.allowLocation(69.65, 18.96);
        controller = run.launch();
        return activity = controller.get();
    }

    SharedPreferences prefs() {
        // Mode 0 is MODE_PRIVATE, and "NEA" is the same file GeneralSettings writes, so tests can
        // set what the next launch reads.
        return run.app.getSharedPreferences("NEA", 0);
    }

    long requests(String part) {
        // Counts logged request lines that contain part anywhere, so a fragment such as
        // "&nocoords" matches any request carrying it.
        return run.server.requests.stream().filter(line -> line.contains(part)).count();
    }

    int color(int id) {
        // Resolves a colour resource to its ARGB int, the form the views and chart values report.
        return ContextCompat.getColor(run.app, id);
    }

    static int barColor(ProgressBar bar) {
        // Layer 0 of the progress drawable is the bar's background, whose colour filter carries
        // the tint. The casts throw ClassCastException if the bar is drawn any other way.
        Drawable background = ((LayerDrawable) bar.getProgressDrawable()).getDrawable(0);
        return ((PorterDuffColorFilter) background.getColorFilter()).getColor();
    }

    String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static int iconOf(ImageView view) {
        // Robolectric records which resource id a drawable was loaded from, so icons are compared
        // by id.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void kpChartDrawsTheLastLineInColourBandsAndToastsATappedColumn() throws Exception {
        start(servingAll());
        assertTrue(AppRun.await(() -> activity.kpChart.getVisibility() == View.VISIBLE));

        List<Column> columns = activity.kpChart.getColumnChartData().getColumns();
        assertEquals(8, columns.size());
        float[] values = {2, 3, 5, 7, 2, 1, 1, 2};
        // Kp 1 and 2 are expected in bad, 3 in ok, 5 in good and 7 in great.
        int[] colors = {R.color.bad, R.color.ok, R.color.good, R.color.great, R.color.bad, R.color.bad, R.color.bad, R.color.bad};
        for (int i = 0; i < 8; i++) {
            assertEquals(values[i], columns.get(i).getValues().get(0).getValue(), 0);
            assertEquals(color(colors[i]), columns.get(i).getValues().get(0).getColor());
        }

        // Index 3 selects the fourth column, whose value is 7, so the toast shows 7.0.
        activity.kpChart.selectValue(new SelectedValue(3, 0, SelectedValue.SelectedValueType.NONE));
        assertEquals("Kp level at: 7.0", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void forecastTextBecomesAColouredTableAndAShortTextStaysHidden() throws Exception {
        start(servingAll());
        assertTrue(AppRun.await(() -> activity.daysLayout.getVisibility() == View.VISIBLE));

        String table = shadowOf(activity.forecastWebView).getLastLoadDataWithBaseURL().data;
        assertTrue(table.contains("<th align='center'>Dec 10</th><th align='center'>Dec 11</th><th align='center'>Dec 12</th>"));
        // Splitting on "<tr>" yields one more piece than there are rows: the header plus eight
        // three-hour rows give 9.
        assertEquals(9, table.split("<tr>").length - 1);
        // Rows are labelled by their starting hour, so 03-06UT becomes 03h. The space before a
        // storm tag is dropped, so 7 (G3) shows as 7(G3) with the column padding kept. Here 4 is
        // expected in #ffa000 and 7 in #aa00ff.
        assertTrue(table.contains("<tr><td align='center'>03h</td><td align='center'><font color='#ffa000'>     4      </font></td>"
                + "<td align='center'><font color='#aa00ff'>    7(G3)      </font></td>"));
        assertTrue(table.contains("<font color='#d50000'>  5(G1)      </font>"));
        assertTrue(table.contains("<font color='#a7ffeb'>    2      </font>"));
        assertTrue(table.endsWith("</tr></table>"));

        run.server.stop();
        // The second server serves only a forecast cut before its 21-24UT row, leaving seven data
        // rows. Every other path fails.
        start(AppRun.serving(FORECAST, FORECAST_TEXT.substring(0, FORECAST_TEXT.lastIndexOf("21-24UT"))));
        assertTrue(AppRun.await(() -> requests(FORECAST) > 0 && requests(PERCENTAGE) > 0));
        // Both requests are logged, but their answers may still be pending, so settle gives them
        // time before checking that the layout stayed hidden.
        AppRun.settle();
        assertEquals(View.GONE, activity.daysLayout.getVisibility());
    }

    @Test
    public void locationIsAskedForWithCode10AndRefreshesAtMostEveryFiveMinutes() throws Exception {
        run = servingAll();
        // Launched without start, so no location permission has been granted.
        controller = run.launch();
        activity = controller.get();
        assertEquals(10, shadowOf(activity).getLastRequestedPermission().requestCode);
        assertEquals(0L, (long) MapsActivity.lastRefreshTime);

        String[] asked = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
        // -1 and 0 are PackageManager's PERMISSION_DENIED and PERMISSION_GRANTED.
        activity.onRequestPermissionsResult(10, asked, new int[] {-1, -1});
        assertEquals("This app needs location info to work properly, please allow access to it.", ShadowToast.getTextOfLatestToast());
        assertEquals(0L, (long) MapsActivity.lastRefreshTime);

        // Approximate location alone is enough, both now and when the app comes back.
        run.allowLocation(69.65, 18.96);
        // allowLocation granted both permissions, so denying fine location here leaves only
        // coarse.
        shadowOf(run.app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        activity.onRequestPermissionsResult(10, asked, new int[] {-1, 0});
        assertTrue(AppRun.await(() -> requests(PERCENTAGE) > 0));
        // Coming back within five minutes of the last refresh must not ask again, so the
        // percentage count stays at 1.
        controller.pause().stop().restart().resume();
        AppRun.settle();
        assertEquals(1, requests(PERCENTAGE));

        // 300001 ms is five minutes plus one millisecond, just past the refresh interval.
        MapsActivity.lastRefreshTime -= 300001; // as if five minutes had passed
        controller.pause().stop().restart().resume();
        assertTrue(AppRun.await(() -> requests(PERCENTAGE) == 2));
    }

    @Test
    public void mapModeMarksThePositionAndHeatmapsTheUsersHemisphereInTheDarkStyle() throws Exception {
        start(servingAll());
        assertTrue(AppRun.await(() -> activity.googleMap != null && !activity.googleMap.tileOverlays.isEmpty()));

        GoogleMap map = activity.googleMap;
        MarkerOptions marker = map.markers.get(0);
        assertEquals("Your position", marker.title);
        assertEquals(69.65, marker.position.latitude, 1e-9);
        assertEquals(18.96, marker.position.longitude, 1e-9);
        // The camera is expected to be centred on the device's latitude.
        assertEquals(69.65, map.delegate.camera.latitude, 1e-9);
        List<WeightedLatLng> points = ((HeatmapTileProvider) map.tileOverlays.get(0).tileProvider).points;
        assertEquals(2, points.size());
        for (WeightedLatLng point : points) {
            assertTrue(point.point.latitude > 0);
        }
        // dark_mode defaults to true (GeneralSettings reads it the same way), so a style is
        // expected here.
        assertNotNull(map.style);

        // commit stores the value before the relaunch reads it.
        prefs().edit().putBoolean("dark_mode", false).commit();
        start(run);
        assertTrue(AppRun.await(() -> activity.googleMap != null && !activity.googleMap.tileOverlays.isEmpty()));
        assertNull(activity.googleMap.style);
    }

    @Test
    public void imageModeShowsTheHemisphereImageAndAsksWithoutCoords() throws Exception {
        start(servingAll());
        ImageView button = activity.findViewById(R.id.settingsFloating3);
        // The button's icon is the globe in map mode and switches to usemap once the image mode is
        // on.
        assertEquals(R.drawable.globe, iconOf(button));

        button.performClick();
        assertEquals(R.drawable.usemap, iconOf(button));
        FrameLayout container = activity.findViewById(R.id.mapContainer);
        assertTrue(AppRun.await(() -> container.getChildCount() == 1 && container.getChildAt(0) instanceof ImageView));
        assertTrue(requests(NORTH) > 0);
        // The device is in the north, so the northern image is fetched, and the percentage request
        // carries &nocoords in this mode.
        assertTrue(requests("&nocoords") > 0);

        prefs().edit().putBoolean("southern", true).commit();
        start(run);
        assertTrue(AppRun.await(() -> requests(SOUTH) > 0));
    }

    @Test
    public void solarWindBarsAndTheChanceShowInTheirColours() throws Exception {
        start(servingAll());
        assertTrue(AppRun.await(() -> text(R.id.perc_value).length() > 0));

        assertEquals("Bz: -6.20", text(R.id.tvBz));
        assertEquals("Density: 12.5 cm\u00b3", text(R.id.tvDensity));
        assertEquals("Speed: 560.0 km/s", text(R.id.tvSpeed));
        assertEquals(6, activity.bzNegativeBar.getProgress());
        // A negative Bz fills only the negative bar. 12.5 shows as 13 on the density bar.
        assertEquals(0, activity.bzPositiveBar.getProgress());
        assertEquals(13, activity.densityBar.getProgress());
        assertEquals(560, activity.speedBar.getProgress());
        assertEquals(color(R.color.good), barColor(activity.bzNegativeBar));
        assertEquals(color(R.color.good), barColor(activity.speedBar));
        assertEquals("42%", text(R.id.perc_value));
        assertEquals(color(R.color.good), ((TextView) activity.findViewById(R.id.perc_value)).getCurrentTextColor());

        // Speed around each of its thresholds, negated as PercentageListener passes it.
        float[] speeds = {710, 690, 510, 490, 360, 340};
        int[] colors = {R.color.great, R.color.good, R.color.good, R.color.ok, R.color.ok, R.color.bad};
        for (int i = 0; i < speeds.length; i++) {
            // Negated, -710 lies below -700 and is expected as great, -690 and -510 lie between
            // -700 and -500 as good, -490 and -360 as ok, and -340 lies above -350 as bad. Lower
            // values rank higher in setBarColor's bands.
            activity.setBarColor(activity.speedBar, -speeds[i], -700, -500, -350);
            assertEquals(color(colors[i]), barColor(activity.speedBar));
        }
    }

    @Test
    public void weatherFillsTheHeaderAndThreeSlots() throws Exception {
        start(servingAll());
        assertTrue(AppRun.await(() -> text(R.id.weatherHeader).length() > 0));

        // The city is upper-cased and follows the spaced-out caption.
        assertEquals("W E A T H E R // F O R E C A S T // I N:  TROMSO", text(R.id.weatherHeader));
        assertEquals("In TROMSO the viewing probability is currently \n", text(R.id.loc_name));
        assertEquals("CLOUDS: 75 %", text(R.id.meteo_1_clouds_perc));
        // A cloud percentage below 10 is expected padded to two places, as " 3".
        assertEquals("CLOUDS:  3 %", text(R.id.meteo_2_clouds_perc));
        assertEquals("-2 °C (28 °F)", text(R.id.meteo_1_temp));
        assertEquals("3 °C (36 °F)", text(R.id.meteo_2_temp));
        int[] clouds = {R.id.meteo_1_clouds_perc, R.id.meteo_2_clouds_perc, R.id.meteo_3_clouds_perc};
        int[] icons = {R.id.meteo_1_img, R.id.meteo_2_img, R.id.meteo_3_img};
        int[] colors = {R.color.bad, R.color.great, R.color.good};
        // Clouds, Clear and Snow are expected to map to partly_cloudy_night, moon and snow.
        int[] drawables = {R.drawable.partly_cloudy_night, R.drawable.moon, R.drawable.snow};
        for (int i = 0; i < 3; i++) {
            assertEquals(color(colors[i]), ((TextView) activity.findViewById(clouds[i])).getCurrentTextColor());
            assertEquals(drawables[i], iconOf(activity.findViewById(icons[i])));
        }

        // Only the name is stored, with customLocation unset, yet the header is expected to show
        // it instead of the city named in the answer.
        prefs().edit().putString("customLocationName", "Skibotn").commit();
        start(run);
        assertTrue(AppRun.await(() -> text(R.id.weatherHeader).length() > 0));
        assertEquals("W E A T H E R // F O R E C A S T // I N:  SKIBOTN", text(R.id.weatherHeader));
    }

    /** Taps the panel's caption and lets it slide, drawing the two frames that end the slide. */
    void tapCaption() {
        activity.findViewById(R.id.more).performClick();
        for (int frame = 0; frame < 2; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            // Each pass runs a second of main-thread time and then advances the slide by one step.
            activity.findViewById(R.id.sliding_layout).computeScroll();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void panelOpenAndClosedTurnTheArrowsAndSwitchTheCaption() throws Exception {
        start(servingAll());
        tapCaption();
        assertEquals("   C L O S E   ", text(R.id.more));
        // When the panel is open, the arrows turn half a turn in opposite directions. When it is
        // closed, they return to 0.
        assertEquals(-180, activity.leftArrow.getRotation(), 0.01);
        assertEquals(180, activity.rightArrow.getRotation(), 0.01);

        tapCaption();
        assertEquals("   S E E  M O R E   ", text(R.id.more));
        assertEquals(0, activity.leftArrow.getRotation(), 0.01);
        assertEquals(0, activity.rightArrow.getRotation(), 0.01);
    }

    @Test
    public void backLeavesOnlyWhenPressedTwiceWithinTwoSeconds() throws Exception {
        start(servingAll());
        activity.onBackPressed();
        assertEquals("Please click BACK again to exit", ShadowToast.getTextOfLatestToast());
        // 2100 ms is past the two-second window, so the next press only starts a new window.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        activity.onBackPressed();
        assertFalse(activity.isFinishing());

        // A nonzero value shows that leaving resets it to 0.
        MapsActivity.lastRefreshTime = 1L;
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        assertEquals(0L, (long) MapsActivity.lastRefreshTime);
    }

    @Test
    public void ratingPromptComesOnTheFifthLaunchAfterThreeDaysUntilRefused() throws Exception {
        SharedPreferences rater = RuntimeEnvironment.getApplication().getSharedPreferences("apprater", 0);
        long day = 24 * 60 * 60 * 1000L;
        // Eight launches are enough, but the first launch is only two days back, so no prompt is
        // expected.
        rater.edit().putLong("launch_count", 8).putLong("date_firstlaunch", System.currentTimeMillis() - 2 * day).commit();
        start(servingAll());
        assertNull(ShadowDialog.getLatestDialog());

        rater.edit().putLong("launch_count", 3).putLong("date_firstlaunch", System.currentTimeMillis() - 4 * day).commit();
        // With the count at 3, this launch is expected to make it 4 and show nothing. The next one
        // makes it 5 and, four days after the first launch, brings the prompt.
        start(run);
        assertNull(ShadowDialog.getLatestDialog());
        start(run);
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());

        ViewGroup buttons = (ViewGroup) ((ViewGroup) prompt.findViewById(android.R.id.content)).getChildAt(0);
        // The dialog's content holds one group, whose fourth child is the refuse button.
        Button refuse = (Button) buttons.getChildAt(3);
        assertEquals("No, thanks", refuse.getText().toString());
        refuse.performClick();
        // Clears the recorded dialog so that a null afterwards means the next launch showed none.
        ShadowDialog.reset();
        start(run);
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void failedRequestsLeaveTheViewsAsTheyWere() throws Exception {
        start(AppRun.serving());
        // The folder is empty, so every request fails. The test waits for four logged requests and
        // then lets their failures reach the activity.
        assertTrue(AppRun.await(() -> run.server.requests.size() == 4));
        AppRun.settle();
        assertEquals(View.GONE, activity.kpChart.getVisibility());
        assertEquals(View.GONE, activity.daysLayout.getVisibility());
        assertEquals("", text(R.id.perc_value));
        assertEquals("", text(R.id.weatherHeader));
        // The map may not be ready at all, so either no map or no overlay passes.
        assertTrue(activity.googleMap == null || activity.googleMap.tileOverlays.isEmpty());
    }

    /** Opens the settings with the settings button, as the main screen goes behind them. */
    GeneralSettings openSettings() {
        activity.findViewById(R.id.settingsFloating2).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(GeneralSettings.class.getName(), intent.getComponent().getClassName());
        // Pausing and stopping first means the later restart and resume act as a return from
        // settings.
        controller.pause().stop();
        return Robolectric.buildActivity(GeneralSettings.class, intent).setup().get();
    }

    @Test
    public void settingsSaveACustomLocationThatTheMainScreenRefreshesWith() throws Exception {
        start(servingAll());
        GeneralSettings settings = openSettings();
        ((CheckBox) settings.findViewById(R.id.customLocation)).setChecked(true);
        ((EditText) settings.findViewById(R.id.customLocationName)).setText("Skibotn");
        ((EditText) settings.findViewById(R.id.customLat)).setText("69.39");
        ((EditText) settings.findViewById(R.id.customLng)).setText("20.27");
        settings.findViewById(R.id.save).performClick();
        // Saving also zeroes lastRefreshTime, so the restart below refreshes at once.
        assertTrue(settings.isFinishing());

        controller.restart().resume();
        assertTrue(AppRun.await(() -> requests("/weatherServlet?lat=69.39&lng=20.27") > 0
                && text(R.id.weatherHeader).endsWith("SKIBOTN")));
        // The percentage path carries the coordinates after "?&", unlike the weather path.
        assertTrue(requests("/getPercentageServlet?&lat=69.39&lng=20.27") > 0);
    }

    @Test
    public void settingsRefuseALatitudeThatIsNoNumber() throws Exception {
        start(servingAll());
        GeneralSettings settings = openSettings();
        ((CheckBox) settings.findViewById(R.id.customLocation)).setChecked(true);
        ((EditText) settings.findViewById(R.id.customLng)).setText("20.27");
        settings.findViewById(R.id.save).performClick();

        assertEquals("Please enter the latitude and longitude as numbers.", ShadowToast.getTextOfLatestToast());
        assertFalse(settings.isFinishing());
        // save returns before apply, so not even the valid longitude or the checkbox is stored.
        assertFalse(prefs().contains("customLocation"));
        assertFalse(prefs().contains("customLng"));
    }
}

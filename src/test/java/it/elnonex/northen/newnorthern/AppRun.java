package it.elnonex.northen.newnorthern;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import standin.DataServer;

/** Starts the app as the launcher does, against the stand-in server, which serves a folder. */
final class AppRun {
    final DataServer server;
    final Application app = RuntimeEnvironment.getApplication();

    AppRun(File folder) throws IOException {
        server = new DataServer(folder);
        // ShadowHurlStack reads this property for every connection, so from here on all Volley
        // requests in this JVM go to this server. A later AppRun overwrites it.
        System.setProperty("requests.base", server.base());
    }

    /** Serves the given paths and bodies, in pairs, from a new folder. */
    static AppRun serving(String... pathsAndBodies) throws IOException {
        Path folder = Files.createTempDirectory("served");
        // An odd count fails with ArrayIndexOutOfBoundsException on the last path, which has no
        // body.
        for (int i = 0; i < pathsAndBodies.length; i += 2) {
            // The leading slash is dropped because resolve with an absolute path would ignore the
            // folder. "/text/3-day-forecast.txt" becomes folder/text/3-day-forecast.txt.
            Path file = folder.resolve(pathsAndBodies[i].substring(1));
            Files.createDirectories(file.getParent());
            Files.write(file, pathsAndBodies[i + 1].getBytes(StandardCharsets.UTF_8));
        }
        return new AppRun(folder.toFile());
    }

    /** Grants location, as a user tapping "allow" does, and gives the device a position. */
    void allowLocation(double latitude, double longitude) {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Application.LOCATION_SERVICE)).simulateLocation(location);
    }

    /** Launches MapsActivity from the launcher intent, as in a new process: its last refresh is cleared. */
    ActivityController<MapsActivity> launch() {
        // The field is static, so it outlives earlier launches in this JVM; left set, a relaunch
        // could skip its refresh.
        MapsActivity.lastRefreshTime = 0L;
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return Robolectric.buildActivity(MapsActivity.class, intent).setup();
    }

    /** Runs the main thread until done, for ten seconds at most; says whether it got there. */
    static boolean await(BooleanSupplier done) throws InterruptedException {
        // The limit is wall-clock time. Each round sleeps 20 ms so the server and network threads
        // can answer before idle runs what they posted.
        long end = System.currentTimeMillis() + 10000;
        // done is checked before the first idle, so a condition that already holds returns at once
        // without running the main thread.
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                return false;
            }
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return true;
    }

    /** Runs the main thread for half a second, for answers that should change nothing. */
    static void settle() throws InterruptedException {
        // 25 rounds of 20 ms give the half second.
        for (int i = 0; i < 25; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}

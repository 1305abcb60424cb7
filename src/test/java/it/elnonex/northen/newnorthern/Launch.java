package it.elnonex.northen.newnorthern;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import it.elnonex.northen.R;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start, with Robolectric as its host (the README's start command; not a test): serves
 * -Dstart.data (the sample folder by default) with the stand-in server, puts the device at
 * -Dstart.location, allows location, launches MapsActivity from the launcher intent, waits for the
 * answers, opens the panel with a tap, saves target/screenshot.png and prints the screen's texts.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h860dp")
public class Launch {

    @Test
    public void start() throws Exception {
        // A relative path is resolved against the working directory.
        AppRun run = new AppRun(new File(System.getProperty("start.data", "stubs/sample")));
        // Expects "latitude,longitude"; with no comma, position[1] throws
        // ArrayIndexOutOfBoundsException.
        String[] position = System.getProperty("start.location", "69.65,18.96").split(",");
        run.allowLocation(Double.parseDouble(position[0]), Double.parseDouble(position[1]));
        MapsActivity activity = run.launch().get();
        // The result is ignored: after ten seconds the screenshot is taken of whatever has
        // arrived.
        AppRun.await(() -> activity.kpChart.getVisibility() == View.VISIBLE
                && activity.daysLayout.getVisibility() == View.VISIBLE
                && activity.bzText.length() > 0
                && ((TextView) activity.findViewById(R.id.weatherHeader)).length() > 0);

        activity.findViewById(R.id.more).performClick();
        // Two seconds of main-thread time let the panel's slide run before the screen is drawn.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        View window = activity.getWindow().getDecorView();
        // The size comes from the qualifiers in @Config; a zero width or height would make
        // createBitmap throw.
        Bitmap screen = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(screen));
        // FileOutputStream creates no folders, so target must already exist.
        try (FileOutputStream out = new FileOutputStream("target/screenshot.png")) {
            screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        printTexts(window);
        // The server is stopped only if nothing above throws.
        run.server.stop();
    }

    private static void printTexts(View view) {
        // Views with no id or empty text are skipped; each printed line reads "entry name: text".
        if (view instanceof TextView && ((TextView) view).length() > 0 && view.getId() != View.NO_ID) {
            System.out.println(view.getResources().getResourceEntryName(view.getId()) + ": " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}

package it.elnonex.northen.newnorthern;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import it.elnonex.northen.R;

/**
 * Edits the settings that MapsActivity and its listeners read from the "NEA" preferences. Saving
 * stores them, then clears lastRefreshTime so the main screen refreshes with them when it comes
 * back.
 */
public class GeneralSettings extends Activity {

    SharedPreferences prefs;
    CheckBox customLocation;
    EditText customLocationName;
    EditText customLat;
    EditText customLng;
    CheckBox southern;
    CheckBox darkMode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        this.prefs = getSharedPreferences("NEA", MODE_PRIVATE);

        customLocation = findViewById(R.id.customLocation);
        customLocationName = findViewById(R.id.customLocationName);
        customLat = findViewById(R.id.customLat);
        customLng = findViewById(R.id.customLng);
        southern = findViewById(R.id.southern);
        darkMode = findViewById(R.id.dark_mode);

        customLocation.setChecked(prefs.getBoolean("customLocation", false));
        customLocationName.setText(prefs.getString("customLocationName", ""));
        // save stores latitude and longitude together or not at all, so the check on customLat
        // also covers customLng. Without it the fields stay empty instead of showing 0.0.
        if (prefs.contains("customLat")) {
            customLat.setText(String.valueOf(prefs.getFloat("customLat", 0)));
            customLng.setText(String.valueOf(prefs.getFloat("customLng", 0)));
        }
        southern.setChecked(prefs.getBoolean("southern", false));
        // Dark mode is on until it has been saved off; the other boxes start unchecked.
        darkMode.setChecked(prefs.getBoolean("dark_mode", true));

        findViewById(R.id.save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
    }

    /**
     * With custom location on, latitude and longitude must both be numbers: otherwise a toast
     * says so and nothing is stored. The name belongs to the custom location, so it is cleared
     * when that is off, and the weather shows the device's city again.
     */
    final void save() {
        SharedPreferences.Editor editor = prefs.edit();
        boolean custom = customLocation.isChecked();
        if (custom) {
            try {
                // If the latitude parses but the longitude does not, the return below comes before
                // apply. The latitude already put into the editor is dropped with it, and nothing
                // is stored.
                editor.putFloat("customLat", Float.parseFloat(customLat.getText().toString()));
                editor.putFloat("customLng", Float.parseFloat(customLng.getText().toString()));
            } catch (NumberFormatException e) {
                Toast.makeText(this, "Please enter the latitude and longitude as numbers.", Toast.LENGTH_LONG).show();
                return;
            }
        }
        // Turning custom location off keeps the stored latitude and longitude; only this flag
        // changes.
        editor.putBoolean("customLocation", custom);
        editor.putString("customLocationName", custom ? customLocationName.getText().toString() : "");
        editor.putBoolean("southern", southern.isChecked());
        editor.putBoolean("dark_mode", darkMode.isChecked());
        editor.apply();

        // apply updates the in-memory preferences at once, so the main screen reads the new values
        // when it resumes, even before the disk write ends.
        MapsActivity.lastRefreshTime = 0L;
        finish();
    }
}

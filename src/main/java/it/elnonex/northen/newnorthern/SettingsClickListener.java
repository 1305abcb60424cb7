/*
 * Click handler for the settings button: each click starts the GeneralSettings activity from the
 * main activity with an explicit intent and no extras.
 */
package it.elnonex.northen.newnorthern;

import android.content.Intent;
import android.view.View;

final class SettingsClickListener implements View.OnClickListener
  {
    final MapsActivity activity;

      SettingsClickListener(MapsActivity activity) {
          this.activity = activity;
      }

      @Override
      public final void onClick(View view)
      {
          Intent intent = new Intent(activity, GeneralSettings.class);
          activity.startActivity(intent);
      }
  }

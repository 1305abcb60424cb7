package it.elnonex.northen.newnorthern;

import android.content.Intent;
import android.view.View;

/**
 * Opens GeneralSettings on top of this activity.
 */
final class SettingsClickListener implements View.OnClickListener
  {
    final MapsActivity activity;

      SettingsClickListener(MapsActivity paramMapsActivity) {
          this.activity = paramMapsActivity;
      }

      @Override
      public final void onClick(View paramView)
      {
          Intent intent = new Intent(activity, GeneralSettings.class);
          activity.startActivity(intent);
      }
  }

/*
 * Click handler for the map button: it flips the stored "use_map" flag, shows the globe icon when
 * the map has just been turned on and the other icon otherwise, then calls updateData to rebuild
 * the map or the static image.
 */
package it.elnonex.northen.newnorthern;

import android.support.design.widget.FloatingActionButton;
import android.view.View;

import it.elnonex.northen.R;

final class MapToggleListener implements View.OnClickListener
{ 
  final MapsActivity activity;
  final FloatingActionButton mapButton;

  MapToggleListener(MapsActivity activity, FloatingActionButton mapButton) {
    this.activity = activity;
    this.mapButton = mapButton; } 
  @Override
  public final void onClick(View view) { boolean useMap = this.activity.prefs.getBoolean("use_map", true);
    this.activity.prefs.edit().putBoolean("use_map", !useMap).apply();
    // useMap is the old value, so !useMap means the map has just been turned on.
    if(!useMap) {
      this.mapButton.setImageDrawable(this.activity.getResources().getDrawable(R.drawable.globe));
    } else {
      this.mapButton.setImageDrawable(this.activity.getResources().getDrawable(R.drawable.usemap));
    }
    // apply() updates the in-memory preferences at once, so updateData already reads the new flag.
    activity.updateData();
  }


}

package it.elnonex.northen.newnorthern;

import android.support.design.widget.FloatingActionButton;
import android.view.View;

import it.elnonex.northen.R;

/**
 * Flips use_map, sets the icon for the next mode, and rebuilds the content area at once through
 * updateData.
 */
final class MapToggleListener implements View.OnClickListener
{ 
  final MapsActivity activity;
  final FloatingActionButton settingsButton;

  MapToggleListener(MapsActivity paramMapsActivity, FloatingActionButton paramFloatingActionButton) {
    this.activity = paramMapsActivity;
    this.settingsButton = paramFloatingActionButton; } 
  @Override
  public final void onClick(View paramView) { boolean bool = this.activity.prefs.getBoolean("use_map", true);
    this.activity.prefs.edit().putBoolean("use_map", !bool).apply();
    // bool is the old value, so !bool means the map has just been turned on.
    if(!bool) {
      this.settingsButton.setImageDrawable(this.activity.getResources().getDrawable(R.drawable.globe));
    } else {
      this.settingsButton.setImageDrawable(this.activity.getResources().getDrawable(R.drawable.usemap));
    }
    activity.updateData();
  }


}

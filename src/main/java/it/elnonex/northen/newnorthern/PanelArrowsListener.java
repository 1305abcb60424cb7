/*
 * While the sliding panel moves, the two arrow images rotate in opposite directions in proportion
 * to the slide offset; when it settles, the "more" caption shows a see-more label if collapsed and
 * a close label otherwise.
 */
package it.elnonex.northen.newnorthern;

import android.view.View;
import android.widget.TextView;

import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import it.elnonex.northen.R;

final class PanelArrowsListener implements SlidingUpPanelLayout.PanelSlideListener
{

  final MapsActivity activity;

  PanelArrowsListener(MapsActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onPanelSlide(View panel, float slideOffset) {
      // Pivots are recomputed on each event from the current size, so each arrow turns about its
      // own centre.
      activity.leftArrow
              .setPivotX(activity.leftArrow.getWidth() / 2);
      activity.leftArrow
              .setPivotY(activity.leftArrow.getHeight() / 2);
      // An offset of 0.5, for example, gives -90 degrees here and 90 for the right arrow.
      activity.leftArrow.setRotation(-180 * slideOffset);
      activity.rightArrow
              .setPivotX(activity.rightArrow.getWidth() / 2);
      activity.rightArrow
              .setPivotY(activity.rightArrow.getHeight() / 2);
      activity.rightArrow.setRotation(180 * slideOffset);
  }

  @Override
  public final void onPanelStateChanged(View panel, SlidingUpPanelLayout.PanelState previousState, SlidingUpPanelLayout.PanelState newState) {
    // Any state other than COLLAPSED, including dragging, gets the close label.
    if ((newState == SlidingUpPanelLayout.PanelState.COLLAPSED)) {
      TextView caption = this.activity.findViewById(R.id.more);
      caption.setText("   S E E  M O R E   ");
      caption.setVisibility(TextView.VISIBLE);
    } else {
      ((TextView)this.activity.findViewById(R.id.more)).setText("   C L O S E   ");
    }
  }
}

/*
 * Receives the decoded hemisphere forecast image that updateData requests when the map is off,
 * wraps it in a new ImageView built on the application context, and appends it to the mapContainer
 * frame.
 */
package it.elnonex.northen.newnorthern;

import android.graphics.Bitmap;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.android.volley.Response;

import it.elnonex.northen.R;

final class ImageListener implements Response.Listener<Bitmap>
{
  final MapsActivity activity;

  ImageListener(MapsActivity activity) {
    this.activity = activity; }

  @Override
  public final void onResponse(Bitmap bitmap) {
    ImageView imageView = new ImageView(this.activity.getApplication());
    imageView.setImageBitmap(bitmap);
    ((FrameLayout) this.activity.findViewById(R.id.mapContainer)).addView(imageView);
  }

}

// Stands for Volley's com.android.volley.toolbox.ImageRequest (full size) under its obfuscated name.
package com.a.a.a;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.a.a.p;
import com.android.volley.toolbox.ImageRequest;

public final class k extends ImageRequest {
    public k(String url, p.b listener, p.a errorListener) {
        super(url, listener::a, 0, 0, ImageView.ScaleType.CENTER_INSIDE, Bitmap.Config.ARGB_8888, error -> errorListener.a());
    }
}

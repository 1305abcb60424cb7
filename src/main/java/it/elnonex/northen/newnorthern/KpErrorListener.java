package it.elnonex.northen.newnorthern;

import android.util.Log;

import com.a.a.p;

final class KpErrorListener implements p.a {

    final MapsActivity activity;

    KpErrorListener(MapsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void a() {
        Log.e("3day", "That didn't work!");

    }

}

// Stands for the support library's android.support.v4.app.ActivityCompat under its obfuscated name.
package android.support.v4.b;

import android.app.Activity;
import android.support.v4.app.ActivityCompat;

public class a extends android.support.v4.c.a {
    /** Asks for the permissions with request code 10, the one MapsActivity handles. */
    public static void a(Activity activity, String[] permissions) {
        ActivityCompat.requestPermissions(activity, permissions, 10);
    }
}

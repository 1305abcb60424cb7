// Stands for the support library's android.support.v4.content.ContextCompat under its obfuscated name.
package android.support.v4.c;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

public class a {
    public static int a(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission);
    }

    public static int b(Context context, int colorId) {
        return ContextCompat.getColor(context, colorId);
    }

    public static Drawable a(Context context, int drawableId) {
        return ContextCompat.getDrawable(context, drawableId);
    }
}

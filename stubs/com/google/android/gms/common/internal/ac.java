// Stand-in for Google Play services' precondition checks (obfuscated name).
package com.google.android.gms.common.internal;

import android.os.Looper;

public final class ac {
    /** Throws with the message when called off the main thread. */
    public static void b(String message) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException(message);
        }
    }
}

// Stands for Volley's com.android.volley.Response under its obfuscated name: the two listener types.
package com.a.a;

public final class p {

    /** Response.Listener: receives the answer. */
    public interface b {
        void a(Object response);
    }

    /** Response.ErrorListener: told of a failed request. */
    public interface a {
        void a();
    }
}

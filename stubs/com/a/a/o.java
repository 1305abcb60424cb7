// Stands for Volley's com.android.volley.RequestQueue under its obfuscated name.
package com.a.a;

import com.android.volley.Request;
import com.android.volley.RequestQueue;

public final class o {
    private final RequestQueue queue;

    public o(RequestQueue queue) {
        this.queue = queue;
    }

    public void a(Request<?> request) {
        queue.add(request);
    }
}

// Stands for Volley's com.android.volley.toolbox.StringRequest (GET) under its obfuscated name.
package com.a.a.a;

import com.a.a.p;
import com.android.volley.toolbox.StringRequest;

public final class m extends StringRequest {
    public m(String url, p.b listener, p.a errorListener) {
        super(url, listener::a, error -> errorListener.a());
    }
}

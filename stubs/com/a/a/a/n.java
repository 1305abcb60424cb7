// Stands for Volley's com.android.volley.toolbox.Volley under its obfuscated name. Where the system
// property requests.base is set (say http://127.0.0.1:8080), every request goes to that address
// instead, with its path and query kept; unset, the URLs go out as written.
package com.a.a.a;

import android.content.Context;

import com.a.a.o;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.Volley;

public final class n {
    public static o a(Context context) {
        return new o(Volley.newRequestQueue(context, new HurlStack(url -> {
            String base = System.getProperty("requests.base");
            return base == null ? url : url.replaceFirst("^[a-z]+://[^/]+", base);
        })));
    }
}

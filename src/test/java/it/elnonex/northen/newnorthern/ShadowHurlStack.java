package it.elnonex.northen.newnorthern;

import com.android.volley.toolbox.HurlStack;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Where the system property requests.base is set (say http://127.0.0.1:8080), Volley's requests go
 * to that address instead, with each URL's path and query kept; unset, they go out as written.
 */
@Implements(HurlStack.class)
public class ShadowHurlStack {

    @Implementation
    protected HttpURLConnection createConnection(URL url) throws IOException {
        String base = System.getProperty("requests.base");
        // The pattern takes a lowercase scheme and the host, with any port, up to the first slash.
        // Any other URL goes out unchanged.
        String address = base == null ? url.toString() : url.toString().replaceFirst("^[a-z]+://[^/]+", base);
        return (HttpURLConnection) new URL(address).openConnection();
    }
}

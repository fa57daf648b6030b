// Stands in for androidx.webkit (androidx.webkit:webkit), not served here: message channel calls made
// through the platform WebView API (API 23 and up).
package androidx.webkit;

import android.net.Uri;
import android.webkit.WebMessagePort;
import android.webkit.WebView;

import androidx.annotation.NonNull;

public class WebViewCompat {
    private WebViewCompat() {
    }

    @NonNull
    public static WebMessagePortCompat[] createWebMessageChannel(@NonNull WebView webView) {
        WebMessagePort[] platformPorts = webView.createWebMessageChannel();
        WebMessagePortCompat[] ports = new WebMessagePortCompat[platformPorts.length];
        for (int i = 0; i < platformPorts.length; i++) {
            ports[i] = new WebMessagePortCompat(platformPorts[i]);
        }
        return ports;
    }

    public static void postWebMessage(@NonNull WebView webView, @NonNull WebMessageCompat message,
            @NonNull Uri targetOrigin) {
        webView.postWebMessage(message.toPlatform(), targetOrigin);
    }
}

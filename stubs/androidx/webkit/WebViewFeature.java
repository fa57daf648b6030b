// Stands in for androidx.webkit (androidx.webkit:webkit), not served here: feature checks answered
// from what the platform WebView API offers on this SDK level.
package androidx.webkit;

import android.os.Build;

import androidx.annotation.NonNull;

public class WebViewFeature {
    public static final String CREATE_WEB_MESSAGE_CHANNEL = "CREATE_WEB_MESSAGE_CHANNEL";
    public static final String POST_WEB_MESSAGE = "POST_WEB_MESSAGE";

    private WebViewFeature() {
    }

    /**
     * Web message channels and posting arrived in the platform WebView with API 23; other features
     * are not known to this stand-in and answer false.
     */
    public static boolean isFeatureSupported(@NonNull String feature) {
        switch (feature) {
            case CREATE_WEB_MESSAGE_CHANNEL:
            case POST_WEB_MESSAGE:
                return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
            default:
                return false;
        }
    }
}

// Stands in for androidx.webkit (androidx.webkit:webkit), not served here: a message port, backed by
// the platform android.webkit.WebMessagePort.
package androidx.webkit;

import android.webkit.WebMessage;
import android.webkit.WebMessagePort;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class WebMessagePortCompat {
    private final WebMessagePort port;

    WebMessagePortCompat(@NonNull WebMessagePort port) {
        this.port = port;
    }

    WebMessagePort platformPort() {
        return port;
    }

    public void setWebMessageCallback(@NonNull final WebMessageCallbackCompat callback) {
        port.setWebMessageCallback(new WebMessagePort.WebMessageCallback() {
            @Override
            public void onMessage(WebMessagePort platformPort, WebMessage message) {
                callback.onMessage(WebMessagePortCompat.this, WebMessageCompat.fromPlatform(message));
            }
        });
    }

    public void close() {
        port.close();
    }

    public abstract static class WebMessageCallbackCompat {
        public void onMessage(@NonNull WebMessagePortCompat port, @Nullable WebMessageCompat message) {
        }
    }
}

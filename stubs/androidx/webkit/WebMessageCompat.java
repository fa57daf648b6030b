// Stands in for androidx.webkit (androidx.webkit:webkit), not served here: a web message carrying
// string data and ports, converted to and from the platform android.webkit.WebMessage.
package androidx.webkit;

import android.webkit.WebMessage;
import android.webkit.WebMessagePort;

import androidx.annotation.Nullable;

public class WebMessageCompat {
    @Nullable
    private final String data;
    @Nullable
    private final WebMessagePortCompat[] ports;

    public WebMessageCompat(@Nullable String data, @Nullable WebMessagePortCompat[] ports) {
        this.data = data;
        this.ports = ports;
    }

    @Nullable
    public String getData() {
        return data;
    }

    WebMessage toPlatform() {
        if (ports == null) {
            return new WebMessage(data);
        }
        WebMessagePort[] platformPorts = new WebMessagePort[ports.length];
        for (int i = 0; i < ports.length; i++) {
            platformPorts[i] = ports[i].platformPort();
        }
        return new WebMessage(data, platformPorts);
    }

    static WebMessageCompat fromPlatform(@Nullable WebMessage message) {
        if (message == null) {
            return null;
        }
        WebMessagePort[] platformPorts = message.getPorts();
        WebMessagePortCompat[] compatPorts = null;
        if (platformPorts != null) {
            compatPorts = new WebMessagePortCompat[platformPorts.length];
            for (int i = 0; i < platformPorts.length; i++) {
                compatPorts[i] = new WebMessagePortCompat(platformPorts[i]);
            }
        }
        return new WebMessageCompat(message.getData(), compatPorts);
    }
}

// Stands in for the renamed vendor face/makeup SDK (com.renvivel, not served here): the analytics event for a
// finished skin analysis. A plain stand-in: sending does nothing.
package com.renvivel.perfectlib.ymk.clflurry;

import java.util.List;

public final class MCSDKSkincareDetectCompleteEvent {
    private final List<String> features;

    public MCSDKSkincareDetectCompleteEvent(List<String> features) {
        this.features = features;
    }

    public void send() {
    }
}

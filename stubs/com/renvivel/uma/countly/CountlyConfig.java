// Stands in for the renamed vendor face/makeup SDK (com.renvivel, not served here): settings of the SDK's
// analytics queue.
package com.renvivel.uma.countly;

public final class CountlyConfig {
    public static volatile int eventQueueSize = 10;

    private CountlyConfig() {
    }
}

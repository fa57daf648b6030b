// Stands in for the renamed vendor face/makeup SDK (com.renvivel, not served here): the SDK's launch and
// activation analytics events. A plain stand-in: sending does nothing.
package com.renvivel.perfectlib.ymk.clflurry;

public final class LaunchEvent {
    public static Activation activation() {
        return new Activation();
    }

    public void send() {
    }

    public static final class Activation {
        public void post() {
        }
    }
}

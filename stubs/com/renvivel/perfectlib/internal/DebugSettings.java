// Stands in for the renamed vendor face/makeup SDK (com.renvivel, not served here): debug flags of the network
// layer, all off.
package com.renvivel.perfectlib.internal;

public final class DebugSettings {
    public static final Flags flags = new Flags();

    private DebugSettings() {
    }

    public static final class Flags {
        /** Whether request scheduling is logged. */
        public volatile boolean requestScheduling;
    }
}

// Stands in for the renamed vendor face/makeup SDK (com.renvivel, not served here): brings the engine kernel up
// and down; with no native kernel in this app it only records whether it is up.
package com.renvivel.perfectlib.internal;

public final class KernelInitializer {
    private static final KernelInitializer INSTANCE = new KernelInitializer();

    private volatile boolean initialized;

    private KernelInitializer() {
    }

    public static KernelInitializer getInstance() {
        return INSTANCE;
    }

    public void init() {
        initialized = true;
    }

    public void uninit() {
        initialized = false;
    }

    public boolean isInitialized() {
        return initialized;
    }
}

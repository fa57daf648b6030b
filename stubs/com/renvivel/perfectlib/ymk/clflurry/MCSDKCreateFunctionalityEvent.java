// Stands in for the renamed vendor face/makeup SDK (com.renvivel, not served here): the analytics event for a
// created function. A plain stand-in: sending does nothing.
package com.renvivel.perfectlib.ymk.clflurry;

public final class MCSDKCreateFunctionalityEvent {
    private final Functionality functionality;

    public MCSDKCreateFunctionalityEvent(Functionality functionality) {
        this.functionality = functionality;
    }

    public void send() {
    }

    public enum Functionality {
        SKINCARE
    }
}

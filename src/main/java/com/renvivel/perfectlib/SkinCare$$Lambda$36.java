/*
 * Callable bound to one SkinCare instance. Call returns whatever SkinCare.access$6800 produces for
 * that instance, and exceptions propagate to whoever invoked call.
 */
package com.renvivel.perfectlib;

import java.util.concurrent.Callable;

final class SkinCare$$Lambda$36 implements Callable {
    private final SkinCare skinCare;

    private SkinCare$$Lambda$36(SkinCare skinCare) {
        this.skinCare = skinCare;
    }

    public static Callable create(SkinCare skinCare) {
        return new SkinCare$$Lambda$36(skinCare);
    }

    @Override
    public final Object call() throws Exception {
        return SkinCare.access$6800(this.skinCare);
    }
}

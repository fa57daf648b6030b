/*
 * Wraps SkinCare.access$4000 on a captured SkinCare instance as a Callable. The work, and any
 * exception it throws, happen only when call is invoked.
 */
package com.renvivel.perfectlib;

import java.util.concurrent.Callable;

final class SkinCare$$Lambda$33 implements Callable {
    private final SkinCare skinCare;

    private SkinCare$$Lambda$33(SkinCare skinCare) {
        this.skinCare = skinCare;
    }

    public static Callable create(SkinCare skinCare) {
        return new SkinCare$$Lambda$33(skinCare);
    }

    @Override
    public final Object call() throws Exception {
        return SkinCare.access$4000(this.skinCare);
    }
}

/*
 * Callable holding one SkinCare instance. Each call invokes SkinCare.access$4700 on it and returns
 * that result, so repeated calls repeat the work.
 */
package com.renvivel.perfectlib;

import java.util.concurrent.Callable;

final class SkinCare$$Lambda$42 implements Callable {
    private final SkinCare skinCare;

    private SkinCare$$Lambda$42(SkinCare skinCare) {
        this.skinCare = skinCare;
    }

    public static Callable create(SkinCare skinCare) {
        return new SkinCare$$Lambda$42(skinCare);
    }

    @Override
    public final Object call() throws Exception {
        return SkinCare.access$4700(this.skinCare);
    }
}

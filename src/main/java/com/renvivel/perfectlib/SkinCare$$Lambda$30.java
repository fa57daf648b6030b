/*
 * Callable that keeps the SkinCare instance and list passed to create. They reach
 * SkinCare.access$7000 only when call runs, and its result becomes the value call returns.
 */
package com.renvivel.perfectlib;

import java.util.List;
import java.util.concurrent.Callable;

final class SkinCare$$Lambda$30 implements Callable {
    private final SkinCare skinCare;
    private final List list;

    private SkinCare$$Lambda$30(SkinCare skinCare, List list) {
        this.skinCare = skinCare;
        this.list = list;
    }

    public static Callable create(SkinCare skinCare, List list) {
        return new SkinCare$$Lambda$30(skinCare, list);
    }

    @Override
    public final Object call() throws Exception {
        return SkinCare.access$7000(this.skinCare, this.list);
    }
}

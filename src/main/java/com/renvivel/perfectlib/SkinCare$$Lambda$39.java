/*
 * Callable that captures a SkinCare instance and a List at create time and, only when call runs,
 * returns the result of SkinCare.access$4800 on them. It keeps the list reference it was given.
 */
package com.renvivel.perfectlib;

import java.util.List;
import java.util.concurrent.Callable;

final class SkinCare$$Lambda$39 implements Callable {
    private final SkinCare skinCare;
    private final List list;

    private SkinCare$$Lambda$39(SkinCare skinCare, List list) {
        this.skinCare = skinCare;
        this.list = list;
    }

    public static Callable create(SkinCare skinCare, List list) {
        return new SkinCare$$Lambda$39(skinCare, list);
    }

    @Override
    public final Object call() throws Exception {
        return SkinCare.access$4800(this.skinCare, this.list);
    }
}

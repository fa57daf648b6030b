/*
 * Callable that keeps the List given to create. When call runs, it returns the result of the
 * static SkinCare.access$5100 on that list.
 */
package com.renvivel.perfectlib;

import java.util.List;
import java.util.concurrent.Callable;

final class SkinCare$$Lambda$9 implements Callable {
    private final List list;

    private SkinCare$$Lambda$9(List list) {
        this.list = list;
    }

    public static Callable create(List list) {
        return new SkinCare$$Lambda$9(list);
    }

    @Override
    public final Object call() throws Exception {
        return SkinCare.access$5100(this.list);
    }
}

/*
 * Stateless Callable shared through getInstance. Each call returns the result of the static
 * SkinCare.access$6900, which takes no arguments.
 */
package com.renvivel.perfectlib;

import java.util.concurrent.Callable;

final class SkinCare$$Lambda$45 implements Callable {
    private static final SkinCare$$Lambda$45 instance = new SkinCare$$Lambda$45();

    private SkinCare$$Lambda$45() {
    }

    public static Callable getInstance() {
        return instance;
    }

    @Override
    public final Object call() throws Exception {
        return SkinCare.access$6900();
    }
}

/*
 * Wraps SkinCare.access$4600 as an RxJava Action. It holds no state, so getInstance hands out one
 * shared instance for every use.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Action;

final class SkinCare$$Lambda$1 implements Action {
    private static final SkinCare$$Lambda$1 instance = new SkinCare$$Lambda$1();

    private SkinCare$$Lambda$1() {
    }

    public static Action getInstance() {
        return instance;
    }

    @Override
    public final void run() throws Exception {
        SkinCare.access$4600();
    }
}

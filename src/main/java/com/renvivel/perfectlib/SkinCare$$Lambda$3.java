/*
 * Stateless RxJava Consumer that discards its input and calls SkinCare.access$4500. getInstance
 * always returns the one static instance.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Consumer;

final class SkinCare$$Lambda$3 implements Consumer {
    private static final SkinCare$$Lambda$3 instance = new SkinCare$$Lambda$3();

    private SkinCare$$Lambda$3() {
    }

    public static Consumer getInstance() {
        return instance;
    }

    @Override
    public final void accept(Object obj) throws Exception {
        SkinCare.access$4500();
    }
}

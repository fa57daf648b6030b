/*
 * RxJava Consumer that ignores the emitted item and calls SkinCare.access$4300. It holds no state,
 * so getInstance returns one shared instance.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Consumer;

final class SkinCare$$Lambda$26 implements Consumer {
    private static final SkinCare$$Lambda$26 instance = new SkinCare$$Lambda$26();

    private SkinCare$$Lambda$26() {
    }

    public static Consumer getInstance() {
        return instance;
    }

    @Override
    public final void accept(Object obj) throws Exception {
        SkinCare.access$4300();
    }
}

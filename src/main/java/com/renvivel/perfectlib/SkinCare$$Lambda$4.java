/*
 * Stateless RxJava Consumer shared through getInstance. Each received value is cast to Throwable
 * and passed to SkinCare.logCreateError.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Consumer;

final class SkinCare$$Lambda$4 implements Consumer {
    private static final SkinCare$$Lambda$4 instance = new SkinCare$$Lambda$4();

    private SkinCare$$Lambda$4() {
    }

    public static Consumer getInstance() {
        return instance;
    }

    @Override
    public final void accept(Object obj) throws Exception {
        SkinCare.logCreateError((Throwable)obj);
    }
}

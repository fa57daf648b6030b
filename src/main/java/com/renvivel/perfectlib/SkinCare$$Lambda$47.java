/*
 * Single shared RxJava Consumer for error signals that holds no per-use state. Each value is cast
 * to Throwable and passed to SkinCare.access$6700.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Consumer;

final class SkinCare$$Lambda$47 implements Consumer {
    private static final SkinCare$$Lambda$47 instance = new SkinCare$$Lambda$47();

    private SkinCare$$Lambda$47() {
    }

    public static Consumer getInstance() {
        return instance;
    }

    @Override
    public final void accept(Object obj) throws Exception {
        SkinCare.access$6700((Throwable)obj);
    }
}

/*
 * Single shared Consumer with no fields. It casts each incoming value to Throwable and passes it
 * to SkinCare.logFeatureUpdateError.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Consumer;

final class SkinCare$$Lambda$50 implements Consumer {
    private static final SkinCare$$Lambda$50 instance = new SkinCare$$Lambda$50();

    private SkinCare$$Lambda$50() {
    }

    public static Consumer getInstance() {
        return instance;
    }

    @Override
    public final void accept(Object obj) throws Exception {
        SkinCare.logFeatureUpdateError((Throwable)obj);
    }
}

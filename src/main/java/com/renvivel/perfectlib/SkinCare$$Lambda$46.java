/*
 * Single shared RxJava Consumer that keeps no state of its own. It casts each emitted value to
 * SkinCare.FeatureInfo and passes it to SkinCare.access$5300.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Consumer;

final class SkinCare$$Lambda$46 implements Consumer {
    private static final SkinCare$$Lambda$46 instance = new SkinCare$$Lambda$46();

    private SkinCare$$Lambda$46() {
    }

    public static Consumer getInstance() {
        return instance;
    }

    @Override
    public final void accept(Object obj) throws Exception {
        SkinCare.access$5300((SkinCare.FeatureInfo)obj);
    }
}

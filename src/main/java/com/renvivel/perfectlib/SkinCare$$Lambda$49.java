/*
 * Shared stateless Consumer that ignores the value it receives. It calls SkinCare.access$4100 each
 * time accept runs.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Consumer;

final class SkinCare$$Lambda$49 implements Consumer {
    private static final SkinCare$$Lambda$49 instance = new SkinCare$$Lambda$49();

    private SkinCare$$Lambda$49() {
    }

    public static Consumer getInstance() {
        return instance;
    }

    @Override
    public final void accept(Object obj) throws Exception {
        SkinCare.access$4100();
    }
}

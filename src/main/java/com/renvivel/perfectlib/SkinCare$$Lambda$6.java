/*
 * Shared stateless Consumer whose accept discards the emitted value and calls
 * SkinCare.sendCreateEvent. The event therefore fires once per received item.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Consumer;

final class SkinCare$$Lambda$6 implements Consumer {
    private static final SkinCare$$Lambda$6 instance = new SkinCare$$Lambda$6();

    private SkinCare$$Lambda$6() {
    }

    public static Consumer getInstance() {
        return instance;
    }

    @Override
    public final void accept(Object obj) throws Exception {
        SkinCare.sendCreateEvent();
    }
}

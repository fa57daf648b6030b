/*
 * Error-side Consumer for the same callback type. The received value is cast to Throwable and
 * handed, with the stored SkinCare.GetReportsCallback, to SkinCare.access$5800.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Consumer;

final class SkinCare$$Lambda$32 implements Consumer {
    private final SkinCare.GetReportsCallback getReportsCallback;

    private SkinCare$$Lambda$32(SkinCare.GetReportsCallback getReportsCallback) {
        this.getReportsCallback = getReportsCallback;
    }

    public static Consumer create(SkinCare.GetReportsCallback getReportsCallback) {
        return new SkinCare$$Lambda$32(getReportsCallback);
    }

    @Override
    public final void accept(Object obj) throws Exception {
        SkinCare.access$5800(this.getReportsCallback, (Throwable)obj);
    }
}

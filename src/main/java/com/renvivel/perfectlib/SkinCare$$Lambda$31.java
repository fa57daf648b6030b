/*
 * RxJava Consumer for successful results. Each emitted value is cast to List and passed, with the
 * callback captured at create time, to SkinCare.access$5900; non-List values fail with
 * ClassCastException.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Consumer;

import java.util.List;

final class SkinCare$$Lambda$31 implements Consumer {
    private final SkinCare.GetReportsCallback getReportsCallback;

    private SkinCare$$Lambda$31(SkinCare.GetReportsCallback getReportsCallback) {
        this.getReportsCallback = getReportsCallback;
    }

    public static Consumer create(SkinCare.GetReportsCallback getReportsCallback) {
        return new SkinCare$$Lambda$31(getReportsCallback);
    }

    @Override
    public final void accept(Object obj) throws Exception {
        SkinCare.access$5900(this.getReportsCallback, (List)obj);
    }
}

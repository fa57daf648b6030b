/*
 * RxJava Consumer for error signals. It keeps a SkinCare.SetImageCallback and passes it, with the
 * received Throwable, to SkinCare.access$6500.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Consumer;

final class SkinCare$$Lambda$29 implements Consumer {
    private final SkinCare.SetImageCallback setImageCallback;

    private SkinCare$$Lambda$29(SkinCare.SetImageCallback setImageCallback) {
        this.setImageCallback = setImageCallback;
    }

    public static Consumer create(SkinCare.SetImageCallback setImageCallback) {
        return new SkinCare$$Lambda$29(setImageCallback);
    }

    @Override
    public final void accept(Object obj) throws Exception {
        // The cast assumes only Throwables arrive here; any other value throws ClassCastException.
        SkinCare.access$6500(this.setImageCallback, (Throwable)obj);
    }
}

/*
 * Routes a Throwable from an RxJava stream, together with the SkinCare.GetSkinTypesCallback
 * captured by create, into SkinCare.access$6300. Each instance serves one callback, and each
 * create call makes a new one.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Consumer;

final class SkinCare$$Lambda$35 implements Consumer {
    private final SkinCare.GetSkinTypesCallback getSkinTypesCallback;

    private SkinCare$$Lambda$35(SkinCare.GetSkinTypesCallback getSkinTypesCallback) {
        this.getSkinTypesCallback = getSkinTypesCallback;
    }

    public static Consumer create(SkinCare.GetSkinTypesCallback getSkinTypesCallback) {
        return new SkinCare$$Lambda$35(getSkinTypesCallback);
    }

    @Override
    public final void accept(Object obj) throws Exception {
        SkinCare.access$6300(this.getSkinTypesCallback, (Throwable)obj);
    }
}

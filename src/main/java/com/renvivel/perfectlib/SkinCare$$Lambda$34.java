/*
 * RxJava Consumer that takes an emitted Guava ImmutableList and forwards it, with the stored
 * SkinCare.GetSkinTypesCallback, to SkinCare.access$6200. Because of the raw cast, any other type
 * delivered here throws ClassCastException before the callback is reached.
 */
package com.renvivel.perfectlib;

import com.google.common.collect.ImmutableList;
import io.reactivex.functions.Consumer;

final class SkinCare$$Lambda$34 implements Consumer {
    private final SkinCare.GetSkinTypesCallback getSkinTypesCallback;

    private SkinCare$$Lambda$34(SkinCare.GetSkinTypesCallback getSkinTypesCallback) {
        this.getSkinTypesCallback = getSkinTypesCallback;
    }

    public static Consumer create(SkinCare.GetSkinTypesCallback getSkinTypesCallback) {
        return new SkinCare$$Lambda$34(getSkinTypesCallback);
    }

    @Override
    public final void accept(Object obj) throws Exception {
        SkinCare.access$6200(this.getSkinTypesCallback, (ImmutableList)obj);
    }
}

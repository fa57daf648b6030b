/*
 * Error-side Consumer for SkinCare.GetSkinTypeAnalyzedImageCallback. The received value is cast to
 * Throwable and passed, with the stored callback, to SkinCare.access$6100; a non-Throwable
 * argument throws ClassCastException before SkinCare is reached.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Consumer;

final class SkinCare$$Lambda$44 implements Consumer {
    private final SkinCare.GetSkinTypeAnalyzedImageCallback getSkinTypeAnalyzedImageCallback;

    private SkinCare$$Lambda$44(SkinCare.GetSkinTypeAnalyzedImageCallback getSkinTypeAnalyzedImageCallback) {
        this.getSkinTypeAnalyzedImageCallback = getSkinTypeAnalyzedImageCallback;
    }

    public static Consumer create(SkinCare.GetSkinTypeAnalyzedImageCallback getSkinTypeAnalyzedImageCallback) {
        return new SkinCare$$Lambda$44(getSkinTypeAnalyzedImageCallback);
    }

    @Override
    public final void accept(Object obj) throws Exception {
        SkinCare.access$6100(this.getSkinTypeAnalyzedImageCallback, (Throwable)obj);
    }
}

/*
 * Success-side Consumer for SkinCare.GetSkinTypeAnalyzedImageCallback. Each emitted value is cast
 * to Bitmap and forwarded, with the stored callback, to SkinCare.access$6000. Create makes one
 * instance per callback, and that reference never changes after construction.
 */
package com.renvivel.perfectlib;

import android.graphics.Bitmap;

import io.reactivex.functions.Consumer;

final class SkinCare$$Lambda$43 implements Consumer {
    private final SkinCare.GetSkinTypeAnalyzedImageCallback getSkinTypeAnalyzedImageCallback;

    private SkinCare$$Lambda$43(SkinCare.GetSkinTypeAnalyzedImageCallback getSkinTypeAnalyzedImageCallback) {
        this.getSkinTypeAnalyzedImageCallback = getSkinTypeAnalyzedImageCallback;
    }

    public static Consumer create(SkinCare.GetSkinTypeAnalyzedImageCallback getSkinTypeAnalyzedImageCallback) {
        return new SkinCare$$Lambda$43(getSkinTypeAnalyzedImageCallback);
    }

    @Override
    public final void accept(Object obj) throws Exception {
        SkinCare.access$6000(this.getSkinTypeAnalyzedImageCallback, (Bitmap)obj);
    }
}

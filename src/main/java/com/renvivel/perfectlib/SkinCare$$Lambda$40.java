/*
 * Success-side Consumer that casts each emitted value to an Android Bitmap. It passes that Bitmap,
 * with the SkinCare.GetAnalyzedImageCallback captured by create, to SkinCare.access$5400, and
 * makes no copy of the Bitmap itself.
 */
package com.renvivel.perfectlib;

import android.graphics.Bitmap;

import io.reactivex.functions.Consumer;

final class SkinCare$$Lambda$40 implements Consumer {
    private final SkinCare.GetAnalyzedImageCallback getAnalyzedImageCallback;

    private SkinCare$$Lambda$40(SkinCare.GetAnalyzedImageCallback getAnalyzedImageCallback) {
        this.getAnalyzedImageCallback = getAnalyzedImageCallback;
    }

    public static Consumer create(SkinCare.GetAnalyzedImageCallback getAnalyzedImageCallback) {
        return new SkinCare$$Lambda$40(getAnalyzedImageCallback);
    }

    @Override
    public final void accept(Object obj) throws Exception {
        SkinCare.access$5400(this.getAnalyzedImageCallback, (Bitmap)obj);
    }
}

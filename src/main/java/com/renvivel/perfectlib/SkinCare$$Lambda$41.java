/*
 * Consumer for failures of the same callback type. The Throwable received from the stream and the
 * stored SkinCare.GetAnalyzedImageCallback are both handed to SkinCare.access$5500, and nothing is
 * returned to the stream.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Consumer;

final class SkinCare$$Lambda$41 implements Consumer {
    private final SkinCare.GetAnalyzedImageCallback getAnalyzedImageCallback;

    private SkinCare$$Lambda$41(SkinCare.GetAnalyzedImageCallback getAnalyzedImageCallback) {
        this.getAnalyzedImageCallback = getAnalyzedImageCallback;
    }

    public static Consumer create(SkinCare.GetAnalyzedImageCallback getAnalyzedImageCallback) {
        return new SkinCare$$Lambda$41(getAnalyzedImageCallback);
    }

    @Override
    public final void accept(Object obj) throws Exception {
        SkinCare.access$5500(this.getAnalyzedImageCallback, (Throwable)obj);
    }
}

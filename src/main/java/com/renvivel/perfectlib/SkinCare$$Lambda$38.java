/*
 * Error-side Consumer for the same callback type as SkinCare$$Lambda$37. It casts the incoming
 * value to Throwable and hands it, with the stored SkinCare.GetOverallScoreCallback, to
 * SkinCare.access$5700.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Consumer;

final class SkinCare$$Lambda$38 implements Consumer {
    private final SkinCare.GetOverallScoreCallback getOverallScoreCallback;

    private SkinCare$$Lambda$38(SkinCare.GetOverallScoreCallback getOverallScoreCallback) {
        this.getOverallScoreCallback = getOverallScoreCallback;
    }

    public static Consumer create(SkinCare.GetOverallScoreCallback getOverallScoreCallback) {
        return new SkinCare$$Lambda$38(getOverallScoreCallback);
    }

    @Override
    public final void accept(Object obj) throws Exception {
        SkinCare.access$5700(this.getOverallScoreCallback, (Throwable)obj);
    }
}

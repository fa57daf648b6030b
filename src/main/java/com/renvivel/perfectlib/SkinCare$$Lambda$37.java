/*
 * Success-side RxJava Consumer for SkinCare.GetOverallScoreCallback. The emitted value is cast to
 * SkinCare3.OverallReport and passed, with the stored callback, to SkinCare.access$5600.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.makeupcam.camera.SkinCare3;
import io.reactivex.functions.Consumer;

final class SkinCare$$Lambda$37 implements Consumer {
    private final SkinCare.GetOverallScoreCallback getOverallScoreCallback;

    private SkinCare$$Lambda$37(SkinCare.GetOverallScoreCallback getOverallScoreCallback) {
        this.getOverallScoreCallback = getOverallScoreCallback;
    }

    public static Consumer create(SkinCare.GetOverallScoreCallback getOverallScoreCallback) {
        return new SkinCare$$Lambda$37(getOverallScoreCallback);
    }

    @Override
    public final void accept(Object obj) throws Exception {
        // A value of any other type throws ClassCastException here, before SkinCare is reached and
        // without invoking the callback.
        SkinCare.access$5600(this.getOverallScoreCallback, (SkinCare3.OverallReport)obj);
    }
}

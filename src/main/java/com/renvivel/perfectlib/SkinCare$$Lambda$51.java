/*
 * RxJava Function bound to one SkinCare instance. Apply casts its input to
 * SkinCare3.SkinFeatureReport and returns what SkinCare.access$4900 produces from that instance
 * and report.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.makeupcam.camera.SkinCare3;
import io.reactivex.functions.Function;

final class SkinCare$$Lambda$51 implements Function {
    private final SkinCare skinCare;

    private SkinCare$$Lambda$51(SkinCare skinCare) {
        this.skinCare = skinCare;
    }

    public static Function create(SkinCare skinCare) {
        return new SkinCare$$Lambda$51(skinCare);
    }

    @Override
    public final Object apply(Object obj) throws Exception {
        return SkinCare.access$4900(this.skinCare, (SkinCare3.SkinFeatureReport)obj);
    }
}

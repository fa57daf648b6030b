/*
 * RxJava Function that maps each emitted SkinCare.FeatureInfo through SkinCare.access$5200. The
 * camera view and three flags are fixed when create builds the instance, and every apply passes
 * them in the same order.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Function;

final class SkinCare$$Lambda$2 implements Function {
    private final CameraView cameraView;
    private final boolean firstFlag;
    private final boolean secondFlag;
    private final boolean thirdFlag;

    private SkinCare$$Lambda$2(CameraView cameraView, boolean firstFlag, boolean secondFlag, boolean thirdFlag) {
        this.cameraView = cameraView;
        this.firstFlag = firstFlag;
        this.secondFlag = secondFlag;
        this.thirdFlag = thirdFlag;
    }

    public static Function create(CameraView cameraView, boolean firstFlag, boolean secondFlag, boolean thirdFlag) {
        return new SkinCare$$Lambda$2(cameraView, firstFlag, secondFlag, thirdFlag);
    }

    @Override
    public final Object apply(Object obj) throws Exception {
        // The cast throws ClassCastException if upstream emits anything other than a FeatureInfo.
        return SkinCare.access$5200(this.cameraView, this.firstFlag, this.secondFlag, this.thirdFlag, (SkinCare.FeatureInfo)obj);
    }
}

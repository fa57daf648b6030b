/*
 * Holds a SkinCare.SetImageCallback so that, when this RxJava Action runs, SkinCare.access$6400
 * receives it. No value from the stream reaches the callback through this path.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Action;

final class SkinCare$$Lambda$28 implements Action {
    private final SkinCare.SetImageCallback setImageCallback;

    private SkinCare$$Lambda$28(SkinCare.SetImageCallback setImageCallback) {
        this.setImageCallback = setImageCallback;
    }

    public static Action create(SkinCare.SetImageCallback setImageCallback) {
        return new SkinCare$$Lambda$28(setImageCallback);
    }

    @Override
    public final void run() throws Exception {
        SkinCare.access$6400(this.setImageCallback);
    }
}

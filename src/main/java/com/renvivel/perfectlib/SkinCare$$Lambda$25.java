/*
 * Binds one SkinCare instance into an RxJava Action. Each run hands that same instance to
 * SkinCare.access$4400, and nothing else is passed or returned.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Action;

final class SkinCare$$Lambda$25 implements Action {
    private final SkinCare skinCare;

    private SkinCare$$Lambda$25(SkinCare skinCare) {
        this.skinCare = skinCare;
    }

    public static Action create(SkinCare skinCare) {
        return new SkinCare$$Lambda$25(skinCare);
    }

    @Override
    public final void run() throws Exception {
        SkinCare.access$4400(this.skinCare);
    }
}

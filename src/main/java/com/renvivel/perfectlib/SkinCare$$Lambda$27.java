/*
 * Captures a SkinCare instance and a Bitmap at create time and exposes them as an RxJava Action.
 * Run passes both to SkinCare.access$6600, using the same bitmap reference however late run is
 * called.
 */
package com.renvivel.perfectlib;

import android.graphics.Bitmap;

import io.reactivex.functions.Action;

final class SkinCare$$Lambda$27 implements Action {
    private final SkinCare skinCare;
    private final Bitmap bitmap;

    private SkinCare$$Lambda$27(SkinCare skinCare, Bitmap bitmap) {
        this.skinCare = skinCare;
        this.bitmap = bitmap;
    }

    public static Action create(SkinCare skinCare, Bitmap bitmap) {
        return new SkinCare$$Lambda$27(skinCare, bitmap);
    }

    @Override
    public final void run() throws Exception {
        SkinCare.access$6600(this.skinCare, this.bitmap);
    }
}

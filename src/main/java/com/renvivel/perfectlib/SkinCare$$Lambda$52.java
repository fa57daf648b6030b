/*
 * Consumer that captures a SkinCare instance and a List. Accept ignores the emitted value entirely
 * and calls SkinCare.access$4200 with the captured pair, so the list used is always the one given
 * to create.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Consumer;

import java.util.List;

final class SkinCare$$Lambda$52 implements Consumer {
    private final SkinCare skinCare;
    private final List list;

    private SkinCare$$Lambda$52(SkinCare skinCare, List list) {
        this.skinCare = skinCare;
        this.list = list;
    }

    public static Consumer create(SkinCare skinCare, List list) {
        return new SkinCare$$Lambda$52(skinCare, list);
    }

    @Override
    public final void accept(Object obj) throws Exception {
        SkinCare.access$4200(this.skinCare, this.list);
    }
}

/*
 * Stateless RxJava Function reached through getInstance. It maps each RequestTask.Response to
 * whatever SkinCare.access$5000 returns, and any other input type throws ClassCastException.
 */
package com.renvivel.perfectlib;

import com.renvivel.common.network.RequestTask;
import io.reactivex.functions.Function;

final class SkinCare$$Lambda$48 implements Function {
    private static final SkinCare$$Lambda$48 instance = new SkinCare$$Lambda$48();

    private SkinCare$$Lambda$48() {
    }

    public static Function getInstance() {
        return instance;
    }

    @Override
    public final Object apply(Object obj) throws Exception {
        return SkinCare.access$5000((RequestTask.Response)obj);
    }
}

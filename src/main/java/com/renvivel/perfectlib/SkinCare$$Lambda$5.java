/*
 * Stateless RxJava Function that hands each Throwable to
 * InternalErrorRetriever.onErrorResumeSingle. Whatever that call returns becomes the function's
 * result, and apply declares no checked exception.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.internal.InternalErrorRetriever;
import io.reactivex.functions.Function;

final class SkinCare$$Lambda$5 implements Function {
    private static final SkinCare$$Lambda$5 instance = new SkinCare$$Lambda$5();

    private SkinCare$$Lambda$5() {
    }

    public static Function getInstance() {
        return instance;
    }

    @Override
    public final Object apply(Object obj) {
        return InternalErrorRetriever.onErrorResumeSingle((Throwable)obj);
    }
}

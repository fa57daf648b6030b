/*
 * Three values, each built on first access by its own initializer; the static block creates only
 * the Lazy wrappers and runs no initializer.
 */
package com.amplitude;

import kotlin.Lazy;
import kotlin.LazyKt;

public abstract class LazyFactories {
    public static final Lazy headAccessorLazy;
    public static final Lazy requestCodesLazy;
    public static final Lazy fieldLazy;

    static {
        fieldLazy = LazyKt.lazy(LazyFieldInitializer.INSTANCE);

        headAccessorLazy = LazyKt.lazy(HeadFieldAccessor.INSTANCE);

        requestCodesLazy = LazyKt.lazy(PaymentRequestCodes.INSTANCE);

    }
}

/*
 * Two values, each built on first access by its own initializer using Kotlin's default
 * synchronized lazy.
 */
package com.amplitude;

import kotlin.Lazy;
import kotlin.LazyKt;

public abstract class LazyDelegates {
    public static final Lazy delegateLazy = LazyKt.lazy(DelegateFieldLookup.INSTANCE);
    public static final Lazy kindSetLazy = LazyKt.lazy(KindSetFieldLookup.INSTANCE);
}

/*
 * Two values, each built on first access by ApiFactory or OwnerClassLookup respectively.
 */
package com.amplitude;

import kotlin.Lazy;
import kotlin.LazyKt;

public abstract class LazyRegistry {
    public static final Lazy apiFactoryLazy = LazyKt.lazy(ApiFactory.INSTANCE);
    public static final Lazy ownerClassLazy = LazyKt.lazy(OwnerClassLookup.INSTANCE);
}

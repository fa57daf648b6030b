/*
 * One value built on first access by Sha256DigestProvider.INSTANCE.
 */
package com.amplitude;

import kotlin.Lazy;
import kotlin.LazyKt;

public abstract class LazyEventHolder {
    public static final Lazy lazyEvent = LazyKt.lazy(Sha256DigestProvider.INSTANCE);
}

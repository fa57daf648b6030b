/*
 * Issues ints from one lazily created shared AtomicInteger; nextId increments first, so it returns
 * one above the previous value.
 */
package com.amplitude;

import java.util.concurrent.atomic.AtomicInteger;

import kotlin.Lazy;
import kotlin.LazyKt;

public abstract class IdGenerator {
    public static final Lazy counter = LazyKt.lazy(InitialCounterSupplier.INSTANCE);

    public static int nextId() {
        return ((AtomicInteger) counter.getValue()).incrementAndGet();
    }
}

/*
 * Computes one value on first access from ComposeAvailabilityCheck, under PUBLICATION lazy mode.
 */
package com.amplitude;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;

public abstract class LazyRecorderHolder {
    public static final Lazy lazyRecorder = LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, ComposeAvailabilityCheck.INSTANCE);
}

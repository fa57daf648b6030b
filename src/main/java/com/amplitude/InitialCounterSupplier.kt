/*
 * Each call supplies a new AtomicInteger starting at 10.
 */
package com.amplitude

import java.util.concurrent.atomic.AtomicInteger

object InitialCounterSupplier : () -> AtomicInteger {
    override fun invoke(): AtomicInteger = AtomicInteger(10)
}

/*
 * Creates a fresh single-thread scheduled executor each time it is invoked.
 */
package com.amplitude

import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService

internal object SchedulerFactory : () -> ScheduledExecutorService {
    override fun invoke(): ScheduledExecutorService = Executors.newSingleThreadScheduledExecutor()
}

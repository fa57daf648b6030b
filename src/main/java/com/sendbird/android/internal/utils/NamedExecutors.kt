/*
 * Each function builds a NamedThreadFactory from the prefix and passes it to the matching
 * java.util.concurrent.Executors factory, so pool sizing and queuing are those of the standard
 * executors; the cancelable variant delegates wholly to
 * CancelableExecutorService.newSingleThreadExecutor.
 */
package com.sendbird.android.internal.utils

import com.sendbird.android.utils.NamedThreadFactory
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService

// Factory methods for executors whose threads are named with the given prefix.
object NamedExecutors {

    /**
     * Idle threads are reused and new ones are created on demand with no upper bound.
     */
    fun newCachedThreadPool(threadNamePrefix: String): ExecutorService {
        return Executors.newCachedThreadPool(NamedThreadFactory(threadNamePrefix))
    }

    fun newCancelableSingleThreadExecutor(threadNamePrefix: String): CancelableExecutorService {
        return CancelableExecutorService.newSingleThreadExecutor(threadNamePrefix)
    }

    /**
     * nThreads must be positive, or Executors throws IllegalArgumentException.
     */
    fun newFixedThreadPool(nThreads: Int, threadNamePrefix: String): ExecutorService {
        return Executors.newFixedThreadPool(nThreads, NamedThreadFactory(threadNamePrefix))
    }

    fun newSingleThreadExecutor(threadNamePrefix: String): ExecutorService {
        return Executors.newSingleThreadExecutor(NamedThreadFactory(threadNamePrefix))
    }

    fun newSingleThreadScheduledExecutor(threadNamePrefix: String): ScheduledExecutorService {
        return Executors.newSingleThreadScheduledExecutor(NamedThreadFactory(threadNamePrefix))
    }
}

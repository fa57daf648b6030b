package com.ixverel.beautyplastic.utils

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * Runs small tasks off the main thread, one after another.
 */
object BackgroundExecutor {
    private val executor: ExecutorService = Executors.newSingleThreadExecutor()

    fun execute(task: () -> Unit) {
        executor.execute(task)
    }
}

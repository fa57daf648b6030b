/*
 * A disposal result that cancels the given job when the composition effect is disposed.
 */
package com.ixverel.beautyplastic.activity

import androidx.compose.runtime.DisposableEffectResult
import kotlinx.coroutines.Job

class JobCancelOnDispose(private val job: Job) : DisposableEffectResult {
    override fun dispose() {
        job.cancel()
    }
}

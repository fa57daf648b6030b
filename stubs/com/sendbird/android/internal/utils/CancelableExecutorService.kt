// Stand-in for the Sendbird Chat SDK's cancelable executor (com.sendbird.sdk:sendbird-chat), which no registry here serves.
package com.sendbird.android.internal.utils

import com.sendbird.android.utils.NamedThreadFactory
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/** A single-thread executor whose threads carry a name prefix. */
class CancelableExecutorService private constructor(executor: ExecutorService) : ExecutorService by executor {
    companion object {
        @JvmStatic
        fun newSingleThreadExecutor(threadNamePrefix: String): CancelableExecutorService =
            CancelableExecutorService(Executors.newSingleThreadExecutor(NamedThreadFactory(threadNamePrefix)))
    }
}

// Stand-in for the Sendbird Chat SDK's thread factory (com.sendbird.sdk:sendbird-chat), which no registry here serves.
package com.sendbird.android.utils

import java.util.concurrent.ThreadFactory
import java.util.concurrent.atomic.AtomicInteger

/** Names each thread it makes with the prefix and a running number. */
open class NamedThreadFactory(private val threadNamePrefix: String) : ThreadFactory {
    private val count = AtomicInteger()

    override fun newThread(runnable: Runnable): Thread =
        Thread(runnable, "$threadNamePrefix-${count.incrementAndGet()}")
}

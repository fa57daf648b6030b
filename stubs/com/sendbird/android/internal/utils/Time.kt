// Stand-in for the Sendbird Chat SDK's time amounts (com.sendbird.sdk:sendbird-chat), which no registry here serves.
package com.sendbird.android.internal.utils

import java.util.concurrent.TimeUnit

/** An amount of time in one unit. */
internal interface Time {
    val value: Long
    val timeUnit: TimeUnit
}

@JvmInline
internal value class Milliseconds(override val value: Long) : Time {
    override val timeUnit: TimeUnit
        get() = TimeUnit.MILLISECONDS
}

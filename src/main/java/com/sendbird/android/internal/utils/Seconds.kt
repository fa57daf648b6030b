/*
 * Wraps a Long count of seconds as a Time with unit SECONDS, adding ordering, addition and
 * conversion to Milliseconds.
 */
package com.sendbird.android.internal.utils

import java.util.concurrent.TimeUnit

@JvmInline
internal value class Seconds(override val value: Long) : Time {
    override val timeUnit: TimeUnit
        get() = TimeUnit.SECONDS

    operator fun compareTo(other: Seconds) = value.compareTo(other.value)
    operator fun plus(other: Seconds) = Seconds(value + other.value)

    /**
     * Multiplies by 1000, so Seconds(3) gives Milliseconds(3000).
     */
    val inMillis: Milliseconds
        get() = Milliseconds(
            value * 1000L
        )
}

package com.amplitude

import kotlin.jvm.internal.Lambda

/**
 * Stateless singleton, so one shared instance serves every log call.
 */
object FetchedRemoteConfigMessage : Lambda<Any>(0), () -> Any {
    override fun invoke(): Any {
        return "Fetched remote config"
    }
}

/*
 * A single-method factory, implementable as a Kotlin lambda, that builds an ApiClient from the
 * context, a base URL and a stat collector.
 */
package com.sendbird.android.internal.di

import com.sendbird.android.internal.main.SendbirdContext
import com.sendbird.android.internal.network.client.ApiClient
import com.sendbird.android.internal.stats.StatCollector

internal fun interface ApiClientProvider {
    fun provide(
        context: SendbirdContext,
        baseUrl: String,
        statsCollector: StatCollector
    ): ApiClient
}

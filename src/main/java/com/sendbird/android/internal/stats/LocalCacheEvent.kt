/*
 * Three local cache outcomes that can be recorded: a miss, a hit and a fetch.
 */
package com.sendbird.android.internal.stats

internal enum class LocalCacheEvent {
    CACHE_MISS,
    CACHE_HIT,
    CACHE_FETCH;
}

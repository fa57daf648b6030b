package com.sendbird.android.internal.stats

// Where a [LocalCacheEvent] was measured.
internal enum class LocalCacheEventMeasuredOn {
    /**
     * Ordinals follow declaration order, so appending new entries keeps existing ordinals
     * unchanged.
     */
    INITIAL_LOAD,
    LOAD_NEXT,
    LOAD_PREV,
    BACK_SYNC,
    GAP_CHECK
}

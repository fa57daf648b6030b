package regionfilterdomain

import app.result.Result2

/**
 * The regions of the region filter.
 */
interface RegionFilterRepository {
    suspend fun getRegions(): Result2<Any?>
}

package regionfilterdata

import app.result.Result2

/**
 * The regions of the region filter, read from the server.
 */
interface RegionFilterRemoteDataSource {
    suspend fun getRegions(): Result2<Any?>
}

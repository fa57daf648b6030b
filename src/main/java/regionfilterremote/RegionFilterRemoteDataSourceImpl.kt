package regionfilterremote

import app.remote.api.ReviewApiService
import app.result.Result2
import regionfilterdata.RegionFilterRemoteDataSource

class RegionFilterRemoteDataSourceImpl(
    private val apiService: ReviewApiService
) : RegionFilterRemoteDataSource {
    /**
     * A thrown exception is returned as a failure; a reply without data succeeds with null.
     */
    override suspend fun getRegions(): Result2<Any?> = try {
        Result2.success(apiService.getRegionsMeta().data)
    } catch (e: Exception) {
        Result2.failure(e)
    }
}

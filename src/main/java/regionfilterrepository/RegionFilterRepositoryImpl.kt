/*
 * Passes region lookups to the remote source and returns its Result2 unchanged.
 */
package regionfilterrepository

import app.result.Result2
import regionfilterdata.RegionFilterRemoteDataSource
import regionfilterdomain.RegionFilterRepository

class RegionFilterRepositoryImpl(
    private val remoteDataSource: RegionFilterRemoteDataSource
) : RegionFilterRepository {
    /**
     * Nothing is cached here, so each call asks the remote source anew.
     */
    override suspend fun getRegions(): Result2<Any?> = remoteDataSource.getRegions()
}

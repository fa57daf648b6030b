/*
 * Loads the region list by handing the call straight to the repository, with no caching or
 * mapping.
 */
package app.region.usecase

import com.pritalix.android.data.model.Region
import com.pritalix.android.data.repository.region.RegionRepository

class RegionListFetcher(
    private val repository: RegionRepository
) {
    suspend fun getRegions(): List<Region> = repository.getRegions()
}

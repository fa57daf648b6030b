package app.region.domain

import regionfilterdomain.RegionFilterRepository

/**
 * The regions of the region filter.
 */
class GetRegionsUseCase(
    private val repository: RegionFilterRepository
) {
    suspend operator fun invoke() = repository.getRegions()
}

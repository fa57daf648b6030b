/*
 * Declares the contract for loading the region list as a suspending call.
 */
package com.pritalix.android.data.repository.region

import com.pritalix.android.data.model.Region

interface RegionRepository {
    suspend fun getRegions(): List<Region>
}

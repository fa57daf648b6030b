/*
 * Turns a region id into a display name and publishes it through the regionName state flow. A null
 * or empty id yields the all-regions string. Any other id takes the name of the first matching
 * entry in the flattened region category list, or null when no entry has that id.
 */
package com.ixverel.beautyplastic.viewmodel.etc

import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.domain.usecase.region.RegionGroupMetaUseCase
import com.ixverel.beautyplastic.domain.usecase.region.flatMapCategories
import com.ixverel.beautyplastic.model.content.category.FavoriteCategory
import com.ixverel.beautyplastic.viewmodel.DataViewModel
import kotlinx.coroutines.flow.MutableStateFlow

class MyRegionInfoViewModel : DataViewModel() {
    val regionName = MutableStateFlow<String?>(null)

    fun getMyRegionName(regionId: String?) {
        if (regionId.isNullOrEmpty()) {
            regionName.value = Global.appContext.getString(R.string.region_all)

        } else {
            // The name is set only when the use case delivers its categories, so regionName may
            // hold an earlier value until then.
            RegionGroupMetaUseCase().invoke { categories: List<FavoriteCategory> ->
                regionName.value =
                    categories.asSequence().flatMapCategories().filter { it?.id == regionId }.firstOrNull()?.name
            }
        }
    }
}

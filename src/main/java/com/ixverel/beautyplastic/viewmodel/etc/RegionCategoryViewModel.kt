/*
 * Turns a region id into a display name and publishes it through a StateFlow. An empty id yields a
 * default string resource. Otherwise region groups are loaded, flattened and searched for the
 * category whose id matches.
 */
package com.ixverel.beautyplastic.viewmodel.etc

import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.model.content.category.FavoriteCategory
import com.ixverel.beautyplastic.viewmodel.ModelViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import app.region.flatten
import app.region.RegionGroupCache
import app.resources3.ResourceIds2

class RegionCategoryViewModel : ModelViewModel() {
    /**
     * Null until a load finishes, and null again when no category matches.
     */
    val categoryName = MutableStateFlow<String?>(null)

    fun loadCategories(regionId: String?) {
        // A null or empty id skips loading entirely and returns at once with the default name.
        if (regionId.isNullOrEmpty()) {
            categoryName.value = Global.newImageLoader().getString(ResourceIds2.defaultRegionName)
            return
        }
        // The name is set inside the callback, so it changes only after the region groups arrive.
        RegionGroupCache().loadRegionGroups { categories ->
            updateCategoryName(regionId, categories)
        }
    }

    private fun updateCategoryName(regionId: String, categories: List<FavoriteCategory>) {
        val category = categories.asSequence().flatten()
            .find { matchesCategoryId(regionId, it) }
        // With no match, the name becomes null and overwrites any earlier value.
        categoryName.value = category?.name
    }

    private fun matchesCategoryId(regionId: String, category: FavoriteCategory?): Boolean =
        category?.id == regionId
}

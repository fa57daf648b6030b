/*
 * Resolves a scheme to the category whose id equals the id the view model returns for that scheme,
 * keeping its position in the list.
 */
package com.ixverel.beautyplastic.domain.usecase.region

import com.ixverel.beautyplastic.model.content.category.FavoriteCategory
import com.ixverel.beautyplastic.viewmodel.event.RegionEventTreatmentsComposeViewModel

internal class RegionEventTreatmentsCategoryLookup(
    private val model: RegionEventTreatmentsComposeViewModel,
) {
    suspend operator fun invoke(
        scheme: String,
        categories: List<FavoriteCategory>,
    ): Pair<String, IndexedValue<FavoriteCategory>?> {
        val categoryId = model.getCategoryIdByScheme(scheme)
        // The first match wins; with no match or an empty list the second half of the pair is
        // null, so callers must handle that case.
        val indexed = categories.withIndex().firstOrNull { it.value.id == categoryId }
        return scheme to indexed
    }
}

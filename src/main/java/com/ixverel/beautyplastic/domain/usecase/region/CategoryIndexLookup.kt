/*
 * Turns a scheme string into the matching category and its position in a list, returning the
 * scheme together with the result so the caller still has both.
 */
package com.ixverel.beautyplastic.domain.usecase.region

import com.ixverel.beautyplastic.model.content.category.FavoriteCategory
import com.ixverel.beautyplastic.viewmodel.event.RegionEventSurgeryComposeViewModel
import kotlin.collections.IndexedValue
import kotlin.collections.withIndex

internal class CategoryIndexLookup(private val viewModel: RegionEventSurgeryComposeViewModel) {
    suspend operator fun invoke(
        it: String,
        categories: List<FavoriteCategory>,
    ): Pair<String, IndexedValue<FavoriteCategory>?> {
        val id = viewModel.getCategoryIdByScheme(it)
        // withIndex keeps each item's position. For example, category ids [5, 7] with a resolved
        // id of 7 give IndexedValue(1, category), and no match gives null.
        val index = categories.withIndex().firstOrNull { indexedValue ->
            indexedValue.value.id == id
        }
        return Pair(it, index)
    }
}

package com.ixverel.beautyplastic.viewmodel.filter

import com.ixverel.beautyplastic.model.content.category.FavoriteCategory
import com.ixverel.beautyplastic.view.dialog.FilterDataV6

/**
 * Every category is mapped with the SUB_CATEGORIES key, whatever kind of category it is.
 */
fun List<FavoriteCategory>.toCategoryFilters(): List<FilterDataV6> =
    map { it.toFilterData(FilterDataV6.Key.SUB_CATEGORIES) }

/*
 * Carries the arguments for opening a subcategory event list: the category and mid-category, an
 * optional starting subcategory, the referrer, sort and base filters, the event activity, the
 * region, and whether it was opened from main.
 */
package com.ixverel.beautyplastic.viewmodel.event

import com.ixverel.beautyplastic.model.content.category.FavoriteCategory
import com.ixverel.beautyplastic.model.content.etc.Region
import com.ixverel.beautyplastic.view.dialog.FilterDataV6

data class SubCategoryEventListPageData(
    val categoryId: String?,
    val midCategory: FavoriteCategory?,
    val initialSubCategoryId: String? = null,
    val referrerType: String? = null,
    val sort: FilterDataV6? = null,
    val baseFilters: List<FilterDataV6> = emptyList(),
    val eventActivity: String? = null,
    val region: Region? = null,
    val isFromMain: Boolean
)

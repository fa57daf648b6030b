/*
 * Immutable filter value holding the chosen regions, categories and price filter, each of which is
 * null when nothing was chosen.
 */
package com.ixverel.beautyplastic.model.content.review

import com.ixverel.beautyplastic.model.content.Category

data class ConditionFilter(
        val selectedRegions: List<Category>? = null,
        val selectedCategories: List<Category>? = null,
        val selectedPriceFilter: ReviewPriceFilter? = null
) : BaseFilter()

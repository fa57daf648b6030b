/*
 * Passes the query to the category-attributes use case and returns its Result of attribute groups
 * unchanged.
 */
package com.ixverel.beautyplastic.viewmodel.search

import com.ixverel.beautyplastic.domain.usecase.category.GetCategoryAttributesUseCase
import com.ixverel.beautyplastic.model.content.category.CategoryAttributeGroup

internal class AttributeFilterFetcher(
    private val useCase: GetCategoryAttributesUseCase,
) {
    suspend operator fun invoke(query: String): Result<List<CategoryAttributeGroup>> =
        useCase.fetchCategoryAttributes(query)
}

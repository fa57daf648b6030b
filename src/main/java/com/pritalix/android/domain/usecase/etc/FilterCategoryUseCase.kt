/*
 * Forwards an optional type to the filter category repository, passing null when the caller omits
 * it, and returns its categories.
 */
package com.pritalix.android.domain.usecase.etc

import com.pritalix.android.data.model.FilterCategory
import com.pritalix.android.data.repository.filter.FilterCategoryRepository
import javax.inject.Inject

class FilterCategoryUseCase @Inject constructor(
    private val repository: FilterCategoryRepository
) {
    suspend fun fetchFilterCategories(type : String? = null): List<FilterCategory> {
        return repository.getFilterCategories(type)
    }
}

/*
 * Returns the repository's concern category list unchanged; the suspend call must run inside a
 * coroutine.
 */
package com.pritalix.android.domain.usecase.etc

import com.pritalix.android.data.model.ConcernCategory
import com.pritalix.android.data.repository.concern.ConcernCategoryRepository
import javax.inject.Inject

class ConcernCategoryUseCase @Inject constructor(
    private val repository: ConcernCategoryRepository
){
    suspend fun fetchConcernCategories(): List<ConcernCategory> {
        return repository.getConcernCategories()
    }
}

/*
 * Supplies the list of concern categories, suspending while they load.
 */
package com.pritalix.android.data.repository.concern

import com.pritalix.android.data.model.ConcernCategory

interface ConcernCategoryRepository {
    suspend fun getConcernCategories(): List<ConcernCategory>
}

/*
 * Returns the given filter list and category unchanged as one pair; the body never suspends.
 */
package com.ixverel.beautyplastic.viewmodel.doctor_hospital

import com.ixverel.beautyplastic.model.content.category.FavoriteCategory
import com.ixverel.beautyplastic.view.dialog.FilterDataV6

internal class HospitalSurgeryCollectRefreshState {
    suspend operator fun invoke(
        filters: List<FilterDataV6>,
        category: FavoriteCategory?
    ): Pair<List<FilterDataV6>, FavoriteCategory?> {
        return filters to category
    }
}

/*
 * Wraps a main-list view report in a HospitalSurgerySendMainList and emits it through the view
 * model's sendEventTracker, so nothing is reported until the emitted function is invoked.
 */
package com.ixverel.beautyplastic.viewmodel.doctor_hospital

import com.ixverel.beautyplastic.model.content.category.FavoriteCategory
import com.ixverel.beautyplastic.view.dialog.FilterDataV6

internal class HospitalSurgeryGetDataListEvent(
    private val model: HospitalSurgeryComposeViewModel,
    private val category: FavoriteCategory,
    private val type: String,
    private val filters: List<FilterDataV6>,
    private val source: String
) {
    /**
     * Suspends for as long as emit does, and passes the constructor arguments on with category
     * first.
     */
    suspend operator fun invoke() {
        model.sendEventTracker.emit(
            HospitalSurgerySendMainList(category, model, type, filters, source)
        )
    }
}

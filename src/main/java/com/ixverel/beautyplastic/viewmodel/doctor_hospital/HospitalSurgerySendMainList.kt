/*
 * Holds a surgery hospital main-list view report as a no-argument function, so it can be built now
 * and sent later.
 */
package com.ixverel.beautyplastic.viewmodel.doctor_hospital

import com.ixverel.beautyplastic.activity.AppServiceType
import com.ixverel.beautyplastic.model.content.category.FavoriteCategory
import com.ixverel.beautyplastic.user_tracking.EventTracker
import com.ixverel.beautyplastic.view.dialog.FilterDataV6

internal class HospitalSurgerySendMainList(private val category: FavoriteCategory, private val model: HospitalSurgeryComposeViewModel, private val type: String, private val filters: List<FilterDataV6>, private val source: String) :
    () -> Unit {
    /**
     * model.getFilters(type) is read when this runs, not when it is built, so it reports the
     * model's filters as they are then, beside the filters captured at construction.
     */
    override fun invoke() {
        EventTracker.shared.sendViewHospitalMainList(
            AppServiceType.Type.SURGERY,
            category,
            model.getFilters(type),
            filters,
            source,
            type
        )
    }
}

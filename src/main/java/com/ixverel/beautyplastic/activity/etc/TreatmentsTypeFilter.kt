/*
 * Predicate accepting only the TREATMENTS service type and rejecting every other value.
 */
package com.ixverel.beautyplastic.activity.etc

import com.ixverel.beautyplastic.activity.AppServiceType

private object TreatmentsTypeFilter : (AppServiceType.Type) -> Boolean {
    override fun invoke(type: AppServiceType.Type): Boolean =
        type == AppServiceType.Type.TREATMENTS
}

/*
 * Predicate accepting only the SURGERY service type and rejecting every other value.
 */
package com.ixverel.beautyplastic.activity.etc

import com.ixverel.beautyplastic.activity.AppServiceType

private object SurgeryTypeFilter: (AppServiceType.Type) -> Boolean {
    override fun invoke(type: AppServiceType.Type): Boolean =
        type == AppServiceType.Type.SURGERY
}

/*
 * Defines a predicate that accepts a service type only when AppServiceType.commonServiceTypes
 * contains it.
 */
package com.ixverel.beautyplastic.activity.etc

import com.ixverel.beautyplastic.activity.AppServiceType

internal typealias CommonServiceTypeFilter = (AppServiceType.Type) -> Boolean

internal val commonServiceTypeFilter: CommonServiceTypeFilter = {
    AppServiceType.commonServiceTypes.contains(it)
}

/*
 * Contract for a filter tab's content. The parent sets the service type and the initial filters,
 * pushes adds, removes and resets down to the tab, and registers listeners that hear filters added
 * or removed inside the tab.
 */
package com.ixverel.beautyplastic.view.dialog

import com.ixverel.beautyplastic.activity.AppServiceType

interface InnerContentFilters {
    fun setAppServiceType(type: AppServiceType.Type)
    var addListener: ((FilterDataV6) -> Unit)?
    fun setOnAddFilterToParent(listener: (FilterDataV6) -> Unit)
    var removeListener: ((FilterDataV6) -> Unit)?
    fun setOnRemoveFilterToParent(listener: (FilterDataV6) -> Unit)
    fun getAvailableFilterKeys(): List<FilterDataV6.Key>
    fun getTabTitle(): String
    fun setInitFilterFromParent(filterData: List<FilterDataV6>)
    fun addFilterFromParent(filterData: FilterDataV6)
    fun removeFilterFromParent(filterData: FilterDataV6)
    fun resetFilterFromParent()
}

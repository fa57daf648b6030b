package com.ixverel.beautyplastic.view.dialog

import com.ixverel.beautyplastic.manager.AppServiceType

/**
 * One page of a filter sheet. The sheet hands it the service type and the selected filters whose
 * key it supports, and hears back through the added and removed listeners.
 */
interface FilterPanel {
    fun setServiceType(type: AppServiceType.Type)
    fun setSelectedFilters(filterData: List<FilterDataV6>)
    fun supportedKeys(): List<FilterDataV6.Key>
    fun applyFilter(filterData: FilterDataV6)
    fun setOnFilterAdded(listener: (FilterDataV6) -> Unit)
    fun setOnFilterRemoved(listener: (FilterDataV6) -> Unit)
    fun clearFilters()
    fun title(): String
}

package com.ixverel.beautyplastic.view.dialog

import com.ixverel.beautyplastic.manager.AppServiceType

/**
 * One page of a filter sheet. The sheet hands it the service type and the selected filters whose
 * key it supports, and hears back through the added and removed listeners. A panel is also an
 * [InnerContentFilters] tab, so ContentFiltersBottomSheetDialog can host it.
 */
interface FilterPanel : InnerContentFilters {
    fun setServiceType(type: AppServiceType.Type)
    fun setSelectedFilters(filterData: List<FilterDataV6>)
    fun supportedKeys(): List<FilterDataV6.Key>
    fun applyFilter(filterData: FilterDataV6)
    fun setOnFilterAdded(listener: (FilterDataV6) -> Unit)
    fun setOnFilterRemoved(listener: (FilterDataV6) -> Unit)
    fun clearFilters()
    fun title(): String

    // InnerContentFilters in FilterPanel's terms. A panel keeps its listeners itself, so the
    // listener properties only hand a new listener on.
    override var addListener: ((FilterDataV6) -> Unit)?
        get() = null
        set(value) { value?.let(::setOnFilterAdded) }
    override var removeListener: ((FilterDataV6) -> Unit)?
        get() = null
        set(value) { value?.let(::setOnFilterRemoved) }
    override fun setAppServiceType(type: com.ixverel.beautyplastic.activity.AppServiceType.Type) =
        setServiceType(AppServiceType.Type.valueOf(type.name))
    override fun setOnAddFilterToParent(listener: (FilterDataV6) -> Unit) = setOnFilterAdded(listener)
    override fun setOnRemoveFilterToParent(listener: (FilterDataV6) -> Unit) = setOnFilterRemoved(listener)
    override fun getAvailableFilterKeys(): List<FilterDataV6.Key> = supportedKeys()
    override fun getTabTitle(): String = title()
    override fun setInitFilterFromParent(filterData: List<FilterDataV6>) = setSelectedFilters(filterData)
    // A panel checks a filter only from its own view; applyFilter takes one off the panel.
    override fun addFilterFromParent(filterData: FilterDataV6) {}
    override fun removeFilterFromParent(filterData: FilterDataV6) = applyFilter(filterData)
    override fun resetFilterFromParent() = clearFilters()
}

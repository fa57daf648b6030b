/*
 * Turns filter-chip clicks into a new list of selected filters and pushes that list to the
 * constructor listener. onFilterClicked debounces taps and sets aside selections that are not
 * visible in this tab. It then either toggles an event or value filter in place, or opens a sort
 * bottom sheet whose choice replaces the entry under the sort key. Every write goes through
 * newSelectedFilters, whose delegate calls the listener after each assignment. onFilterTypeChanged
 * is called afterwards so the caller can refresh the chip, so register it with
 * setOnFilterTypeChanged before clicks arrive.
 */
package com.ixverel.beautyplastic.compose.component.item.ui.tab

import android.content.Context
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import app.dialog.SortOptionBottomSheetFragment
import com.ixverel.beautyplastic.compose.filter.FilterType
import com.ixverel.beautyplastic.view.dialog.FilterDataV6
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty
import app.filter2.SortOption
import app.resources3.R

class FilterTabController(
    private val selectedFiltersListener: (List<FilterDataV6>) -> Unit
) {
    /**
     * Time of the last accepted click in epoch milliseconds; starting at zero lets the first click
     * through.
     */
    private var lastClickTime = 0L
    private val debounceMillis = 300L
    /**
     * The delegate calls the listener after every assignment, even when the new list equals the
     * old one, because ObservableProperty does not compare values by default.
     */
    var newSelectedFilters: List<FilterDataV6> by SelectedFiltersProperty(emptyList())
    /**
     * Defaults to a no-op, so clicks made before registration still update the list but trigger no
     * type callback.
     */
    private var onFilterTypeChanged: (FilterType) -> Unit = { noOpFilterCallback(it) }
    private var onSelectedFiltersChanged: (List<FilterDataV6>) -> Unit = { noOpListCallback(it) }

    /**
     * Declared inner so afterChange can reach the controller's selectedFiltersListener.
     */
    inner class SelectedFiltersProperty(initialValue: List<FilterDataV6>) :
        ObservableProperty<List<FilterDataV6>>(initialValue) {

        override fun afterChange(property: KProperty<*>, oldValue: List<FilterDataV6>, newValue: List<FilterDataV6>) {
            selectedFiltersListener(newValue)
        }

    }

    private fun noOpFilterCallback(filterType: FilterType) {}

    private fun noOpListCallback(selectedFilters: List<FilterDataV6>) {}

    fun setOnSelectedFiltersChanged(listener: (List<FilterDataV6>) -> Unit) {
        onSelectedFiltersChanged = listener
    }

    fun setOnFilterTypeChanged(listener: (FilterType) -> Unit) {
        onFilterTypeChanged = listener
    }

    /**
     * Acts as a toggle. If a visible filter matches, every matching visible filter is removed. Otherwise
     * one entry is added per key of filterType. ValueFilter matches by value alone; other types
     * match by key identity.
     */
    private fun applyFilterSelection(filterType: FilterType, selectedFilters: List<FilterDataV6>, diffFilters: List<FilterDataV6>) {
        val targetKeys = filterType.keys
        // Only whether a match exists matters: any match means removal, and no match means
        // addition.
        val existingFilter: FilterDataV6? = selectedFilters.firstOrNull {
            if (filterType is FilterType.ValueFilter) {
                filterType.value == it.value
            } else {
                // Keys are compared with ===, so a key that is equal but a different instance
                // would not match.
                targetKeys.any { key -> key === it.key }
            }
        }

        // Example: a non-value type with keys [A, B] and no visible match appends (A, true, name)
        // and (B, true, name); the next click finds A and drops both.
        val updatedFilters = existingFilter?.let {
            selectedFilters.filterNot { f ->
                if (filterType is FilterType.ValueFilter) filterType.value == f.value
                else targetKeys.any { key -> key === f.key }
            }
        } ?: (selectedFilters + targetKeys.map { key ->
            if (filterType is FilterType.ValueFilter) {
                FilterDataV6(key, filterType.value, filterType.name)
            } else {
                FilterDataV6(key, true, filterType.name)
            }
        })

        // Hidden selections go first and the toggled visible set follows; this assignment fires
        // the listener before onFilterTypeChanged runs.
        newSelectedFilters = diffFilters + updatedFilters
    }

    fun onFilterClicked(
        context: Context?,
        filterType: FilterType,
        allFilters: List<FilterType>,
        allSelectedFilters: List<FilterDataV6>,
        visibleSelectedFilters: List<FilterDataV6>,
        showTooltip: Boolean = false
    ) {
        val currentTime = System.currentTimeMillis()

        // Ignore clicks that arrive within debounceMillis of the previous one
        if (currentTime - lastClickTime >= debounceMillis) {
            // The timestamp moves only on accepted clicks, so during rapid tapping one click
            // passes every 300 ms, counted from the last accepted one.
            lastClickTime = currentTime

            // List minus drops every element equal to one in the visible list. Example: all [S, X,
            // Y] and visible [X] leave [S], the selections this tab does not show.
            val diffFilters = allSelectedFilters - visibleSelectedFilters

            when (filterType) {
                is FilterType.EditableText -> {
                    // Among editable-text types, only Sort and PrepaymentEventSortFilter open a
                    // sheet, and the prepayment sort never shows the tooltip.
                    when (filterType) {
                        is FilterType.Sort -> showSortOptions(
                            context, filterType, FilterDataV6.Key.SORT, filterType.types,
                            visibleSelectedFilters, diffFilters, showTooltip
                        )
                        is FilterType.PrepaymentEventSortFilter -> showSortOptions(
                            context, filterType, FilterDataV6.Key.PREPAYMENT_EVENT_SORT, filterType.types,
                            visibleSelectedFilters, diffFilters, false
                        )
                        else -> {}
                    }
                }
                is FilterType.EventOption, is FilterType.ValueFilter -> {
                    // The list is updated synchronously before the type callback runs.
                    applyFilterSelection(filterType, visibleSelectedFilters, diffFilters)
                    onFilterTypeChanged(filterType)
                }
                else -> {}
            }
        }
    }

    private fun showSortOptions(
        context: Context?,
        filterType: FilterType,
        key: FilterDataV6.Key,
        filterTypes: List<FilterType.Sort.Type>,
        selectedFilters: List<FilterDataV6>,
        diffFilters: List<FilterDataV6>,
        showTooltip: Boolean,
    ) {
        // With a null or non-activity context, no sheet opens and no state changes.
        if (context is FragmentActivity) {
            val fragmentManager: FragmentManager = context.supportFragmentManager ?: return
            // The current choice under this key is matched to a type by comparing its label with
            // each type's text.
            val existingSelectedFilter: FilterDataV6? = selectedFilters.firstOrNull { it.key == key }
            val hasDefaultFilter = filterTypes.any { it.key == FilterType.Sort.Type.DEFAULT.key }

            val sortOptions: List<SortOption> = filterTypes.map {
                // With no current choice, DEFAULT is preselected if it is offered; otherwise
                // POPULAR is.
                val isSelected = when {
                    existingSelectedFilter != null -> existingSelectedFilter.historyName == it.text
                    hasDefaultFilter -> it == FilterType.Sort.Type.DEFAULT
                    else -> it == FilterType.Sort.Type.POPULAR
                }
                // The tooltip goes only on POPULAR, and only when showTooltip is true.
                SortOption(
                    text = it.text,
                    key = it.key,
                    isSelected = isSelected,
                    tooltipText = if (showTooltip && it == FilterType.Sort.Type.POPULAR) "이벤트의 품질, 유저 반응 등을\n종합적으로 고려하여 정렬해요." else null
                )
            }

            // Both callbacks run later with the lists captured at click time, so changes made
            // while the sheet is open are not seen.
            SortOptionBottomSheetFragment.show(
                fragmentManager,
                sortOptions,
                onOptionSelected = { selectedOption ->
                    applySortOption(diffFilters, key, selectedFilters, filterType, selectedOption)
                },
                onDismiss = {
                    resetCustomLabel(filterType, context)
                }
            )
        }
    }

    private fun applySortOption(
        diffFilters: List<FilterDataV6>,
        key: FilterDataV6.Key,
        selectedFilters: List<FilterDataV6>,
        filterType: FilterType,
        selectedOption: SortOption
    ) {
        // The chosen option becomes a filter under the key, with the option's key as its value and
        // its text as its label.
        val newFilters = diffFilters +
                listOf(FilterDataV6(key, selectedOption.key, selectedOption.text))

        // Removing the old entry for this key keeps a single sort. Example: diff [D] and visible
        // [SORT-old, X] give [D, SORT-new, X].
        val updatedSelectedFilters = selectedFilters.filter { it.key != key }

        newSelectedFilters = newFilters + updatedSelectedFilters
        onFilterTypeChanged(filterType)
    }

    /**
     * Runs when the sheet is dismissed; the cast holds because showSortOptions only reaches this
     * point with a FragmentActivity.
     */
    private fun resetCustomLabel(filterType: FilterType, context: Context) {
        if (filterType is FilterType.EditableText) {
            // Restores the chip label to the default_sort_text string resource.
            val origin = (context as FragmentActivity).applicationContext.getString(R.string.default_sort_text)
            filterType.text = origin
        }
        // Called for every filter type, so the caller can redraw the label.
        onFilterTypeChanged(filterType)
    }
}

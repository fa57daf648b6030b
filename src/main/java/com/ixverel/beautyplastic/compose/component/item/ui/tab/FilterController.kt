/*
 * Turns a tap on a filter into a new list of selected filters and publishes it through
 * newSelectedFilters, whose every assignment is passed on to the constructor listener. clickFilter
 * is the only public entry point. It splits the selection into the visible entries it may edit and
 * the rest (diffFilters), and every path puts the rest, unchanged, at the front of the result.
 * Sort types open an option dialog, checkable types toggle in place, and all other types open a
 * paged bottom sheet of content-filter fragments. The two setters supply the click and
 * sheet-change callbacks; until they are called, both callbacks do nothing.
 */
package com.ixverel.beautyplastic.compose.component.item.ui.tab

import android.content.Context
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.extension.toArrayList
import com.ixverel.beautyplastic.view.custom.EXCLUDE_CONTENT_FILTER_KEY
import com.ixverel.beautyplastic.view.custom.FilterType
import com.ixverel.beautyplastic.view.dialog.ContentFiltersBottomSheetDialog
import com.ixverel.beautyplastic.view.dialog.FilterDataV6
import com.ixverel.beautyplastic.view.dialog.InnerContentFilters
import com.ixverel.beautyplastic.view.dialog.SelectOptionDialog
import kotlin.math.max
import kotlin.properties.Delegates

class FilterController(
    private val selectedFiltersListener: (List<FilterDataV6>) -> Unit
) {

    /**
     * Delegates.observable calls the listener after every assignment, even when the new list
     * equals the old one, so each path below assigns it only once per user action.
     */
    var newSelectedFilters: List<FilterDataV6> by Delegates.observable(listOf()) { _, _, newValue ->
        selectedFiltersListener.invoke(newValue)
    }

    /**
     * Receives only the entries a bottom-sheet submit added or removed, not the whole selection.
     */
    private var onChangedFiltersBottomSheet: (selectedFilters: List<FilterDataV6>) -> Unit = {}

    private var onFilterTypeClickListener: (filter: FilterType) -> Unit = {}

    private fun changeCheckableFilter(
        filterType: FilterType,
        currentSelectedFilters: List<FilterDataV6>,
        diffFilters: List<FilterDataV6>
    ) {
        // Keys this filter type writes; a plain checkable filter may cover several keys and
        // toggles them together as one group.
        val filtersType = filterType.toFilterDataV6Key()
        // A value filter is matched by its value alone, and other checkable filters by any of
        // their keys; whether a match exists decides between removing and adding.
        val filterForRemove = currentSelectedFilters.find {
            if (filterType is FilterType.CheckableValueFilter) {
                filterType.getValue() == it.value
            } else {
                filtersType.contains(it.key)
            }
        }
        newSelectedFilters = if (filterForRemove != null) {
            // A value filter drops only the matched entry; a plain one drops every entry under its keys.
            diffFilters + if (filterType is FilterType.CheckableValueFilter) {
                currentSelectedFilters - filterForRemove
            } else {
                currentSelectedFilters.filter { !filtersType.contains(it.key) }
            }
        } else {
            // With no match, one entry per key is appended: a value filter stores its own value,
            // others store true, and both use the type's name as historyName. For example, a plain
            // filter with keys [K1, K2] adds (K1, true) and (K2, true).
            diffFilters + (currentSelectedFilters + filtersType.map {
                if (filterType is FilterType.CheckableValueFilter) FilterDataV6(
                    it,
                    filterType.getValue(), filterType.name
                ) else {
                    FilterDataV6(it, true, filterType.name)
                }
            })
        }
    }

    private fun getContentFilterFragmentBy(filterType: FilterType): Pair<InnerContentFilters, FilterType>? {
        return when (filterType) {
            is FilterType.MultiSelectableFilter -> {
                // Types whose fragment is null are dropped, so they get no page in the bottom
                // sheet.
                filterType.getContentFilterFragment()?.let { (fragment, type) -> fragment?.let { it to type } }
            }
            else -> null
        }
    }

    private fun getContentFiltersBy(
        selectedFilters: List<FilterDataV6>,
    ): List<FilterDataV6> {
        // Entries under excluded keys are hidden from the sheet; its submit handler takes them
        // back from the current selection.
        return selectedFilters.filter { it.key !in EXCLUDE_CONTENT_FILTER_KEY }
    }


    private fun showContentFiltersBottomSheet(
        context: Context?,
        startFilter: FilterType,
        currentFilters: List<FilterType>,
        currentSelectedFilters: List<FilterDataV6>,
        diffFilters: List<FilterDataV6>
    ) {
        if (context == null) return
        // Any other non-null context shows nothing and leaves the selection unchanged.
        if (context is FragmentActivity) {
            val fragmentManager: FragmentManager = context.supportFragmentManager

            val contentFilterFragments =
                currentFilters.mapNotNull { getContentFilterFragmentBy(it) }

            // Pages are matched by runtime class, not by instance; when startFilter has no page,
            // indexOfFirst gives -1 and the next line clamps it to the first page.
            val startFragment =
                contentFilterFragments.indexOfFirst { it.second::class.java == startFilter::class.java }
            val startFragmentPosition = max(0, startFragment)

            with(
                ContentFiltersBottomSheetDialog()
                    .setSelectedFilters(getContentFiltersBy(currentSelectedFilters).toArrayList())
                    .setInnerFragments(contentFilterFragments.map { it.first }.toArrayList())
            ) {
                setStartFragmentPosition(startFragmentPosition)
                // The adapter returns only content filters, so entries under excluded keys are
                // restored from the current selection before comparing.
                setOnSubmitListener { adapterSelectedFilters: ArrayList<FilterDataV6> ->
                    val localCurrentSelectedFilters =
                        currentSelectedFilters.filter { it.key in EXCLUDE_CONTENT_FILTER_KEY } +
                                adapterSelectedFilters

                    val changedFilters: List<FilterDataV6>

                    // Symmetric difference by equality: with current [A, B] and submitted [B, C],
                    // changedFilters becomes [A, C].
                    val filters =
                        currentSelectedFilters.subtract(localCurrentSelectedFilters.toSet()) +
                                localCurrentSelectedFilters.subtract(currentSelectedFilters.toSet())
                    changedFilters = filters.toList()

                    // Hidden selected filters come first, then the sheet's result, which replaces
                    // the visible selection as a whole.
                    newSelectedFilters = diffFilters + localCurrentSelectedFilters

                    onChangedFiltersBottomSheet.invoke(
                        changedFilters
                    )
                }
            }.show(
                fragmentManager,
                "content filters"
            )
        }
    }

    private fun showSortSheet(
        context: Context?,
        filterType: FilterType,
        key: FilterDataV6.Key,
        filterTypes: List<FilterType.Sort.Type>,
        currentSelectedFilters: List<FilterDataV6>,
        diffFilters: List<FilterDataV6>
    ) {
        if (context == null) return
        // If several entries share the key, find takes the first.
        val selectedFilter = currentSelectedFilters.find { it.key == key }

        SelectOptionDialog.Builder(context)
            .apply {
                filterTypes.forEachIndexed { _, type ->
                    val isChecked = when {
                        selectedFilter != null -> selectedFilter.historyName == type.text
                        filterTypes.any { it.key == FilterType.Sort.Type.DEFAULT.key } ->
                            type.text == FilterType.Sort.Type.DEFAULT.text
                        else ->
                            type.text == FilterType.Sort.Type.POPULAR.text
                    }
                    addOption(type.text, {
                        // Replaces the entry for this key: any old one is filtered out and the
                        // chosen option's key becomes the value, so choosing again never stacks
                        // entries.
                        newSelectedFilters = (diffFilters + listOf(
                            FilterDataV6(
                                key = key,
                                value = type.key,
                                historyName = type.text
                            )
                        ) + (currentSelectedFilters.filter { it.key != key }))
                        onFilterTypeClickListener.invoke(filterType)
                    }, true, checkIconVisible = isChecked)
                }

                // Cancelling leaves the selection as it was, but sets the filter's label to the
                // cancel text before notifying.
                addOptionDismiss(
                    context.applicationContext.getString(R.string.cancel)
                ) {
                    (filterType as? FilterType.ActionableFilter)?.text = context
                        .applicationContext
                        .getString(R.string.cancel)
                    onFilterTypeClickListener.invoke(filterType)
                }
            }.show()
    }

    fun clickFilter(
        context: Context?,
        filterType: FilterType,
        allFilters: List<FilterType>,
        allSelectedFilters: List<FilterDataV6>,
        visibleSelectedFilters: List<FilterDataV6>
    ) {
        // Selected filters that are not visible here are kept unchanged
        val diffFilters = allSelectedFilters - visibleSelectedFilters
        when (filterType) {
            is FilterType.ActionableFilter -> {
                // ActionableFilter subtypes other than these two sorts fall through and do
                // nothing, not even notify the click listener.
                when (filterType) {
                    is FilterType.Sort ->
                        showSortSheet(
                            context,
                            filterType,
                            FilterDataV6.Key.SORT,
                            filterType.types,
                            visibleSelectedFilters,
                            diffFilters
                        )

                    is FilterType.PrepaymentEventSort ->
                        showSortSheet(
                            context,
                            filterType,
                            FilterDataV6.Key.PREPAYMENT_EVENT_SORT,
                            filterType.types,
                            visibleSelectedFilters,
                            diffFilters
                        )
                }
            }

            is FilterType.CheckableFilter, is FilterType.CheckableValueFilter -> {
                // The selection listener runs during this call, before the click listener on the
                // next line.
                changeCheckableFilter(filterType, visibleSelectedFilters, diffFilters)
                onFilterTypeClickListener.invoke(filterType)
            }

            else -> {
                showContentFiltersBottomSheet(
                    context,
                    filterType,
                    allFilters,
                    visibleSelectedFilters,
                    diffFilters
                )
                // Fires as soon as the sheet is shown, before the user submits, and also when no
                // sheet appears.
                onFilterTypeClickListener.invoke(filterType)
            }
        }
    }

    fun setChangedFiltersBottomSheet(listener: (selectedFilters: List<FilterDataV6>) -> Unit) {
        onChangedFiltersBottomSheet = listener
    }

    fun setOnFilterTypeClickListener(listener: (filterType: FilterType) -> Unit) {
        onFilterTypeClickListener = listener
    }
}

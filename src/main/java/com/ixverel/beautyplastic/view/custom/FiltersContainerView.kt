/*
 * Shows a horizontally scrolling row of filter buttons, one per FilterType, and keeps the list of
 * FilterDataV6 entries the user has selected. A click on a button does one of three things: it
 * toggles a checkable filter, opens an option sheet for a sort, or opens the content filters
 * bottom sheet, whose pages come from the multi-selectable filters. Each of these paths assigns
 * selectedFilters, whose setter redraws the buttons, and then calls notifyFilterChanged, which
 * pushes the whole list to filterChanged. Buttons are found again by a tag holding the filter
 * name, so two filters with the same name would share one button's updates.
 */
package com.ixverel.beautyplastic.view.custom

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.RectShape
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.HorizontalScrollView
import androidx.appcompat.view.ContextThemeWrapper
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.content.ContextCompat
import androidx.core.view.children
import androidx.fragment.app.FragmentActivity
import com.ixverel.beautyplastic.R
import ui.dpToPx
import com.ixverel.beautyplastic.extension.toArrayList
import app.core2.VibrationHelper
import com.ixverel.beautyplastic.utils.StringUtil
import com.ixverel.beautyplastic.view.dialog.ContentFiltersBottomSheetDialog
import com.ixverel.beautyplastic.view.dialog.FilterDataV6
import com.ixverel.beautyplastic.view.dialog.InnerContentFilters
import com.ixverel.beautyplastic.view.dialog.SelectOptionDialog
import kotlin.properties.Delegates
import rx.Observable
import rx.subjects.BehaviorSubject

class FiltersContainerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : HorizontalScrollView(context, attrs) {

    /**
     * Created on first access, which happens in init below, and never replaced afterwards.
     */
    private val container: LinearLayoutCompat by lazy { createContainer(context) }

    init {
        overScrollMode = OVER_SCROLL_NEVER
        isHorizontalScrollBarEnabled = false
        // Stretches the container to at least the width of this view when the buttons are
        // narrower.
        isFillViewport = true

        setBackgroundColor(Color.WHITE)

        // HorizontalScrollView takes a single child, so the row is cleared first and the container
        // becomes its only direct child.
        removeAllViews()
        addView(container, ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT))
    }

    /**
     * Holds no value until the first notifyFilterChanged; after that each new subscriber receives
     * the latest list at once.
     */
    private val _filterChanged: BehaviorSubject<List<FilterDataV6>> by lazy { BehaviorSubject.create() }
    private var onChangedFiltersBottomSheet: (List<FilterDataV6>) -> Unit = {}
    private var onFilterTypeClickListener: (FilterType) -> Unit = {}

    /** 使用者目前勾選的項目 */
    var selectedFilters: List<FilterDataV6> by Delegates.observable(emptyList()) { _, _, new ->
        updateSelectedFilterButton(new)
    }

    /**
     * Rebuilding does not reapply selectedFilters, so new buttons show their plain name unchecked
     * until selectedFilters is assigned again or updateSelectedFilterButton is called; set filters
     * first.
     */
    var filters: List<FilterType> by Delegates.observable(emptyList()) { _, _, new ->
        container.removeAllViews()
        addFilters(new)
    }

    /**
     * Buttons are added in the same order as the list.
     */
    private fun addFilters(filters: List<FilterType>) {
        filters
            .asSequence()
            .map { filter -> createFilterButton(filter).also { bindFilterButton(it, filter) } }
            .forEach { container.addView(it) }
    }

    private fun bindFilterButton(filterButton: FilterButton, filter: FilterType) {
        filterButton.setOnClickListener {
            vibrateOnClick()
            // ActionableFilter is tested first, so a type matching it and another branch is
            // treated as a sort. Any other type, including MultiSelectableFilter, opens the
            // content sheet, and the listener fires even when the sheet cannot be shown.
            when (filter) {
                is FilterType.ActionableFilter -> clickActionableFilterButton(filter)
                is FilterType.CheckableValueFilter, is FilterType.CheckableFilter -> {
                    changeCheckedFilterButton(filter)
                    onFilterTypeClickListener(filter)
                }
                else -> {
                    showContentFiltersBottomSheet(filter)
                    onFilterTypeClickListener(filter)
                }
            }
        }
    }

    /**
     * Toggles the filter: a CheckableValueFilter matches a selected entry by value alone, others
     * by any of their keys. Removal drops every match, while adding appends one entry per
     * key.
     */
    private fun changeCheckedFilterButton(filterType: FilterType) {
        val filterKeys = filterType.toFilterDataV6Key()
        val alreadySelectedFilter = selectedFilters.firstOrNull { selectedFilter ->
            if (filterType is FilterType.CheckableValueFilter) {
                filterType.getValue() == selectedFilter.value
            } else {
                filterKeys.contains(selectedFilter.key)
            }
        }
        // Example: a CheckableFilter with keys A and B, where an entry for A is already selected,
        // has both its A and B entries removed; if neither is selected, the entries (A, true,
        // name) and (B, true, name) are appended.
        selectedFilters = if (alreadySelectedFilter != null) {
            selectedFilters.filterNot { selectedFilter ->
                if (filterType is FilterType.CheckableValueFilter) {
                    filterType.getValue() == selectedFilter.value
                } else {
                    filterKeys.contains(selectedFilter.key)
                }
            }
        } else {
            selectedFilters + filterKeys.map { key ->
                if (filterType is FilterType.CheckableValueFilter) {
                    FilterDataV6(key, filterType.getValue(), filterType.name)
                } else {
                    FilterDataV6(key, true, filterType.name)
                }
            }
        }
        updateSelectedFilterButton(selectedFilters)
        notifyFilterChanged()
    }

    private fun clickActionableFilterButton(filterType: FilterType) {
        // Only Sort and PrepaymentEventSort have a selection key and options; any other actionable
        // type does nothing.
        val (key: FilterDataV6.Key, types: List<FilterType.Sort.Type>) = when (filterType) {
            is FilterType.Sort -> {
                FilterDataV6.Key.SORT to filterType.types
            }
            is FilterType.PrepaymentEventSort -> {
                FilterDataV6.Key.PREPAYMENT_EVENT_SORT to filterType.types
            }
            else -> return
        }
        showSortSheet(filterType, key, types)
    }

    private fun createContainer(context: Context): LinearLayoutCompat {
        return LinearLayoutCompat(context).apply {
            setBackgroundColor(Color.WHITE)

            // Draws a white 6dp gap between neighbouring buttons only, not before the first or
            // after the last.
            dividerDrawable = ShapeDrawable(RectShape()).apply {
                intrinsicWidth = dpToPx(context, 6)
                intrinsicHeight = dpToPx(context, 6)
                paint.color = Color.WHITE
            }
            showDividers = LinearLayoutCompat.SHOW_DIVIDER_MIDDLE

            setPadding(dpToPx(context, 18), dpToPx(context, 8), dpToPx(context, 18), dpToPx(context, 8))
            clipToPadding = false
        }
    }

    private fun createFilterButton(filter: FilterType): FilterButton {
        // The themed context gives each button the default filter button style.
        return FilterButton(ContextThemeWrapper(context, R.style.FilterButton_Default)).apply {
            setText(filter.name)
            filter.icon?.let {
                setIcon(ContextCompat.getDrawable(this.context.applicationContext, it))
            }
            isCheckable = true
            setCheckedIcon(null)

            radius = dpToPx(context, 8).toFloat()
            // This tag is the key the setup methods use to find the button again.
            tag = filter.name
        }
    }

    private fun getContentFilterFragmentBy(filterType: FilterType): Pair<InnerContentFilters, FilterType>? {
        // Returns null for filters that are not multi-selectable or that supply no fragment, so
        // only those with a fragment become pages in the sheet.
        return (filterType as? FilterType.MultiSelectableFilter)?.getContentFilterFragment()?.let { (fragment, type) -> fragment?.let { it to type } }
    }

    private fun getContentFiltersBy(selectedFilters: List<FilterDataV6>): List<FilterDataV6> {
        // Keeps only the entries the sheet can edit; the entries with excluded keys are put back
        // on submit.
        return selectedFilters.filter { !EXCLUDE_CONTENT_FILTER_KEY.contains(it.key) }
    }

    /**
     * Shows the historyName of the first matching entry as the button text; with no entry the text
     * is left unchanged.
     */
    private fun setupActionableFilterButton(filterName: String?, selectedFilters: List<FilterDataV6>) {
        if (filterName.isNullOrEmpty()) return

        val filter = selectedFilters.firstOrNull() ?: return

        val filterButton = container.children.firstOrNull { it.tag == filterName } as? FilterButton
            ?: return
        filterButton.setText(filter.historyName)
    }

    private fun setupCheckableFilterButton(filterType: FilterType?) {
        if (filterType?.name.isNullOrEmpty()) return
        val filterButton = container.children.firstOrNull { it.tag == filterType?.name } as? FilterButton
            ?: return
        // Checked state is matched by historyName against the filter name, and for
        // CheckableValueFilter also by value, not by key as the toggle does.
        val checked = selectedFilters.any { if (filterType is FilterType.CheckableValueFilter) {
            it.historyName == filterType.name && it.value == filterType.getValue()
        } else it.historyName == filterType?.name  }
        filterButton.isChecked = checked
    }

    private fun setupSelectedFilterButton(filterName: String?, selectedFilters: List<FilterDataV6>?) {
        if (filterName.isNullOrEmpty()) return

        val filterButton = container.children.firstOrNull { it.tag == filterName } as? FilterButton
            ?: return

        // Example: three entries for a filter named "Area" give a checked button reading "Area"
        // followed by the formatted 3; one entry gives a checked "Area", none an unchecked "Area".
        val size = selectedFilters?.size ?: 0
        filterButton.isChecked = size > 0
        filterButton.setText(if (size > 1) {
            "%s %s".format(filterName, StringUtil.toDefaultNumFormat(size))
        } else filterName)
    }

    private fun showContentFiltersBottomSheet(startFilter: FilterType) {
        val activity = context as? FragmentActivity ?: return
        val fm = activity.supportFragmentManager

        val contentFragments = filters.mapNotNull { getContentFilterFragmentBy(it) }
        // indexOfFirst gives -1 when the tapped filter has no page, and maxOf turns that into the
        // first page.
        val startPosition = maxOf(0, contentFragments.indexOfFirst { it.second == startFilter })

        ContentFiltersBottomSheetDialog()
            .setSelectedFilters(getContentFiltersBy(selectedFilters).toArrayList())
            .setInnerFragments(contentFragments.map { it.first }.toArrayList())
            .setStartFragmentPosition(startPosition)
            .setOnSubmitListener {
                updateSelectedFilterButton(it)

                // The sheet never returns excluded-key entries, so they are carried over to keep
                // sorts and toggles from being dropped.
                val currentImmutableFilters = selectedFilters.filter {
                    EXCLUDE_CONTENT_FILTER_KEY.contains(it.key)
                }
                val newFilters = it + currentImmutableFilters

                // Example: old [sort, A] and new [A, B, sort] give {B}, the additions. With equal
                // sizes, old [sort, A, B] and new [A, C, sort] give {B}, so the added C is not
                // reported.
                val changedFilters = if (newFilters.size > selectedFilters.size) {
                    newFilters subtract selectedFilters
                } else selectedFilters subtract newFilters

                // The new order puts the submitted entries first and the carried-over entries
                // after them.
                selectedFilters = newFilters
                notifyFilterChanged()

                onChangedFiltersBottomSheet(changedFilters.toList())
            }
            .show(fm, "content filters")
    }

    private fun showSortSheet(filterType: FilterType, key: FilterDataV6.Key, filterTypes: List<FilterType.Sort.Type>) {
        SelectOptionDialog.Builder(context).apply {
            filterTypes.forEach { type ->
                val isMatched = selectedFilters.firstOrNull { it.key == key }?.let {
                    it.historyName == type.text
                } ?: (type.text == FilterType.Sort.Type.POPULAR.text)
                addOption(type.text, {
                    (filterType as? FilterType.ActionableFilter)?.text = type.text
                    // Replaces any entry with the same key and puts the new one at the front of
                    // the list.
                    selectedFilters = listOf(FilterDataV6(key, type.key, type.text)) + selectedFilters.filter { it.key != key }
                    updateSelectedFilterButton(selectedFilters)
                    notifyFilterChanged()
                    onFilterTypeClickListener(filterType)
                }, true, checkIconVisible = isMatched)
            }

            // The cancel option leaves the selection untouched and sets the filter's text to the
            // cancel string before firing the listener.
            addOptionDismiss(context.applicationContext.getString(R.string.cancel), clickListener = {
                (filterType as? FilterType.ActionableFilter)?.text = context.applicationContext.getString(R.string.cancel)
                onFilterTypeClickListener(filterType)
            })

            show()
        }
    }

    /**
     * Also callable from outside this class. Grouping by key lets each filter collect the entries
     * for all of its keys in a single pass; filters of other types keep their buttons as they are.
     */
    internal fun updateSelectedFilterButton(selectedFilters: List<FilterDataV6>) {
        val groupedSelectedFilters = selectedFilters.groupBy { it.key }
        filters.forEach { filter ->
            when (filter) {
                is FilterType.ActionableFilter -> {
                    setupActionableFilterButton(
                        filter.name,
                        filter.toFilterDataV6Key().flatMap { groupedSelectedFilters[it].orEmpty() }
                    )
                }
                is FilterType.CheckableFilter, is FilterType.CheckableValueFilter -> {
                    setupCheckableFilterButton(filter)
                }
                is FilterType.MultiSelectableFilter -> {
                    setupSelectedFilterButton(
                        filter.name,
                        filter.toFilterDataV6Key().flatMap { groupedSelectedFilters[it].orEmpty() })
                }
                else -> {}
            }
        }
    }

    private fun vibrateOnClick() {
        // Gives a short tick vibration on every button click.
        val vibrateConfig = VibrationHelper.VibrateConfig(VibrationHelper.Amplitude2.Tick)
        VibrationHelper.vibrate2(context, vibrateConfig)
    }

    /**
     * Exposes the subject only as an Observable, so callers cannot push values into it.
     */
    val filterChanged: Observable<List<FilterDataV6>>
        get() = _filterChanged.asObservable()

    /**
     * Emits the current list even when it has not changed since the last emission.
     */
    fun notifyFilterChanged() {
        _filterChanged.onNext(selectedFilters)
    }

    /**
     * Receives only the entries added or removed by a submit of the content sheet.
     */
    fun setChangedFiltersBottomSheet(listener: (List<FilterDataV6>) -> Unit) {
        onChangedFiltersBottomSheet = listener
    }

    /**
     * Called after a checkable toggle, a content sheet open, a sort choice or a sort cancel.
     */
    fun setOnFilterTypeClickListener(listener: (FilterType) -> Unit) {
        onFilterTypeClickListener = listener
    }
}

/**
 * Keys of the filters that are not picked in the content filters sheet (sorts, on/off options,
 * exhibitions and special discounts); the sheet never sees them and a submit carries them over.
 */
val EXCLUDE_CONTENT_FILTER_KEY: List<FilterDataV6.Key> = listOf(
    FilterDataV6.Key.SORT,
    FilterDataV6.Key.PREPAYMENT_EVENT_SORT,
    FilterDataV6.Key.APP_RESERVABLE,
    FilterDataV6.Key.STEROID,
    FilterDataV6.Key.CCTV,
    FilterDataV6.Key.DOCTOR_EVENT_STATUS,
    FilterDataV6.Key.HOSPITAL_EVENT_STATUS,
    FilterDataV6.Key.SPECIALIST,
    FilterDataV6.Key.DOCTOR_ANSWER,
    FilterDataV6.Key.EXHIBITIONS,
    FilterDataV6.Key.PREPAYMENT_EXHIBITIONS,
    FilterDataV6.Key.SPECIAL_DISCOUNT,
)

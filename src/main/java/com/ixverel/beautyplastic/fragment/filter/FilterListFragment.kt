/*
 * Shows the options of one filter key as checkable cards in a flexbox layout. It keeps those cards
 * in step with a FilterOptionsViewModel and with a host that talks to it through FilterPanel.
 * createInstance writes the key, an optional sub category and a select mode into the arguments,
 * and createViewModel reads them back. onPostViewCreated asks the view model to load its data, and
 * each true from dataChanged appends cards built from getFilters, pre-checked when already
 * selected. Taps go through onFilterViewChecked to the host callbacks and the view model, while
 * the host pushes state back through setSelectedFilters, applyFilter and clearFilters.
 */
package com.ixverel.beautyplastic.fragment.filter

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.children
import com.google.android.material.card.MaterialCardView
import com.ixverel.beautyplastic.fragment.BindingViewModelFragment
import com.ixverel.beautyplastic.manager.AppServiceType
import com.ixverel.beautyplastic.model.content.Category
import com.ixverel.beautyplastic.view.custom.RoundFilterTextView
import com.ixverel.beautyplastic.view.dialog.FilterDataV6
import com.ixverel.beautyplastic.view.dialog.FilterDataV6.Key
import com.ixverel.beautyplastic.view.dialog.FilterPanel
import com.ixverel.beautyplastic.viewmodel.filter.FilterOptionsViewModel
import com.ixverel.beautyplastic.viewmodel.filter.TagTypeSelectMode
import com.trello.rxlifecycle.android.FragmentEvent
import app.ui.binding.FlexboxScrollBinding

/**
 * Each instance shows the options of one filter key as checkable cards appended to
 * binding.tagsLayout.
 */
class FilterListFragment :
    BindingViewModelFragment<FlexboxScrollBinding, FilterOptionsViewModel>(),
    FilterPanel {

    /**
     * Card that single selection mode unchecks when another card is checked; set when a card is
     * built already checked, and cleared in onDestroyView.
     */
    private var selectedCard: MaterialCardView? = null
    /**
     * Set by setOnFilterAdded; called only when a card becomes checked.
     */
    var selectCallback: ((FilterDataV6) -> Unit)? = null
    /**
     * Set by setOnFilterRemoved; called on every check change, checked or unchecked, and before
     * selectCallback.
     */
    var changeCallback: ((FilterDataV6) -> Unit)? = null
    /**
     * Selection pushed in by setSelectedFilters; createViewModel hands whatever this holds at that
     * moment to the view model.
     */
    private var filterList: List<FilterDataV6> = listOf()
    /**
     * Parsed once from the key argument; null when there are no arguments or no key, and
     * Key.valueOf throws IllegalArgumentException for a name that is not a Key.
     */
    private val filterKey: Key? by lazy {
        arguments?.getString("key")?.let { Key.valueOf(it) }
    }

    override fun supportedKeys(): List<Key> {
        // Empty list when no key was given, otherwise just that one key.
        return listOfNotNull(filterKey)
    }

    override fun title(): String {
        // A null key, or a key without a label here, gets an empty title.
        return when (filterKey) {
            Key.FEATURE -> "특장점"
            Key.TREATMENT_TYPE -> "종류"
            Key.OPERATING_TIME -> "진료시간"
            Key.BEAUTY_PROBLEM -> "뷰티고민"
            Key.CAREER -> "경력"
            Key.GENDER -> "성별"
            Key.TREATMENT_MATERIALS -> "시술재료"
            Key.TREATMENT_METHOD -> "시술방식"
            Key.TREATMENT_BODY_PARTS -> "부위"
            Key.TREATMENT_STYLE -> "디자인"
            Key.SUB_CATEGORIES -> "시술방식"
            else -> ""
        }
    }

    override fun onViewReady() {
        super.onViewReady()
        // Views are built only when dataChanged emits true; the subscription ends at DESTROY_VIEW,
        // so it never reaches a torn-down binding.
        viewModel?.dataChanged?.asObservable()
            ?.compose(bindUntilEvent<Boolean>(FragmentEvent.DESTROY_VIEW))
            ?.filter { it }
            ?.subscribe {
                reloadFilters()
            }
    }

    private fun reloadFilters() {
        // A missing view model gives no cards.
        addFilterViews(viewModel?.getFilters() ?: emptyList())
    }

    private fun addFilterViews(filters: List<FilterDataV6>) {
        // Does nothing once the fragment is detached; new cards are appended after whatever
        // tagsLayout already holds, and nothing is removed first.
        if(!isAdded) return
        filters.asSequence()
            .map { createFilterView(it) }
            .forEach { binding?.tagsLayout?.addView(it) }
    }

    /**
     * Brings selectedCard, the host callbacks and the view model's selected list in line with one
     * card's new checked state.
     */
    private fun onFilterViewChecked(filter: FilterDataV6, card: MaterialCardView, checked: Boolean) {
        // In single selection mode only one card may stay checked
        if (viewModel?.getSelectMode() == TagTypeSelectMode.SINGLE) {
            // Only a different card unchecks the previous one, so unchecking the current card
            // leaves it recorded.
            if (selectedCard != card) {
                selectedCard?.isChecked = false
                selectedCard = card
            }
        }
        // The change callback runs for both states and the select callback only for checked, both
        // before the view model is updated.
        notifyFilterChanged(filter)
        if (checked) {
            notifyFilterSelected(filter)
        }
        viewModel?.let {
            if (checked) {
                it.addSelectedFilter(filter)
            } else {
                it.removeSelectedFilter(filter)
            }
        }
    }

    private fun createFilterView(type: FilterDataV6): RoundFilterTextView {
        // Relies on FilterDataV6 equality against the view model's selected list; no view model
        // means the card starts unchecked.
        val isMatch = viewModel?.getSelectedFilters()?.contains(type) ?: false
        return RoundFilterTextView(requireContext(), filterData = type).also { view ->
            view.isChecked = isMatch
            view.setOnCheckedChangeListener { card, checked ->
                onFilterViewChecked(type, card, checked)
            }
            // With several pre-selected filters, the last card built is the one remembered.
            if (isMatch) {
                selectedCard = view
            }
        }
    }

    private fun checkFilterView(filterData: FilterDataV6) {
        if (!isAdded) return
        // Takes the first RoundFilterTextView whose matches accepts the data; with no match
        // nothing changes.
        val view = binding?.tagsLayout?.children
            ?.filterIsInstance<RoundFilterTextView>()
            ?.firstOrNull { it.matches(filterData) } ?: return
        view.isChecked = true
    }

    private fun uncheckFilterView(filterData: FilterDataV6) {
        if (!isAdded) return
        val view = binding?.tagsLayout?.children
            ?.filterIsInstance<RoundFilterTextView>()
            ?.firstOrNull { it.matches(filterData) }
        // A missing or already unchecked card is left alone, so isChecked is written only when it
        // really flips from true to false.
        if (view == null || !view.isChecked) return
        view.isChecked = false
    }

    override fun onPostViewCreated() {
        super.onPostViewCreated()
        // Only requests loading; cards appear once dataChanged emits true.
        viewModel?.initDataListIfEmpty()
    }

    override fun clearFilters() {
        // Cards are unchecked from the current selected list before reset is called.
        viewModel?.getSelectedFilters()?.forEach {
            uncheckFilterView(it)
        }
        viewModel?.reset()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so the fragment does not keep a card from a destroyed view.
        selectedCard = null
    }

    override fun setServiceType(type: AppServiceType.Type) {
    }

    /**
     * Keeps the list for a view model not yet created, and checks each matching card already on
     * screen.
     */
    override fun setSelectedFilters(filterData: List<FilterDataV6>) {
        this.filterList = filterData
        filterData.forEach { checkFilterView(it) }
    }

    fun clickFilter(filterData: FilterDataV6) {
    }

    override fun applyFilter(filterData: FilterDataV6) {
        // Removes the filter from the view model first, then unchecks its card if it is checked.
        viewModel?.removeSelectedFilter(filterData)
        uncheckFilterView(filterData)
    }

    override fun setOnFilterAdded(listener: (FilterDataV6) -> Unit) {
        selectCallback = listener
    }

    override fun setOnFilterRemoved(listener: (FilterDataV6) -> Unit) {
        changeCallback = listener
    }

    private fun notifyFilterSelected(filter: FilterDataV6) {
        selectCallback?.invoke(filter)
    }

    private fun notifyFilterChanged(filter: FilterDataV6) {
        changeCallback?.invoke(filter)
    }

    override fun createViewModel(): FilterOptionsViewModel? {
        // Without a key there is no view model, and every viewModel?. call in this fragment does
        // nothing.
        val key = filterKey ?: return null
        val subCategory = arguments?.let {
            // Android 13 and above use the typed getParcelable; older releases use the untyped
            // call.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                it.getParcelable("sub_category", Category::class.java)
            } else {
                it.getParcelable<Category>("sub_category")
            }
        }
        // Falls back to SINGLE only when the mode argument is missing; createInstance always
        // writes one, defaulting to MULTIPLE.
        val selectMode = arguments?.getString("mode") ?: TagTypeSelectMode.SINGLE.name
        return FilterOptionsViewModel(
            TagTypeSelectMode.valueOf(selectMode),
            key,
            subCategory,
            filterList
        )
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FlexboxScrollBinding {
        // attachToRoot is false, so the returned root is not added to container here.
        return FlexboxScrollBinding.inflate(
            inflater,
            container,
            false
        )
    }

    companion object {

        @JvmStatic
        fun createInstance(
            key: Key,
            subCategory: Category? = null,
            mode: TagTypeSelectMode = TagTypeSelectMode.MULTIPLE
        ): FilterListFragment {
            val fragment = FilterListFragment()
            val bundle = Bundle()
            // Stored as the enum name so filterKey can rebuild it with Key.valueOf.
            bundle.putString("key", key.name)
            bundle.putParcelable("sub_category", subCategory)
            bundle.putString("mode", mode.name)
            fragment.arguments = bundle
            return fragment
        }
    }
}

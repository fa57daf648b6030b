/*
 * Shows toggleable filter chips for one filter key inside a parent filter screen, and keeps the
 * chips, a view model's selection and the parent in step. The key, an optional sub category and a
 * select mode arrive as fragment arguments, and createViewModel turns them into the view model.
 * initData asks the view model for its data, and bindViews adds chips each time dataChanged emits
 * true. Chip toggles report to the parent through the stored listeners, while the parent drives
 * the other direction through the InnerContentFilters overrides, which check or uncheck matching
 * chips.
 */
package com.ixverel.beautyplastic.fragment.filter

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.children
import com.google.android.material.card.MaterialCardView
import com.ixverel.beautyplastic.activity.AppServiceType
import com.ixverel.beautyplastic.databinding.FragmentInnerFilterTagTypeBinding
import com.ixverel.beautyplastic.fragment.BindingViewModelFragment
import com.ixverel.beautyplastic.model.content.Category
import com.ixverel.beautyplastic.view.custom.RoundFilterTextView
import com.ixverel.beautyplastic.view.dialog.FilterDataV6
import com.ixverel.beautyplastic.view.dialog.InnerContentFilters
import com.ixverel.beautyplastic.viewmodel.filter.InnerFilterTagTypeViewModel
import com.ixverel.beautyplastic.viewmodel.filter.TagTypeSelectMode
import com.trello.rxlifecycle.android.FragmentEvent

class InnerFilterTagTypeFragment :
    BindingViewModelFragment<FragmentInnerFilterTagTypeBinding, InnerFilterTagTypeViewModel>(),
    InnerContentFilters {

    companion object {
        @JvmStatic
        fun newInstance(
            key: FilterDataV6.Key,
            subCategory: Category? = null,
            mode: TagTypeSelectMode = TagTypeSelectMode.MULTIPLE
        ) =
            InnerFilterTagTypeFragment().apply {
                // The argument keys must match those read by filterDataV6Key and createViewModel;
                // enums are stored by name and restored with valueOf.
                arguments = Bundle().apply {
                    putString("key", key.name)
                    putParcelable("sub_category", subCategory)
                    putString("mode", mode.name)
                }
            }
    }

    /**
     * Selection handed in by the parent; it is only read when createViewModel runs, so a later
     * call only checks chips that already exist.
     */
    private var initSelectedFilters: List<FilterDataV6> = emptyList()

    override var addListener: ((FilterDataV6) -> Unit)? = null

    override var removeListener: ((FilterDataV6) -> Unit)? = null

    /**
     * In SINGLE mode this is the chip currently checked, so checking another chip can uncheck it;
     * it is cleared in onDestroyView so no view from a destroyed hierarchy is kept.
     */
    private var prevSelectedView: MaterialCardView? = null

    /**
     * Null when the "key" argument is absent; valueOf throws on a name that is not a Key.
     */
    private val filterDataV6Key: FilterDataV6.Key? by lazy {
        arguments?.getString("key")?.let { FilterDataV6.Key.valueOf(it) }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        prevSelectedView = null
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentInnerFilterTagTypeBinding {
        return FragmentInnerFilterTagTypeBinding.inflate(inflater, container, false)
    }

    /**
     * Appends one chip per filter to filterContainer, each starting checked when the view model's
     * selectedFilters already contains it.
     */
    private fun createFilterTexts(filters: List<FilterDataV6>) {
        if (!isAdded) return

        with(requireBinding.filterContainer) {
            filters.asSequence().map { type ->
                val isChecked = viewModel?.selectedFilters?.contains(type) == true
                RoundFilterTextView(requireContext(), filterData = type).apply {
                    setChecked(isChecked)
                    setOnCheckedChangeListener { view, isChecked ->
                        if (viewModel?.mode == TagTypeSelectMode.SINGLE) {
                            // Tapping a different chip in SINGLE mode unchecks the previous one
                            // before taking its place.
                            if (prevSelectedView != view) {
                                prevSelectedView?.setChecked(false)
                                prevSelectedView = view
                            }
                        }
                        // A removal is reported on every toggle, so the parent never receives an
                        // add without a remove for the same filter just before it.
                        removeToParent(type)
                        if (isChecked) {
                            notifyToParent(type)
                            viewModel?.addFilter(type)
                        } else {
                            viewModel?.removeFilter(type)
                        }
                    }
                    // Remembers an initially checked chip for SINGLE mode; if several start
                    // checked, the last one created wins.
                    if (isChecked) {
                        prevSelectedView = this
                    }
                }
            }.forEach {
                addView(it)
            }
        }
    }

    override fun bindViews() {
        super.bindViews()
        viewModel?.run {
            // The subscription ends at DESTROY_VIEW, and false emissions are dropped.
            dataChanged?.asObservable()
                ?.compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                ?.filter { it }
                ?.subscribe {
                    createFilterTexts(this@InnerFilterTagTypeFragment.viewModel?.filters ?: emptyList())
                }
        }
    }

    override fun initData() {
        super.initData()
        viewModel?.getDataList()
    }

    /**
     * Either the single key from the arguments or an empty list when it is missing.
     */
    override fun getAvailableFilterKeys(): List<FilterDataV6.Key> =
        filterDataV6Key?.let { listOf(it) } ?: emptyList()

    override fun getTabTitle(): String =
        with(filterDataV6Key) {
            when (this) {
                FilterDataV6.Key.FEATURE -> "특장점"
                FilterDataV6.Key.TREATMENT_TYPE -> "종류"
                FilterDataV6.Key.OPERATING_TIME -> "진료시간"
                FilterDataV6.Key.BEAUTY_PROBLEM -> "뷰티고민"
                FilterDataV6.Key.CAREER -> "경력"
                FilterDataV6.Key.GENDER -> "성별"
                FilterDataV6.Key.TREATMENT_MATERIALS -> "시술재료"
                FilterDataV6.Key.SUB_CATEGORIES -> "시술방식"
                FilterDataV6.Key.TREATMENT_METHOD -> "시술방식"
                FilterDataV6.Key.TREATMENT_BODY_PARTS -> "부위"
                FilterDataV6.Key.TREATMENT_STYLE -> "디자인"
                else -> ""
            }
        }

    override fun setAppServiceType(type: AppServiceType.Type) {
        // empty
    }

    override fun addFilterFromParent(filterData: FilterDataV6) {
        // empty
    }

    override fun removeFilterFromParent(filterData: FilterDataV6) {
        // The view model is updated first, then the matching chip, if any, is unchecked.
        viewModel?.removeFilter(filterData)
        uncheckedFilterTextView(filterData)
    }

    override fun resetFilterFromParent() {
        // Chips are unchecked from the current selection before reset is called on the view model.
        viewModel?.selectedFilters?.forEach(::uncheckedFilterTextView)
        viewModel?.reset()
    }

    override fun setInitFilterFromParent(filterData: List<FilterDataV6>) {
        initSelectedFilters = filterData
        // Each matching chip is checked; nothing happens while the fragment is not added.
        filterData.forEach(::checkedFilterTextView)
    }

    override fun setOnAddFilterToParent(listener: (FilterDataV6) -> Unit) {
        addListener = listener
    }

    override fun setOnRemoveFilterToParent(listener: (FilterDataV6) -> Unit) {
        removeListener = listener
    }

    override fun createViewModel(): InnerFilterTagTypeViewModel? {
        return if (filterDataV6Key != null) {
            val sub = arguments?.let {
                // API 33 and later use the typed getParcelable; older versions fall back to the
                // deprecated untyped form.
                if (Build.VERSION.SDK_INT >= 33) {
                    it.getParcelable("sub_category", Category::class.java)
                } else {
                    @Suppress("DEPRECATION")
                    it.getParcelable<Category?>("sub_category")
                }
            }
            // A missing mode falls back to SINGLE, while newInstance defaults to MULTIPLE.
            val mode: TagTypeSelectMode = TagTypeSelectMode.valueOf(arguments?.getString("mode") ?: "SINGLE")

            // The lazy key does not change after its first read, so the null check above covers
            // the !!.
            InnerFilterTagTypeViewModel(mode, filterDataV6Key!!, sub, initSelectedFilters)
        } else {
            null
        }
    }

    private fun notifyToParent(type: FilterDataV6) {
        addListener?.invoke(type)
    }

    private fun removeToParent(type: FilterDataV6) {
        removeListener?.invoke(type)
    }

    /**
     * Only the first chip whose matches returns true is checked; no match leaves every chip as it
     * is.
     */
    private fun checkedFilterTextView(filterData: FilterDataV6) {
        if (!isAdded) return

        with(requireBinding.filterContainer) {
            children.filterIsInstance<RoundFilterTextView>().firstOrNull {
                it.matches(filterData)
            }?.apply {
                setChecked(true)
            }
        }
    }

    private fun uncheckedFilterTextView(filterData: FilterDataV6) {
        if (!isAdded) return

        with(requireBinding.filterContainer) {
            children.filterIsInstance<RoundFilterTextView>().firstOrNull {
                it.matches(filterData)
            }?.apply {
                // An already unchecked chip is left untouched, so setChecked(false) is only called
                // on a chip that is checked.
                if (isChecked) {
                    setChecked(false)
                }
            }
        }
    }

}

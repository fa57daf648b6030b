/*
 * Builds a two-pane region filter: a column of parent regions and a column of check boxes for the
 * chosen parent's sub-regions, both fed by the view model's regions stream. Each regions emission
 * replaces favoriteRegions and calls setupViews, which rebuilds the parents and clicks the first
 * one so setupSubViews fills the sub pane. Check-box changes write isSelected onto the
 * FavoriteCategory objects, report FilterDataV6 values through addListener or removeListener, then
 * redraw the parents to refresh badges. The parent screen's reset and remove calls clear the same
 * flags and redraw, and in FAVORITE mode new checks are refused while viewModel.isCheckLimited()
 * returns true.
 */
package com.ixverel.beautyplastic.fragment.filter

import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import androidx.appcompat.view.ContextThemeWrapper
import androidx.core.content.ContextCompat
import androidx.core.view.children
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.activity.AppServiceType
import com.ixverel.beautyplastic.databinding.FragmentInnerFilterFavoriteRegionBinding
import com.ixverel.beautyplastic.extension.showToast
import com.ixverel.beautyplastic.fragment.DataListBindingFragment
import com.ixverel.beautyplastic.model.content.category.FavoriteCategory
import com.ixverel.beautyplastic.utils.ViewUtil
import com.ixverel.beautyplastic.view.custom.SelectableItemView
import com.ixverel.beautyplastic.view.dialog.FilterDataV6
import com.ixverel.beautyplastic.view.dialog.InnerContentFilters
import com.ixverel.beautyplastic.viewmodel.filter.InnerFilterRegionViewModel
import com.trello.rxlifecycle.android.FragmentEvent

class InnerFilterFavoriteRegionFragment : DataListBindingFragment<FragmentInnerFilterFavoriteRegionBinding, InnerFilterRegionViewModel>(), InnerContentFilters {


    /**
     * Chosen per instance through the "mode" argument; FAVORITE turns on the check limit and the
     * one-time favorite filter push, and hides the all box for parents that have sub-regions.
     */
    enum class RegionMode {
        FAVORITE,
        NORMAL
    }

    companion object {

        @JvmStatic
        fun newInstance(mode: RegionMode = RegionMode.NORMAL): InnerFilterFavoriteRegionFragment {

            val fragment = InnerFilterFavoriteRegionFragment()
            val args = Bundle()
            // Stored as an ordinal and read back by index in regionMode, so reordering the
            // constants changes which mode a stored argument maps to.
            args.putInt("mode", mode.ordinal)
            fragment.arguments = args

            return fragment
        }

    }

    /**
     * The parent regions from the latest regions emission; their isTabSelected and isSelected
     * flags are changed in place by the listeners and read back on every redraw.
     */
    var favoriteRegions: List<FavoriteCategory> = mutableListOf()
    /**
     * Missing arguments or a missing key give index 0, which is FAVORITE, while an out-of-range
     * index falls back to NORMAL.
     */
    private val regionMode: RegionMode by lazy { RegionMode.values().getOrNull(arguments?.getInt("mode") ?: 0) ?: RegionMode.NORMAL }
    /**
     * Only read in createViewModel, so setInitFilterFromParent has an effect only if it runs
     * before the view model is created.
     */
    private var initFilters: List<FilterDataV6> = emptyList()

    /**
     * The all box ends up checked only when every sub-region is selected; e.g. sub flags [true,
     * false] give false. It returns untouched when allButton is null or the sub-list is null or
     * empty. The box's own listener ignores changes that are not presses, so this programmatic set
     * does not spread to the sub boxes.
     */
    private fun checkSubRegionsCheckedState(favoriteCategory: FavoriteCategory, allButton: CheckBox?) {
        allButton ?: return

        val checkedState = favoriteCategory.subCategories?.takeIf { it.isNotEmpty() }?.all { it?.isSelected == true } ?: return
        if (allButton.isChecked == checkedState) return

        allButton.isChecked = checkedState
    }

    private fun createDesignedCheckBox(): CheckBox {

        // The minus sign means "not enabled", so disabled boxes get grey_400; the empty state set
        // that follows matches every other state and gets grey_800. The order matters because the
        // first matching entry wins.
        val disableStates = intArrayOf(-android.R.attr.state_enabled)
        val defaultStates: IntArray = intArrayOf()
        val colors = intArrayOf(
                ContextCompat.getColor(Global.appContext, R.color.grey_400),
                ContextCompat.getColor(Global.appContext, R.color.grey_800)
        )

        return CheckBox(ContextThemeWrapper(context, R.style.Font_Text1)).apply {
            buttonDrawable = ContextCompat.getDrawable(context, R.drawable.selector_checkbox)
            buttonTintList = ContextCompat.getColorStateList(Global.appContext, R.color.selector_checkbox_color)
            val padding = ViewUtil.dpToPixel(8)
            setPadding(padding, padding, padding, padding)
            setTextColor(ColorStateList(arrayOf(disableStates, defaultStates), colors))
        }
    }

    /**
     * A category whose id equals its parentId counts as the region-wide entry, so its label gets
     * the suffix. A null name gives an empty label and a null id an empty value, and the id is
     * what removeFilterFromParent matches against.
     */
    private fun createRegionFilterDataV6(category: FavoriteCategory): FilterDataV6 {
        val name = if (category.id == category.parentId) {
            category.name?.let { "$it 전체" } ?: ""
        } else {
            category.name ?: ""
        }
        val value = category.id ?: ""
        return FilterDataV6(FilterDataV6.Key.LOCATIONS, value, name)
    }

    /**
     * Set through setOnAddFilterToParent; until then the safe-call invocations do nothing.
     */
    override var addListener: ((FilterDataV6) -> Unit)? = null
    override var removeListener: ((FilterDataV6) -> Unit)? = null

    var serviceType: AppServiceType.Type = AppServiceType.Type.SURGERY

    override fun setAppServiceType(type: AppServiceType.Type) {
        serviceType = type
    }

    override fun getTabTitle(): String {
        return "지역"
    }

    override fun getAvailableFilterKeys(): List<FilterDataV6.Key> {
        return listOf(FilterDataV6.Key.LOCATIONS)
    }

    /**
     * Adds coming from the parent are ignored; only removals and resets are mirrored here.
     */
    override fun addFilterFromParent(filterData: FilterDataV6) {}

    /**
     * With isReset true, the first parent is clicked, which also rebuilds the sub pane. With
     * false, only the parent column is redrawn for badges and highlight, and the open sub pane
     * stays.
     */
    private fun setupViews(isReset: Boolean = true) {
        // Returns early when a callback arrives while the fragment is not attached.
        if (!isAdded) return
        val context = context ?: return
        binding?.parentRegionsLayout?.removeAllViews()

        // The sequence is lazy, so the views are created only when the forEach below adds them.
        val parentItemViews: Sequence<View> = favoriteRegions.asSequence().map { favoriteRegion ->

            SelectableItemView(context).also { parentView ->

                parentView.setName(favoriteRegion.name)
                // The badge follows hasSelectedSubCategory, so the redraw after each check keeps
                // it current.
                parentView.setBadgeVisible(favoriteRegion.hasSelectedSubCategory())
                parentView.setItemSelected(favoriteRegion.isTabSelected)

                parentView.setOnClickListener {

                    // Only one tab flag is set at a time, and it survives redraws, so
                    // setupViews(false) restores the highlight.
                    favoriteRegions.forEach { it.isTabSelected = false }
                    favoriteRegion.isTabSelected = true

                    binding?.parentRegionsLayout?.children
                            ?.filterIsInstance<SelectableItemView>()
                            ?.forEach { it.setItemSelected(false) }
                    parentView.setItemSelected(true)

                    setupSubViews(favoriteRegion)
                }
            }
        }

        parentItemViews.forEach { binding?.parentRegionsLayout?.addView(it) }

        if (isReset) {
            // If the region list is empty, nothing is clicked and the sub pane keeps its old
            // contents.
            val view = binding?.parentRegionsLayout?.children?.firstOrNull() ?: return
            if (view is SelectableItemView) {
                view.performClick()
            }
        }
    }

    /**
     * Fills the sub pane with an optional all box first, then one box per non-null sub-category,
     * and finally syncs the all box with the sub-category states.
     */
    fun setupSubViews(favoriteCategory: FavoriteCategory) {

        // Scrolls back to the top so a newly opened tab does not keep the previous scroll offset.
        binding?.childScrollView?.scrollTo(0, 0)
        binding?.childRegionsLayout?.removeAllViews()

        // In favorite mode the "all" box is only shown for regions without sub-regions
        val allButton: CheckBox? = if (regionMode == RegionMode.NORMAL || favoriteCategory.subCategories.isNullOrEmpty()) {
            createDesignedCheckBox().apply {
                text = "%s 전체".format(favoriteCategory.name)
                isChecked = favoriteCategory.isSelected
                setOnCheckedChangeListener { buttonView, isChecked ->

                    if (!buttonView.isPressed) return@setOnCheckedChangeListener // 사용자가 직접 선택한 경우에만

                    // When sub-regions exist, the all box only checks or unchecks the sub boxes.
                    // Each sub box's listener then stores its own state and reports its own
                    // filter, so the parent itself is never reported.
                    val hasSubCategories = !favoriteCategory.subCategories.isNullOrEmpty()

                    when {
                        hasSubCategories -> {
                            binding?.childRegionsLayout
                                    ?.children
                                    ?.filterIsInstance<CheckBox>()
                                    ?.forEach { it.isChecked = isChecked }
                        }
                        // A parent with no sub-regions is its own filter value; in FAVORITE mode a
                        // new check is reverted when the limit is reported, and the return skips
                        // the redraw.
                        regionMode == RegionMode.FAVORITE && isChecked && viewModel?.isCheckLimited() == true -> {
                            buttonView.isChecked = false
                            context.showToast("최대 2곳까지 선택할 수 있어요")
                            return@setOnCheckedChangeListener
                        }
                        else -> {
                            favoriteCategory.isSelected = isChecked
                            val filterData = createRegionFilterDataV6(favoriteCategory)

                            if (isChecked) {
                                addListener?.invoke(filterData)
                            } else {
                                removeListener?.invoke(filterData)
                            }
                        }
                    }

                    // Redraws the parents so the badge reflects the change, keeping the current
                    // tab and sub pane.
                    setupViews(false)
                }
            }
        } else {
            null
        }

        allButton?.let { binding?.childRegionsLayout?.addView(it) }

        // The label uses the same rule as createRegionFilterDataV6, so box text matches the
        // reported filter name.
        val subCategoryButtons = favoriteCategory.subCategories?.filterNotNull()?.map { category ->
            createDesignedCheckBox().apply {
                text = if (category.id == category.parentId) {
                    category.name?.let { "$it 전체" } ?: ""
                } else {
                    category.name ?: ""
                }
                isChecked = category.isSelected
                // Runs both for taps and for the all box spreading its state. Only taps face the
                // limit and trigger the all-box sync and the redraw, so spreading over n boxes
                // reports n filters without redrawing n times.
                setOnCheckedChangeListener { checkBox, isChecked ->

                    if (regionMode == RegionMode.FAVORITE && checkBox.isPressed && isChecked && viewModel?.isCheckLimited() == true) {
                        checkBox.isChecked = false
                        context.showToast("최대 2곳까지 선택할 수 있어요")
                        return@setOnCheckedChangeListener
                    }

                    category.isSelected = isChecked
                    val filterData = createRegionFilterDataV6(category)
                    if (isChecked) {
                        addListener?.invoke(filterData)
                    } else {
                        removeListener?.invoke(filterData)
                    }

                    if (checkBox.isPressed) {
                        checkSubRegionsCheckedState(favoriteCategory, allButton)
                        setupViews(false)
                    }
                }
            }
        } ?: emptyList()

        subCategoryButtons.forEach { binding?.childRegionsLayout?.addView(it) }

        // Syncs after building, so a parent whose sub-regions are all selected opens with its all
        // box checked.
        checkSubRegionsCheckedState(favoriteCategory, allButton)
    }

    /**
     * Clears every flag without calling removeListener, then rebuilds with the first tab selected
     * again.
     */
    override fun resetFilterFromParent() {
        favoriteRegions.forEach { category ->
            category.isSelected = false
            category.subCategories?.filterNotNull()?.forEach { subCategory ->
                subCategory.isSelected = false
            }
        }
        setupViews()
    }

    /**
     * Matches filterData.value against ids at both levels, since filter values are built from
     * category ids.
     */
    override fun removeFilterFromParent(filterData: FilterDataV6) {
        favoriteRegions.asSequence()
                .filter { it.id == filterData.value }
                .forEach { it.isSelected = false }

        favoriteRegions.asSequence()
                .mapNotNull { it.subCategories?.takeIf { it.isNotEmpty() } }
                .flatMap { it.asSequence() }
                .filter { it?.id == filterData.value }
                .forEach { it?.isSelected = false }

        setupViews(false)

        // Rebuilding sets isChecked before each listener is attached, so the cleared boxes are not
        // reported again.
        favoriteRegions.firstOrNull { it.isTabSelected == true }?.let { category ->
            this.setupSubViews(category)
        }
    }

    override fun setInitFilterFromParent(filterData: List<FilterDataV6>) {
        initFilters = filterData
    }

    override fun setOnAddFilterToParent(listener: (FilterDataV6) -> Unit) {
        addListener = listener
    }

    override fun setOnRemoveFilterToParent(listener: (FilterDataV6) -> Unit) {
        removeListener = listener
    }

    /**
     * Both subscriptions end at DESTROY_VIEW, so a recreated view subscribes again here.
     */
    override fun bindViews() {
        super.bindViews()

        if (regionMode == RegionMode.FAVORITE) {
            // 즐겨찾기 지역을 최초 1회 필터로 추가
            viewModel?.favoriteRegions
                    ?.asObservable()
                    ?.compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                    ?.filter { it.isNotEmpty() }
                    ?.take(1)
                    ?.subscribe {
                        // Reports each emitted category as a filter; empty emissions are skipped
                        // and take(1) stops any later re-adding.
                        it.forEach { category ->
                            addListener?.invoke(createRegionFilterDataV6(category))
                        }
                    }
        }

        viewModel?.regions
                ?.asObservable()
                ?.compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                ?.subscribe {
                    // Each emission replaces the list and resets to the first tab, dropping the
                    // previous tab choice.
                    favoriteRegions = it
                    setupViews()
                }
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentInnerFilterFavoriteRegionBinding {
        // Inflated without the container, so the root's layout params are not resolved against a
        // parent.
        return FragmentInnerFilterFavoriteRegionBinding.inflate(inflater)
    }

    override fun createViewModel(): InnerFilterRegionViewModel {
        // Reads regionMode, so the arguments from newInstance must be set before the view model is
        // created.
        return InnerFilterRegionViewModel(initFilters, regionMode)
    }

}

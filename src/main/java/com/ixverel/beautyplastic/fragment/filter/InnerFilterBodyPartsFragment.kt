/*
 * Shows a filter panel where top-level categories form a column of selectable items in the footer
 * layout and the tapped item's subcategories become checkboxes in the header layout. The view
 * model loads categories, each emission rebuilds the footer, and an item already flagged as
 * tab-selected clicks itself to build its checkboxes. Checkbox changes travel through Rx streams,
 * each bound until the view is destroyed, into updateCategorySelection. That method flips the
 * category's selection flag, removes the matching filter from the view model and reports it to the
 * listeners the host panel set. Handlers stored on category objects redraw a checkbox or badge
 * when a selection changes elsewhere.
 */
package com.ixverel.beautyplastic.fragment.filter

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.view.ContextThemeWrapper
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.core.content.ContextCompat
import androidx.core.view.children
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.compose.filter.FilterType
import com.ixverel.beautyplastic.fragment.BindingViewModelFragment
import com.ixverel.beautyplastic.manager.AppServiceType
import com.ixverel.beautyplastic.model.content.category.FavoriteCategory
import com.ixverel.beautyplastic.view.custom.SelectableItemView
import com.ixverel.beautyplastic.view.dialog.FilterDataV6
import com.ixverel.beautyplastic.view.dialog.FilterPanel
import com.ixverel.beautyplastic.viewmodel.filter.BodyPartsFilterViewModel
import com.trello.rxlifecycle.android.FragmentEvent
import app.ui.binding.ScrollBinding
import com.ixverel.beautyplastic.R.color as ColorRes
import com.ixverel.beautyplastic.R.drawable as DrawableRes
import resources.ResourceIds
import app.resources3.StyleRes
import rx.Observable
import ui.dpToPx
import com.jakewharton.rxbinding.widget.checkedChanges

class InnerFilterBodyPartsFragment : BindingViewModelFragment<ScrollBinding, BodyPartsFilterViewModel>(),
    FilterPanel {

    /**
     * Read back from the name newInstance stored; a missing argument becomes an empty string,
     * which valueOf rejects with IllegalArgumentException on first access.
     */
    private val procedureType: FilterType.BodyPartsProcedure.Type by lazy {
        val type = arguments?.getString("type").orEmpty()
        FilterType.BodyPartsProcedure.Type.valueOf(type)
    }
    private val categoryId: String? by lazy {
        arguments?.getString("category_id")
    }
    /**
     * checkedListener fires only when a box turns on, changeListener on every change; both are set
     * through setOnFilterAdded and setOnFilterRemoved.
     */
    var checkedListener: ((FilterDataV6) -> Unit)? = null
    var changeListener: ((FilterDataV6) -> Unit)? = null
    /**
     * Read only when createViewModel builds the view model.
     */
    private var filterData: List<FilterDataV6> = emptyList()

    /**
     * Runs before the click handler highlights the tapped item, so at most that one item stays
     * highlighted.
     */
    private fun clearItemSelection() {
        viewModel?.clearCategorySelection()
        requireBinding.footerLayout.children.filterIsInstance<SelectableItemView>().forEach {
            it.setItemSelected(false)
        }
    }

    private fun updateCategorySelection(category: FavoriteCategory.HierarchyCategory?, checked: Boolean) {
        if (category == null) return
        // Acts only when the first category's flag differs from the new state; for example, a flag
        // already true and checked true does nothing, which also stops the loop from the
        // isSelectedChangedHandler setting isChecked.
        if (category.categories.firstOrNull()?.isSelected != checked) {
            category.categories.firstOrNull()?.isSelected = checked
            // When no key resolves, no filter is built and no listener fires, yet the flag has
            // already been changed above.
            viewModel?.resolveFilterKey(category.categories.firstOrNull())?.let { key ->
                FilterDataV6(key, category, category.categories.firstOrNull()?.filterName.orEmpty()).also {
                    viewModel?.removeFilter(it)
                    changeListener?.invoke(it)
                    // The filter is removed and changeListener called in both directions;
                    // checkedListener is added only for a check.
                    if (checked) checkedListener?.invoke(it)
                }
            }
        }
    }

    /**
     * Returns the hierarchy of parent and child paired with the checkbox built for it; a null
     * child yields a parent-only hierarchy.
     */
    private fun buildCategoryPair(
        emptyChildren: Boolean,
        parentCategory: FavoriteCategory,
        fragment: InnerFilterBodyPartsFragment,
        childCategory: FavoriteCategory?
    ) = childCategory?.apply {
        // The parent listed as its own only child gets a suffix on its label
        displayName = (
            if (emptyChildren && parentCategory.id == id)
                "$name ${Global.appInstance.getString(ResourceIds.parentCategorySuffix)}"
            else name
        )
    }.let { category ->
        // A null child leaves a hierarchy of the parent alone.
        val hierarchyCategory = FavoriteCategory.HierarchyCategory(*listOfNotNull(parentCategory, category).toTypedArray())
        hierarchyCategory to fragment.createCategoryCheckBox(hierarchyCategory)
    }

    /**
     * Label and initial state come from the first entry of the hierarchy's categories.
     */
    private fun createCategoryCheckBox(category: FavoriteCategory.HierarchyCategory?) =
        AppCompatCheckBox(ContextThemeWrapper(requireContext(), StyleRes.filterCheckBox)).apply {
            text = category?.categories?.firstOrNull()?.filterName
            setTextColor(ContextCompat.getColor(requireContext().applicationContext, ColorRes.check_box_text))
            val padding = dpToPx(requireContext(), CHECKBOX_PADDING)
            setPadding(padding, padding, padding, padding)
            setButtonDrawable(DrawableRes.check_box_button)
            // Both minimum heights are zeroed so the box is sized by its padding and text, not the
            // theme's minimum.
            minHeight = 0
            minimumHeight = 0
            buttonTintList = ContextCompat.getColorStateList(
                requireContext().applicationContext,
                ColorRes.check_box_tint
            )
            isChecked = category?.categories?.firstOrNull()?.isSelected == true
            // Keeps the box in step when the category's selection changes from outside this view.
            category?.categories?.firstOrNull()?.handlers?.put("isSelectedChangedHandler") {
                (it as? FavoriteCategory)?.run {
                    this@apply.isChecked = isSelected
                }
            }
        }

    private fun populateSubCategories(parentCategory: FavoriteCategory) {
        requireBinding.headerLayout.removeAllViews()

        val subCategories = parentCategory.subCategories?.toList().orEmpty()
        // True when no subcategory has an id other than the parent's; for example, parent "A" with
        // subcategories [A] gives true, so the parent checkbox is not shown.
        val emptyChildren = subCategories.filter { it?.id != parentCategory.id }.isEmpty()
        val parentCheckbox = createCategoryCheckBox(
            FavoriteCategory.HierarchyCategory(
                parentCategory,
                parentCategory.createSelectableCopy()
            )
        )

        // Only a change made by the user on the parent is pushed down to every child checkbox
        parentCheckbox.checkedChanges().filter { parentCheckbox.isPressed }
            .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
            .subscribe { checked ->
                requireBinding.headerLayout.children.filterIsInstance<AppCompatCheckBox>()
                    .filter { checked != it.isChecked }
                    .forEach { it.isChecked = checked }
            }

        // The sequence is lazy; toList drives map and onEach, adding child boxes in order.
        // startWith makes each stream emit the current state first so combineLatest can fire at
        // once, and share lets both consumers below use one subscription per box.
        val checkBoxes = subCategories.asSequence()
            .map { child ->
                buildCategoryPair(emptyChildren, parentCategory, this, child)
            }
            .onEach { (_, checkBox) ->
                requireBinding.headerLayout.addView(checkBox)
            }
            .map { (category, checkBox) ->
                checkBox.checkedChanges()
                    .startWith(checkBox.isChecked)
                    .map { isChecked -> category to isChecked }
                    .share()
            }
            .toList()

        // The parent checkbox is checked only while every child is checked
        Observable.combineLatest(checkBoxes) { pairs ->
            pairs.all { (it as? Pair<*, *>)?.second as? Boolean == true }
        }.compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
            .distinctUntilChanged()
            .subscribe { allSelected ->
                parentCheckbox.isChecked = allSelected as Boolean
            }
        // Every child's state changes reach updateCategorySelection; distinctUntilChanged drops
        // only a pair equal to the one just before it, across all children.
        Observable.merge(checkBoxes)
            .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
            .distinctUntilChanged()
            .subscribe { (category, isChecked) ->
                updateCategorySelection(category, isChecked)
            }

        // Inserted at index 0 only when real children exist; otherwise the lone child box stands
        // alone with its suffixed label.
        if (!emptyChildren) {
            requireBinding.headerLayout.addView(parentCheckbox, 0)
        }
    }

    /**
     * Called on every category emission, so the footer is cleared and rebuilt each time.
     */
    private fun setupViews(categories: List<FavoriteCategory>) {
        requireBinding.footerLayout.removeAllViews()
        categories.asSequence().map { category ->
            createCategoryView(category)
        }.forEach {
            requireBinding.footerLayout.addView(it)
        }
    }

    private fun createCategoryView(category: FavoriteCategory) =
        requireContext().run {
            SelectableItemView(this).apply {
                setName(category.name)
                setBadgeVisible(category.isSelected)
                category.handlers.put("isSelectedChangedHandler") {
                    (it as? FavoriteCategory)?.run { setBadgeVisible(this.isSelected) }
                }
                // Order matters: clear others, mark this tab, highlight it, rebuild the header,
                // then scroll to the top.
                setOnClickListener {
                    clearItemSelection()
                    category.run { isTabSelected = true }
                    setItemSelected(true)
                    populateSubCategories(category)
                    requireBinding.scrollView.scrollTo(0, 0)
                }
                // Runs while the view is being built, before it is added to the footer, restoring
                // the remembered tab on each rebuild.
                if (category.isTabSelected) {
                    performClick()
                }
            }
        }

    private fun clearBadges() {
        requireBinding.footerLayout.children.filterIsInstance<SelectableItemView>()
            .forEach { it.setBadgeVisible(false) }
    }

    override fun onViewReady() {
        super.onViewReady()

        // The cast is unchecked; each emission passes straight to setupViews.
        viewModel?.observeCategories()?.compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))?.subscribe {
            setupViews(it as List<FavoriteCategory>)
        }
    }

    fun onFilterData(filterData: FilterDataV6) {

    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): ScrollBinding =
        ScrollBinding.inflate(inflater, container, false)

    override fun onPostViewCreated() {
        super.onPostViewCreated()

        // Loading starts here; results arrive through the observeCategories subscription made in
        // onViewReady.
        viewModel?.loadCategories()
    }

    override fun createViewModel(): BodyPartsFilterViewModel =
        BodyPartsFilterViewModel(procedureType, categoryId, filterData)

    /**
     * The two beauty-problem types share one title; every other type gets the body-parts title.
     */
    override fun title(): String =
        when (procedureType) {
            FilterType.BodyPartsProcedure.Type.BEAUTY_PROBLEM_QNA,
            FilterType.BodyPartsProcedure.Type.BEAUTY_PROBLEM_DOCTOR -> "뷰티고민"
            else -> "부위/시술"
        }

    override fun supportedKeys(): List<FilterDataV6.Key> =
        procedureType.filterKeys

    override fun setSelectedFilters(filterData: List<FilterDataV6>) {
        this.filterData = filterData
    }

    /**
     * Header checkboxes are not touched here; only the view model and the footer badges are reset.
     */
    override fun clearFilters() {
        viewModel?.reset()
        clearBadges()
    }

    override fun applyFilter(filterData: FilterDataV6) {
        // Null when the filter's value is not a hierarchy, and that null is still passed to
        // setHierarchySelected.
        val category = filterData.value as? FavoriteCategory.HierarchyCategory

        viewModel?.apply {
            setHierarchySelected(category, false)
            removeFilter(filterData)
        }
    }

    override fun setServiceType(type: AppServiceType.Type) {

    }

    override fun setOnFilterAdded(listener: (FilterDataV6) -> Unit) {
        this.checkedListener = listener
    }

    override fun setOnFilterRemoved(listener: (FilterDataV6) -> Unit) {
        this.changeListener = listener
    }

    companion object {
        private const val CHECKBOX_PADDING = 8

        @JvmStatic
        fun newInstance(
            type: FilterType.BodyPartsProcedure.Type,
            categoryId: String? = null
        ): InnerFilterBodyPartsFragment = InnerFilterBodyPartsFragment().apply {
            // Stores the enum name so procedureType can restore it with valueOf.
            arguments = Bundle().apply {
                putString("type", type.name)
                putString("category_id", categoryId)
            }
        }
    }
}

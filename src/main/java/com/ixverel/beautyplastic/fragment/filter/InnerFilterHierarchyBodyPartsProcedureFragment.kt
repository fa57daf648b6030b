/*
 * Shows a category filter panel: top-level categories become selectable items in the footer, and
 * clicking one fills the content area with expandable subcategory rows of checkboxes. Checkbox
 * changes become SUB_CATEGORIES FilterDataV6 values, passed to the deselect and select listeners.
 * The FavoriteCategory objects are shared state: their isSelected and isTabSelected flags restore
 * checks, badges, the chosen tab and expanded rows whenever the views are rebuilt. Handlers stored
 * under "isSelectedChangedHandler" push later selection changes back into the views. Every Rx
 * subscription ends at DESTROY_VIEW, so rebuilt views don't keep feeding stale checkboxes.
 */
package com.ixverel.beautyplastic.fragment.filter

import android.graphics.drawable.LayerDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.view.ContextThemeWrapper
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.children
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.fragment.BindingViewModelFragment
import com.ixverel.beautyplastic.manager.AppServiceType
import com.ixverel.beautyplastic.model.content.category.FavoriteCategory
import com.ixverel.beautyplastic.view.custom.SelectableItemView
import com.ixverel.beautyplastic.view.dialog.FilterDataV6
import com.ixverel.beautyplastic.view.dialog.FilterPanel
import com.ixverel.beautyplastic.viewmodel.filter.CategoryFilterViewModel
import com.trello.rxlifecycle.android.FragmentEvent
import androidx.core.graphics.drawable.DrawableCompat as DrawableTinting
import com.ixverel.beautyplastic.R.color as ColorRes
import com.ixverel.beautyplastic.R.drawable as DrawableRes
import app.resources3.ResourceIds
import com.ixverel.beautyplastic.R.string as ResourceIds2
import app.resources3.StyleRes
import rx.Observable
import com.jakewharton.rxbinding.widget.RxCompoundButton as CheckBoxEvents
import app.ui.attachAutoTransition as attachChangeBoundsTransition
import ui.dpToPx
import app.ui.binding.ConstraintHeaderBinding
import app.ui.binding.ScrollFormBinding

class InnerFilterHierarchyBodyPartsProcedureFragment :
  BindingViewModelFragment<ScrollFormBinding, CategoryFilterViewModel>(), FilterPanel
{
  // Called from onHierarchyChecked with the filter built for a checked box; registered through
  // setOnFilterAdded.
  var selectListener: ((filter: FilterDataV6) -> Unit)? = null
  // Called for every checkbox change, checked or not, before selectListener; registered through
  // setOnFilterRemoved.
  var deselectListener: ((filter: FilterDataV6) -> Unit)? = null

  // Null means setupViews keeps every category; otherwise only the category with this id is shown.
  private val specificCategoryId by lazy {
    arguments?.getString("specific_category_id")
  }

  // Passed to the view model only when createViewModel runs, so setSelectedFilters affects it only
  // if called before that.
  private var filterData: List<FilterDataV6> = emptyList()

  // ---------------------------------------------------------------- //
  //                              Functions
  // ---------------------------------------------------------------- //
  override fun createBinding(
    inflater: LayoutInflater,
    container: ViewGroup?
  ): ScrollFormBinding =
    ScrollFormBinding.inflate(inflater, container, false)

  // The service_type argument holds an enum name and is turned back with valueOf; when it is
  // missing the view model gets null.
  override fun createViewModel() = CategoryFilterViewModel(
    arguments?.getString("service_type")?.let(AppServiceType.Type::valueOf),
    specificCategoryId,
    filterData
  )

  override fun onPostViewCreated() {
    super.onPostViewCreated()

    // Starts loading; the results arrive through categoriesObservable, subscribed in onViewReady.
    viewModel?.loadCategories()
  }

  override fun onViewReady() {
    super.onViewReady()

    // Each emission rebuilds the whole footer through setupViews.
    viewModel?.categoriesObservable?.compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))?.subscribe(::setupViews)
  }

  // ---------------------------------------------------------------- //
  //                             Functions
  // ---------------------------------------------------------------- //
  override fun supportedKeys() = listOf(FilterDataV6.Key.SUB_CATEGORIES)

  override fun title() = "부위/시술"

  override fun setOnFilterAdded(listener: (filter: FilterDataV6) -> Unit) {
    this.selectListener = listener
  }

  override fun setOnFilterRemoved(listener: (filter: FilterDataV6) -> Unit) {
    this.deselectListener = listener
  }

  override fun setSelectedFilters(filterData: List<FilterDataV6>) {
    this.filterData = filterData
  }

  override fun setServiceType(type: AppServiceType.Type) {
  }

  // Badges are hidden directly here because the views are not rebuilt by a reset.
  override fun clearFilters() {
    viewModel?.reset()

    requireBinding.footer.children.filterIsInstance<SelectableItemView>().forEach {
      it.setBadgeVisible(false)
    }
  }

  override fun applyFilter(filterData: FilterDataV6) {
    // A value that is not a HierarchyCategory is passed as null.
    viewModel?.setCategorySelected(filterData.value as? FavoriteCategory.HierarchyCategory, false)
    viewModel?.removeFilter(filterData)
  }

  fun onFilterDataUpdated(filterData: FilterDataV6) {
  }

  // ---------------------------------------------------------------- //
  //                             Private
  // ---------------------------------------------------------------- //
  private fun clearItemSelection() {
    // Runs before the clicked item is highlighted, so at most one footer item ends up selected.
    viewModel?.clearCategorySelection()
    requireBinding.footer.children.filterIsInstance<SelectableItemView>().forEach {
      it.setItemSelected(false)
    }
  }

  private fun onHierarchyChecked(category: FavoriteCategory.HierarchyCategory?, isChecked: Boolean) {
    if (category != null) {
      // Drops events that match the stored flag. Each checkbox is created checked exactly when
      // isSelected is true, so its startWith value hits this return and sends nothing to the
      // listeners.
      if (category.categories.firstOrNull()?.isSelected == isChecked) return

      category.categories.firstOrNull()?.let {
        it.isSelected = isChecked
      }

      val filter = FilterDataV6(
        FilterDataV6.Key.SUB_CATEGORIES,
        category,
        category.categories.firstOrNull()?.name ?: ""
      )

      // Any earlier filter for this hierarchy is dropped first; an uncheck stops after the
      // deselect call, and a check adds the filter back through selectListener.
      viewModel?.removeFilter(filter)

      deselectListener?.invoke(filter)

      if (isChecked) {
        selectListener?.invoke(filter)
      }
    }
  }

  private fun createCheckBox(category: FavoriteCategory.HierarchyCategory): AppCompatCheckBox {
    // The tint goes on the check_box_button layer only when the drawable is a LayerDrawable and
    // both the layer and the color list resolve.
    val checkBoxDrawable = ContextCompat.getDrawable(
      Global.requireAppContext(),
      DrawableRes.check_box_button
    )

    (checkBoxDrawable as? LayerDrawable)?.let { drawable ->
      val drawableById = drawable.findDrawableByLayerId(ResourceIds.checkBoxLayer)
      val colorById = ContextCompat.getColorStateList(Global.requireAppContext(), ColorRes.check_box_tint)

      if (drawableById != null && colorById != null) {
        DrawableTinting.setTintList(drawableById, colorById)
      }
    }

    val checkBox = AppCompatCheckBox(ContextThemeWrapper(requireContext(), StyleRes.checkBoxTheme))

    checkBox.text = category.categories.firstOrNull()?.filterName

    checkBox.setTextColor(ContextCompat.getColor(requireContext().applicationContext, ColorRes.check_box_text))

    dpToPx(requireContext(), PADDING_DP).let {
      checkBox.setPadding(it, it, it, it)
    }

    checkBox.buttonDrawable = checkBoxDrawable

    // Both minimums are set to zero so the 8 dp padding decides the height.
    checkBox.minHeight = 0
    checkBox.minimumHeight = 0

    checkBox.isChecked = category.categories.firstOrNull()?.isSelected == true

    // Keeps the box in step when the first entry's isSelected is changed elsewhere, such as by
    // applyFilter or a reset.
    category.categories.firstOrNull()?.handlers?.put("isSelectedChangedHandler") {
      (it as? FavoriteCategory)?.let {
        checkBox.isChecked = it.isSelected
      }
    }

    return checkBox
  }

  private fun setupViews(categories: List<FavoriteCategory>) {
    // Clears the old items so a repeated categories emission doesn't append duplicates.
    requireBinding.footer.removeAllViews()

    categories.asSequence()
        .filter {
          // With specificCategoryId "7", only a category whose id is "7" gets an item.
          specificCategoryId == null || it.id == specificCategoryId
        }
        .map { category ->
          createCategoryView(category)
        }.forEach { item ->
          requireBinding.footer.addView(item)
        }
  }

  private fun createCategoryView(
    category: FavoriteCategory
  ): SelectableItemView {
    val categoryView = SelectableItemView(requireContext())

    categoryView.setName(category.name)
    categoryView.setBadgeVisible(category.isSelected)

    // Uses the same key as the checkbox handler, so the badge follows the category's isSelected.
    category.handlers.put("isSelectedChangedHandler") {
      (it as? FavoriteCategory)?.let {
        categoryView.setBadgeVisible(it.isSelected)
      }
    }

    categoryView.setOnClickListener { v ->
      clearItemSelection()
      category.isTabSelected = true
      categoryView.setItemSelected(true)
      rebuildSubCategoryViews(
        categoryView,
        category
      )
      // Scrolls to the top so the new subcategory list starts in view.
      requireBinding.scroll.scrollTo(0, 0)
    }

    // Restores the previously chosen tab. The sequence adds each item right after it is built, so
    // this click's clearItemSelection sees only items added earlier.
    if (category.isTabSelected) {
      categoryView.performClick()
    }

    return categoryView
  }

  private fun rebuildSubCategoryViews(
    categoryView: SelectableItemView,
    category: FavoriteCategory
  ) {
    // Replaces the previous tab's rows; a null subCategories list leaves the area empty.
    requireBinding.contentLayout.removeAllViews()
    category.subCategories?.asSequence()?.map { subCategory ->
      createSubCategoryRow(
        categoryView,
        category,
        subCategory
      )
    }?.forEach {
      requireBinding.contentLayout.addView(it)
    }
  }

  private fun createSubCategoryRow(
    categoryItem: SelectableItemView,
    category: FavoriteCategory,
    subCategory: FavoriteCategory?
  ): ConstraintLayout {
    // Inflated without attaching; rebuildSubCategoryViews adds the returned root to contentLayout.
    val binding = ConstraintHeaderBinding.inflate(
      LayoutInflater.from(categoryItem.context),
      categoryItem,
      false
    )

    binding.headerText.text = subCategory?.name

    binding.headerText.setOnClickListener {
      val selected = !it.isSelected

      it.isSelected = selected
      // Storing the expanded state lets a rebuilt row reopen itself.
      subCategory?.isTabSelected = selected

      binding.listLayout.attachChangeBoundsTransition()
      binding.listLayout.visibility = if (selected) View.VISIBLE else View.GONE
    }

    buildSubCategories(
      binding.listLayout,
      category,
      subCategory
    )

    if (subCategory?.isTabSelected == true) {
      // A new header starts unselected, so this click flips it to selected and shows the list.
      binding.headerText.performClick()
    }

    return binding.root
  }

  private fun buildSubCategories(
    parentView: ViewGroup,
    category: FavoriteCategory,
    subCategory: FavoriteCategory?
  ) {
    if (subCategory == null) return

    // The copy backs the extra "all" checkbox, whose hierarchy ends in it rather than in a child.
    val all = subCategory.createSelectableCopy()

    val allView = createCheckBox(FavoriteCategory.HierarchyCategory(category, subCategory, all))

    // toList forces the lazy chain, so every child checkbox is added to parentView before the
    // streams below are subscribed.
    val checkBoxList = subCategory.subCategories
      ?.asSequence()
      ?.map { buildHierarchyPair(subCategory, category, it) }
        ?.onEach { addCheckBoxToGroup(parentView, it) }
        ?.map { createCheckedStream(it) }
        ?.toList()

    val allViewEvents = CheckBoxEvents.checkedChanges(allView).share()

    allViewEvents.filter {
      allView.isPressed
    }.compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
        .subscribe {
      setAllCheckBoxes(parentView, it)
    }

    // True when no child has an id other than the subcategory's own, including an empty list.
    // Example: one child with the subcategory's id hides the "all" box; a null list leaves it
    // shown.
    val isOnlyAll = subCategory.subCategories?.filter {
      it?.id != subCategory.id
    }?.isEmpty() == true

    checkBoxList?.let {
      // combineLatest waits until every child stream has a value, which startWith gives right
      // away; allView is checked only while all children are.
      Observable.combineLatest(checkBoxList) { checkBoxList ->
        checkBoxList.all { (it as? Pair<*, *>)?.second == true }
      }.compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW)).distinctUntilChanged()
          .subscribe {
        allView.isChecked = it
      }
    }

    checkBoxList?.let {
      // Child changes are merged and consecutive equal pairs dropped before they turn into filter
      // events.
      Observable.merge(it)
          .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
          .distinctUntilChanged()
          .subscribe {
        onHierarchyChecked(it.first, it.second)
      }
    }

    if (isOnlyAll.not()) {
      // Index 0 puts the "all" box above the children, which were added earlier.
      parentView.addView(allView, 0)
    }
  }

  private fun addCheckBoxToGroup(
    group: ViewGroup,
    other: Pair<AppCompatCheckBox, FavoriteCategory.HierarchyCategory>
  ) {
    group.addView(other.first)
  }

  private fun createCheckedStream(
    p: Pair<AppCompatCheckBox, FavoriteCategory.HierarchyCategory>
  ): Observable<Pair<FavoriteCategory.HierarchyCategory, Boolean>> {
    val subCategoryView = p.first
    val subCategory = p.second

    val checkedChanges: Observable<Boolean> = CheckBoxEvents
        .checkedChanges(subCategoryView)
        .startWith(subCategoryView.isChecked)

    // share lets the combineLatest and merge subscriptions use one upstream subscription instead
    // of one each.
    return checkedChanges.map { checked ->
      subCategory to checked
    }.share()
  }

  private fun buildHierarchyPair(
    subCategory: FavoriteCategory,
    category: FavoriteCategory,
    child: FavoriteCategory?
  ): Pair<AppCompatCheckBox, FavoriteCategory.HierarchyCategory> {
    // originalName is preferred over name for the label.
    var childLabel =
      child?.originalName ?: child?.name

    if (child != null) {
      if (subCategory.id == child.id) {
        // A child with the subcategory's own id gets the same_category_suffix string appended
        // after a space.
        childLabel = String.format(
          "%s %s",
          childLabel,
          Global.requireAppContext().getString(ResourceIds2.same_category_suffix)
        )
      }

      child.filterName = childLabel
    }

    // Without a child the hierarchy ends at the subcategory.
    val hierarchyCategory = FavoriteCategory.HierarchyCategory(*listOfNotNull(category, subCategory, child).toTypedArray())

    // The hierarchy object is returned with its checkbox so createCheckedStream can tag each event
    // with it.
    return createCheckBox(hierarchyCategory) to hierarchyCategory
  }

  private fun setAllCheckBoxes(
    group: ViewGroup,
    isChecked: Boolean
  ) {
    // Only boxes whose state differs are changed, and each change fires that child's stream and so
    // onHierarchyChecked.
    group.children
        .filterIsInstance<AppCompatCheckBox>()
        .filter { it.isChecked != isChecked }
        .forEach {
          it.isChecked = isChecked
        }
  }
  // ---------------------------------------------------------------- //
  //                          constant members
  // ---------------------------------------------------------------- //
  companion object {
    /**
     * Converted with dpToPx and used on all four sides of every checkbox.
     */
    private val PADDING_DP = 8

    @JvmStatic
    fun newInstance(
      specificCategoryId: String? = null,
      serviceType: AppServiceType.Type? = null
    ): InnerFilterHierarchyBodyPartsProcedureFragment {
      return InnerFilterHierarchyBodyPartsProcedureFragment().apply {
        // A null serviceType stores no name, and createViewModel then passes null to the view
        // model.
        this.arguments = Bundle().apply {
          putString("specific_category_id", specificCategoryId)
          putString("service_type", serviceType?.name)
        }
      }
    }
  }
}

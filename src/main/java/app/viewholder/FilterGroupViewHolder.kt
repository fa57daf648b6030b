/*
 * Renders one ToggleFilter as a collapsible group with one tag button per sub-category plus a
 * select-all button, and keeps the filter's selectedCategories in step with taps. bindFilter
 * builds the tags and opens the group when any sub-category is already selected. Tag taps and
 * select-all both change the shared toggleFilter and then repaint the button states. The filter
 * object itself is removed from its own selection once no sub-category in it remains selected.
 * clearSubscriptions removes the tags and resets the views before the next bind.
 */
package app.viewholder

import com.ixverel.beautyplastic.R

import android.view.View
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.Category
import com.ixverel.beautyplastic.model.content.filter.ToggleFilter
import com.ixverel.beautyplastic.view.custom.TagButtonView
import com.ixverel.beautyplastic.view.viewholder.BindingViewHolder
import app.ui.binding.TagButtonBinding
import app.resources3.ResourceIds2

class FilterGroupViewHolder(itemView: View) : BindingViewHolder<TagButtonBinding>(itemView) {

    private val expandLayout by lazy { binding.container }
    private val titleView by lazy { binding.label }
    private val tagsLayout by lazy { binding.flexLayout }
    private val moreLayout by lazy { binding.wrapper }
    private val selectAllButton by lazy { binding.tagButton }

    /**
     * This is null before bindFilter and after clearSubscriptions. In that state a tag tap only
     * unchecks the tapped tag.
     */
    private var toggleFilter: ToggleFilter? = null

    private fun addTagButton(
        category: Category
    ) {
        val tagButtonView =
            TagButtonView(
                Global.appContext()
            )
        tagButtonView.labelView?.text = category.name
        tagsLayout.addView(tagButtonView)
        tagButtonView.setOnClickListener { onTagClicked(category, tagButtonView, it) }
        // A new tag starts checked only when a filter is bound and already holds this category.
        val selected = toggleFilter.let {
            it != null && it.containsCategory(category)
        }
        setToggleChecked(tagButtonView, selected)
    }

    /**
     * getChildAt gives null for an out-of-range index, and the safe cast gives null for children
     * that are not TagButtonView. mapNotNull callers skip both cases.
     */
    private fun getTagAt(index: Int): TagButtonView? {
        return tagsLayout.getChildAt(index) as? TagButtonView
    }

    private fun findTagAt(index: Int): TagButtonView? {
        return tagsLayout.getChildAt(index) as? TagButtonView
    }

    /**
     * A null filter or a null sub-category list counts as nothing selected.
     */
    private fun hasAnySelected(): Boolean {
        return toggleFilter?.let { filter ->
            filter.subCategories?.toList()?.any { category ->
                filter.containsCategory(
                    category
                )
            }
        } ?: false
    }

    /**
     * On a single-select filter every tag is cleared before the toggle. For example, with A
     * selected, tapping B leaves only B, while tapping A again leaves nothing selected.
     */
    private fun onTagClicked(category: Category, tag: TagButtonView, view: View) {
        var selected = false
        toggleFilter?.let { filter ->
            // Read before deselectAll below clears the selection.
            val wasSelected = filter.containsCategory(category)
            // When isTotalSingleSelectable is set, the subscription made in bindFilter answers
            // this true value with deselectAll.
            filter.toggleChanged?.onNext(true)
            if (!filter.isMultiSelectable) {
                deselectAll()
            }
            if (wasSelected) {
                filter.removeCategory(category)
                selected = false
            } else {
                // If selectedCategories is null, nothing is recorded, yet the tag is still drawn
                // as checked.
                filter.selectedCategories?.add(category)
                selected = true
            }
            // Select-all is checked only when every sub-category is selected. A null list on
            // either side gives unchecked.
            selectAllButton.updateTagState(filter.subCategories?.let { subCategories ->
                filter.selectedCategories?.let { selectedCategories ->
                    selectedCategories.containsAll(
                        subCategories
                    )
                } ?: false
            } ?: false)


            // The group itself is dropped once none of its sub-categories is selected
            if (!hasAnySelected() && filter.containsCategory(filter)) {
                filter.removeCategory(filter)
            }
        }
        setToggleChecked(tag, selected)
    }

    private fun setToggleChecked(
        view: TagButtonView,
        checked: Boolean
    ) {
        view.updateTagState(checked)
    }

    /**
     * Empties the selection, including the filter itself, and unchecks every tag. The select-all
     * button is left unchanged.
     */
    private fun deselectAll() {
        toggleFilter?.let { filter ->
            filter.subCategories?.toList()?.forEach { category ->
                filter.removeCategory(category)
            }
            if (filter.containsCategory(filter)) {
                filter.removeCategory(filter)
            }
            0.until(tagsLayout.childCount).mapNotNull({ findTagAt(it) }).forEach { tag ->
                setToggleChecked(tag, false)
            }
        }
    }

    private fun onExpandClicked(view: View) {
        // Open or closed is decided from the tags' current visibility, not from the filter's
        // opened flag.
        setExpanded(tagsLayout.visibility != View.VISIBLE)
    }

    private fun setExpanded(opened: Boolean) {
        tagsLayout.visibility = if (opened) View.VISIBLE else View.GONE
        moreLayout.visibility = if (opened) View.VISIBLE else View.GONE
        // The state is stored on the filter, so the next bindFilter reopens the group the same
        // way.
        toggleFilter?.opened = opened
    }

    private fun onSelectAllClicked(filter: ToggleFilter, more: View) {
        // The button's current state decides the action: checked clears everything, unchecked adds
        // only the missing sub-categories. For example, with A, B and C and only A selected, B and
        // C are added, so nothing is added twice.
        if (selectAllButton.selected) {
            filter.subCategories?.toList()?.forEach { category ->
                filter.removeCategory(category)
            }
            if (filter.containsCategory(filter)) {
                filter.removeCategory(filter)
            }
        } else {
            filter.subCategories?.toList()?.filter { !filter.containsCategory(it) }
                ?.let { newCategories ->
                    filter.selectedCategories?.addAll(newCategories)
                }
        }
        // selectAllButton.selected still holds the old state here, so the tags take its inverse.
        // The button itself flips only on the next line.
        0.until(tagsLayout.childCount).mapNotNull({ getTagAt(it) }).forEach { tagButtonView ->
            setToggleChecked(tagButtonView, !selectAllButton.selected)
        }
        selectAllButton.updateTagState(!selectAllButton.selected)
    }

    fun bindFilter(data: ToggleFilter) {
        toggleFilter = data
        titleView.text = data.name
        // tagsLayout must be empty here; clearSubscriptions removes the previous tags. The group
        // is forced open when any sub-category is already selected.
        data.subCategories?.toList()?.forEach { category ->
            addTagButton(category)
            if (!data.opened && data.containsCategory(category)) {
                data.opened = true
            }
        }
        setExpanded(data.opened)
        expandLayout.setOnClickListener { onExpandClicked(it) }

        selectAllButton.labelView?.setText(R.string.select_all)
        selectAllButton.setOnClickListener { view ->
            onSelectAllClicked(
                data,
                view
            )
        }
        // containsAll over an empty sub-category list is true, so a group with no sub-categories
        // shows select-all as checked.
        val selected = data.subCategories?.let {
            data.selectedCategories?.containsAll(it) == true
        } ?: false
        selectAllButton.updateTagState(selected)

        // For example, a multi-select filter with two sub-categories shows the button, while one
        // sub-category or a single-select filter hides it.
        if (data.isMultiSelectable) {
            if ((data.subCategories?.size ?: 0) > 1) {
                selectAllButton.visibility = View.VISIBLE
            } else {
                selectAllButton.visibility = View.GONE
            }
        } else {
            selectAllButton.visibility = View.GONE
        }

        if (data.isTotalSingleSelectable) {
            // Every reported toggle change clears the current selection
            val subscription = data.toggleChanged.filter { it == true }.subscribe {
                deselectAll()
            }
            subscriptions.add(subscription)
            disposables?.add(subscription)
        }
    }

    override fun createBinding(itemView: View): TagButtonBinding {
        return TagButtonBinding.bind(itemView)
    }

    override fun bindItem(item: Model) {
        bindFilter(item as ToggleFilter)
    }

    /**
     * Resets every view and field that bindFilter set, so a reused holder starts from an empty,
     * collapsed group.
     */
    override fun clearSubscriptions() {
        super.clearSubscriptions()
        titleView.text = ""
        tagsLayout.removeAllViews()
        tagsLayout.visibility = View.GONE
        toggleFilter = null
        moreLayout.visibility = View.GONE
        selectAllButton.updateTagState(false)
    }
}

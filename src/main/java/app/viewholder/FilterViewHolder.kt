/*
 * Shows an expandable filter as a header followed by a layout of toggle tags, one per
 * sub-category. bindFilter stores the filter and appends a TagButtonView for each sub-category.
 * Clicking a tag flips that category's selection in the filter, and once no sub-category stays
 * selected, it also clears the filter's own selection. clearSubscriptions hides the header and
 * removes the tags, because bindFilter only adds them.
 */
package app.viewholder

import android.view.View
import androidx.core.view.isVisible
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.Category
import com.ixverel.beautyplastic.model.content.filter.ExpandFilter
import com.ixverel.beautyplastic.view.custom.TagButtonView
import com.ixverel.beautyplastic.view.viewholder.BindingViewHolder
import app.ui.binding.FlexTagsBinding2

class FilterViewHolder(itemView: View) : BindingViewHolder<FlexTagsBinding2>(itemView) {
    /**
     * These views are resolved lazily from the binding on first use.
     */
    private val container by lazy {
        itemView.findFilterContainer()
    }
    private val title by lazy {
        itemView.findTitle()
    }
    private val tagLayout by lazy {
        itemView.findTagLayout()
    }

    private var filter: ExpandFilter? = null

    private fun View.findFilterContainer() =
        binding.container

    private fun View.findTitle() =
        binding.label

    private fun View.findTagLayout() =
        binding.flexLayout

    override fun createBinding(itemView: View) =
        FlexTagsBinding2.bind(itemView)

    private fun setTagSelected(view: TagButtonView, selected: Boolean) {
        view.applySelected(selected)
    }

    private fun addTag(category: Category) {
        // Each bind creates a new tag with the context from Global, and its initial state comes
        // from the filter's selection for that category.
        val view = TagButtonView(Global.currentContext())
        view.labelView?.text = category.name
        tagLayout.addView(view)
        view.setOnClickListener {
            onTagClicked(category, view, it)
        }
        setTagSelected(view, filter?.isSelected(category) == true)
    }

    private fun onTagClicked(category: Category, view: TagButtonView, clickedView: View) {
        // Stays false when the category is deselected or no filter is bound, so the tag shows as
        // unselected.
        var selected = false
        filter?.apply {
            if (isSelected(category)) {
                deselect(category)
            } else {
                selectedCategories?.add(category)
                selected = true
            }

            // Deselect the parent filter once none of its sub-categories is selected.
            if (!hasSelectedSubCategory())
                if (isSelected(this))
                    deselect(this)
        }
        setTagSelected(view, selected)
    }

    /**
     * True only when a filter is bound and at least one of its sub-categories is selected; false
     * for a null or empty list.
     */
    private fun hasSelectedSubCategory() =
        filter?.subCategories?.toList()?.any {
            filter?.isSelected(it) == true
        } == true

    override fun clearSubscriptions() {
        super.clearSubscriptions()
        container.isVisible = false
        title.text = ""
        // Removing the tags here matters because bindFilter appends tags without clearing the
        // layout.
        tagLayout.removeAllViews()
        filter = null
    }

    override fun bindItem(model: Model) {
        bindFilter(model as ExpandFilter)
    }

    fun bindFilter(data: ExpandFilter) {
        filter = data
        container.visibility = data.headerVisibility
        title.text = data.name
        // Adds one tag per sub-category, in list order; nothing is added when the list is null.
        data.subCategories?.toList()?.forEach(::addTag)
    }
}

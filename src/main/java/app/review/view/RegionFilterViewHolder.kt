/*
 * Shows a RegionFilter as a row of toggle tags plus an "all" button, and writes each toggle
 * straight into the filter's selectedRegions. bindFilter stores the filter, adds one tag per
 * region except the all entry, and checks the all button when every taggable region is selected.
 * clearSubscriptions has to run before a rebind, because tags are only ever appended. The all
 * button and the tags keep each other in step: unselecting a tag unchecks all, and toggling all
 * checks or clears every tag at once.
 */
package app.review.view

import com.ixverel.beautyplastic.R

import android.view.View
import app.resources3.ResourceIds2
import app.ui.binding.TagFlexBinding
import com.google.android.flexbox.FlexboxLayout
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.Category
import com.ixverel.beautyplastic.model.content.filter.RegionFilter
import com.ixverel.beautyplastic.view.custom.TagButtonView
import com.ixverel.beautyplastic.view.viewholder.BindingViewHolder

class RegionFilterViewHolder(itemView: View) : BindingViewHolder<TagFlexBinding>(itemView) {
    private var regionFilter: RegionFilter? = null
    private val allButton: TagButtonView by lazy { findAllButton() }
    private val tagContainer: FlexboxLayout by lazy { findTagContainer() }

    /**
     * The all button's label is set once per holder, not on each bind.
     */
    init {
        allButton.labelView?.setText(R.string.region_all_label)
    }

    private fun findAllButton(): TagButtonView =
        binding.tagButton

    private fun findTagContainer(): FlexboxLayout =
        binding.tagLayout

    /**
     * Children that are not TagButtonView become null and are dropped by the mapNotNull callers.
     */
    private fun findTagButtonAt(i: Int): TagButtonView? =
        tagContainer.getChildAt(i) as? TagButtonView

    private fun getTagButtonAt(index: Int): TagButtonView? =
        tagContainer.getChildAt(index) as? TagButtonView


    /**
     * Counts as all selected when the selection holds at least one fewer entry than regions. For
     * example, 5 regions with 4 selected gives 4 >= 4, which is true. A null filter or null
     * selection list always yields false, since Int.MIN_VALUE is never at least -1.
     */
    private fun isAllSelected(Regionfilter: RegionFilter?): Boolean {
        // regions also hold the "all" entry, which never gets a tag of its own
        val selectSize = Regionfilter?.selectedRegions?.size ?: Int.MIN_VALUE
        val regionSize = Regionfilter?.regions?.size ?: 0
        return selectSize >= regionSize - 1
    }

    private fun setTagChecked(view: TagButtonView, checked: Boolean) {
        view.applySelected(checked)
    }

    /**
     * Runs after bindFilter has stored regionFilter, so the tag's first check state reads the
     * current filter.
     */
    private fun addRegionTag(category: Category) {
        if (category.id == RegionFilter.REGION_ALL_ID) return
        val tagView = TagButtonView(Global.newImageLoader())
        tagView.labelView?.text = category.name
        tagView.setOnClickListener { onTagClicked(category, tagView, it) }
        tagContainer.addView(tagView)
        setTagChecked(tagView, regionFilter?.isSelected(category) == true)
    }

    /**
     * Deselecting any tag unchecks the all button outright. Selecting adds the category and checks
     * all only when this completes the set.
     */
    private fun onTagClicked(category: Category, view: TagButtonView, clickedView: View) {
        val selected = regionFilter
        if (selected != null && selected.isSelected(category)) {
            regionFilter?.deselect(category)
            setTagChecked(allButton, false)
            setTagChecked(view, false)

        } else {
            regionFilter?.selectedRegions?.add(category)
            if (isAllSelected(regionFilter))
                setTagChecked(allButton, true)

            setTagChecked(view, true)
        }
    }

    /**
     * Decides from the filter, not the button. If everything is selected, it clears the selection
     * and unchecks every tag. Otherwise it adds each unselected region other than the all entry
     * and checks every tag. The all button flips to the opposite of the state read first.
     */
    private fun onAllButtonClicked(Regionfilter: RegionFilter, view: View) {
        val isAllSelected = isAllSelected(Regionfilter)
        setTagChecked(allButton, !isAllSelected)
        if (isAllSelected) {
            Regionfilter.selectedRegions?.clear()
            val tags = (0..<tagContainer.childCount).mapNotNull {
                findTagButtonAt(
                    it
                )
            }
            tags.forEach {
                setTagChecked(it, false)
            }
        } else {
            Regionfilter.regions?.filter {
                !Regionfilter.isSelected(it) && it.id != RegionFilter.REGION_ALL_ID
            }?.let { Regionfilter.selectedRegions?.addAll(it) }
            val tags = (0..<tagContainer.childCount).mapNotNull {
                getTagButtonAt(
                    it
                )
            }
            tags.forEach {
                setTagChecked(it, true)
            }
        }
    }

    override fun createBinding(itemView: View): TagFlexBinding =
        TagFlexBinding.bind(itemView)


    /**
     * Unchecks all and removes the tags so the next bindFilter starts from an empty container.
     */
    override fun clearSubscriptions() {
        allButton.applySelected(false)
        tagContainer.removeAllViews()
    }

    override fun bindItem(model: Model) {
        bindFilter(model as RegionFilter)
    }

    /**
     * regionFilter must be set before the tags are added, since addRegionTag reads it. The all
     * button is only ever checked here; unchecking it on rebind relies on clearSubscriptions.
     */
    fun bindFilter(data: RegionFilter) {
        regionFilter = data
        data.regions?.let { list ->
            list.forEach {
                addRegionTag(it)
            }
        }
        if (isAllSelected(Regionfilter = data))
            setTagChecked(allButton, true)

        allButton.setOnClickListener { onAllButtonClicked(data, it) }
    }
}

/*
 * Renders either a RegionFilter or a ReviewFilter as a collapsible section of toggle tags, chosen
 * by the model's type in bind2. Only the filter matching the model is stored, and tag clicks
 * change that filter's selection directly. For a ReviewFilter, the section also has a select-all
 * button and a sub-select button for the filter's own category. These are kept in step with the
 * sub category tags: select-all is checked when every sub category is selected, and sub-select is
 * enabled only while at least one is. Tags are appended on each bind, so clearSubscriptions resets
 * the views and both filters between binds.
 */
package app.review.view

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.isGone
import androidx.core.view.isVisible
import app.resources3.ResourceIds
import app.resources3.ResourceIds2
import com.google.android.flexbox.FlexboxLayout
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.Category
import com.ixverel.beautyplastic.model.content.filter.RegionFilter
import com.ixverel.beautyplastic.model.content.filter.ReviewFilter
import com.ixverel.beautyplastic.view.custom.TagButtonView
import com.ixverel.beautyplastic.view.viewholder.BaseViewHolder

class ReviewFilterViewHolder(itemView: View) : BaseViewHolder(itemView) {
    /**
     * Views are looked up by id on first use and kept for the holder's lifetime.
     */
    private val toggleView: View by lazy { findToggleView(itemView) }
    private val title: TextView by lazy { findTitleView(itemView) }
    private val tagContainer: FlexboxLayout by lazy { findTagContainer(itemView) }
    private val contentLayout: LinearLayout by lazy { findContentLayout(itemView) }
    private val selectAllButton: TagButtonView by lazy { findSelectAllButton(itemView) }
    private val subSelectButton: TagButtonView by lazy { findSubSelectButton(itemView) }


    private var regionFilter: RegionFilter? = null
    private var reviewFilter: ReviewFilter? = null

    private fun findTagContainer(view: View): FlexboxLayout =
        view.findViewById(ResourceIds.tagLayout)

    private fun findContentLayout(view: View): LinearLayout =
        view.findViewById(ResourceIds.contentLayout)

    private fun findToggleView(view: View): View =
        view.findViewById(ResourceIds.toggleArea)

    private fun findSelectAllButton(view: View): TagButtonView =
        view.findViewById(ResourceIds.selectAllButton)

    private fun findTitleView(view: View): TextView =
        view.findViewById(ResourceIds.title)

    private fun findSubSelectButton(view: View): TagButtonView =
        view.findViewById(ResourceIds.subSelectButton)

    private fun getTagButtonAt(index: Int): TagButtonView? =
        tagContainer.getChildAt(index) as? TagButtonView

    /**
     * The opened flag is written back only to a ReviewFilter, so its expanded state survives
     * rebinding; a RegionFilter keeps no such flag.
     */
    private fun setOpened(open: Boolean) {
        tagContainer.isVisible = open
        contentLayout.isVisible = open
        reviewFilter?.opened = open
    }

    private fun setTagChecked(view: TagButtonView, boolean: Boolean) {
        view.updateTagState(boolean)
    }

    /**
     * Toggles from the tag container's current visibility, not from any stored flag.
     */
    private fun onToggleClick(view: View) {
        setOpened(!tagContainer.isVisible)
    }

    /**
     * Returns true at the first non-null sub category the filter reports as selected. It returns
     * false with no filter or no sub categories.
     */
    private fun hasSelectedSub(): Boolean {
        reviewFilter?.subCategories?.filterNotNull()?.let { subCategories ->
            subCategories.forEach { subCategory ->
                if (reviewFilter?.isSelected3(subCategory) == true) return true
            }
        }
        return false
    }

    /**
     * selectAllButton.selected is read before the button is flipped at the end, so both branches
     * and the tag loop act on the old state. When it was checked, every sub category and the
     * filter's own category are deselected; otherwise the unselected sub categories are added. For
     * example, with the old state checked, the tags end unchecked, select-all ends unchecked and
     * sub-select ends disabled.
     */
    private fun onSelectAllClicked(model: Model, view: View) {

        if (selectAllButton.selected) {
            (model as ReviewFilter).let { filter ->
                filter.subCategories.filterNotNull().forEach {
                    filter.deselect(it)
                }
                (model as Category).let { category ->
                    if (filter.isSelected3(category)) {
                        filter.deselect(category)
                        subSelectButton.updateTagState(false)
                    }
                }
            }
        } else {
            (model as ReviewFilter).let {
                it.selectedCategories?.addAll(it.subCategories.filterNotNull().filter { subCategory -> !it.isSelected3(subCategory) })
            }

        }
        (0 until tagContainer.childCount).mapNotNull { getTagButtonAt(it) }.forEach {
            // Tags take the opposite of the old select-all state, matching the selection just
            // made.
            setTagChecked(it, !selectAllButton.selected)
        }
        selectAllButton.updateTagState(!selectAllButton.selected)
        // Sub-select ends enabled only when select-all ends checked.
        subSelectButton.setEnable(selectAllButton.selected)
    }

    /**
     * Toggles the filter's own category in selectedCategories and mirrors it on the sub-select
     * button; the tags and select-all are left as they are.
     */
    private fun onSubSelectClicked(model: Model, view: View) {
        (model as ReviewFilter).let { filter ->
            (model as Category).let { subcategory ->
                if (filter.isSelected3(subcategory)) {
                    filter.deselect(subcategory)
                    subSelectButton.updateTagState(false)
                } else {
                    filter.selectedCategories?.add(subcategory)
                    subSelectButton.updateTagState(true)
                }
            }

        }
    }

    /**
     * The check state comes from whichever filter is set, and when reviewFilter is set its answer
     * wins.
     */
    private fun addCategoryTag(category: Category) {
        val buttonView = TagButtonView(Global.newImageLoader())
        buttonView.labelView?.setText(category.name)
        tagContainer.addView(buttonView)
        buttonView.setOnClickListener { onTagClicked(category, buttonView, it) }
        var boolean = regionFilter?.isSelected(category) == true
        boolean = reviewFilter?.isSelected3(category) ?: boolean
        setTagChecked(buttonView, boolean)
    }

    /**
     * Updates whichever filter is set and checks the tag to match. With neither filter set, the
     * tag ends unchecked.
     */
    private fun onTagClicked(category: Category, view: TagButtonView, view1: View) {
        var boolean = false
        regionFilter?.let {
            if (!it.isSelected(category)) {
                it.selectedRegions?.add(category)
                boolean = true
            } else {
                it.deselect(category)

            }
        }
        reviewFilter?.let {
            if (it.isSelected3(category)) {
                it.deselect(category)
                boolean = false
            }else{
                it.selectedCategories?.add(category)
                boolean = true
            }
            // Select-all is checked only when selectedCategories holds every entry of
            // subCategories.
            val allChecked = it.selectedCategories?.containsAll(it.subCategories) == true
            selectAllButton.updateTagState(allChecked)
            subSelectButton.setEnable(hasSelectedSub())
            // the filter is a category itself and stays selected only while a sub category is
            if (!hasSelectedSub()) {
                it.let {
                    if (it.isSelected3(it)) {
                        it.deselect(it)
                        subSelectButton.updateTagState(false)
                    }
                }
            }
        }
        setTagChecked(view, boolean)
    }

    /**
     * A model that is neither filter type binds nothing.
     */
    override fun bind2(model: Model) {
        if (model is RegionFilter) {
            regionFilter = model
            title.text = model.name
            var open = false
            // The region section starts open when any region is already selected.
            model.regions?.forEach {
                addCategoryTag(it)
                if (model.selectedRegions?.contains(it) == true) {
                    open = true
                }
            }
            setOpened(open)
            toggleView.setOnClickListener { onToggleClick(it) }
        } else if (model is ReviewFilter) {
            reviewFilter = model
            title.text = model.name
            model.subCategories.filterNotNull().forEach {
                addCategoryTag(it)
                // opened is only ever forced on here, never off, so a section the user opened
                // stays open on rebind.
                if (!model.opened && model.isSelected3(it)) {
                    model.opened = true
                }
            }
            setOpened(model.opened)
            toggleView.setOnClickListener { onExpandClick(it) }
            selectAllButton.labelView?.setText(ResourceIds2.selectAllLabel)
            subSelectButton.labelView?.text =
                model.name + " " + Global.newImageLoader().getString(ResourceIds2.subSelectSuffix)
            selectAllButton.setOnClickListener{onSelectAllClicked(model, it)}
            subSelectButton.setOnClickListener { onSubSelectClicked(model, it) }

            val selected = model.selectedCategories?.containsAll(model.subCategories) == true
            selectAllButton.updateTagState(selected)
            subSelectButton.setEnable(hasSelectedSub())
            // The sub-select check state is restored only when some sub category is selected;
            // otherwise the button keeps the state it already had.
            if (hasSelectedSub()) {
                subSelectButton.updateTagState(model.isSelected3(model))
            }
        }
    }

    /**
     * Removing the tags keeps the next bind from duplicating them, and nulling both filters stops
     * either one from carrying over into the next model.
     */
    override fun clearSubscriptions() {
        super.clearSubscriptions()
        title.setText("")
        tagContainer.removeAllViews()
        tagContainer.isGone = true
        regionFilter = null
        reviewFilter = null
        contentLayout.isGone = true
        selectAllButton.updateTagState(false)
        subSelectButton.updateTagState(false)
        subSelectButton.setEnable(false)
        subSelectButton.labelView?.setText("")
    }

    /**
     * Same toggle as onToggleClick, used for the ReviewFilter case.
     */
    private fun onExpandClick(view: View) {
        setOpened(!tagContainer.isVisible)
    }
}

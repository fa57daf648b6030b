/*
 * Shows a region or review filter model as a collapsible row of tag buttons, one per subcategory,
 * and keeps each button's selection in step with the model's selected lists. bindData stores the
 * model, builds the tags through addTagToFlexBox and wires the header, "all" and re-surgery
 * listeners. Each tag click changes the filter's selection and, for a review filter, works out
 * again the state of the "all" and re-surgery buttons. clearSubscriptions empties the views and
 * nulls both filter references, so a recycled holder starts blank before the next bind.
 */
package com.ixverel.beautyplastic.view.viewholder.review

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.google.android.flexbox.FlexboxLayout
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.Category
import com.ixverel.beautyplastic.model.content.filter.RegionFilter
import com.ixverel.beautyplastic.model.content.filter.ReviewFilter
import com.ixverel.beautyplastic.view.custom.TagButtonView
import com.ixverel.beautyplastic.view.viewholder.ModelViewHolder

class FilterCellViewHolder(itemView: View) : ModelViewHolder(itemView) {

    private val header: View by lazy {
        itemView.findViewById<View>(R.id.header)
    }
    private val title: TextView by lazy {
        itemView.findViewById<TextView>(R.id.title)
    }
    /**
     * Holds only the subcategory tag buttons; the "all" listener walks its children to restyle
     * them together.
     */
    internal val flexBoxLayout: FlexboxLayout by lazy {
        itemView.findViewById<FlexboxLayout>(R.id.flexbox)
    }
    private val allBox: LinearLayout by lazy {
        itemView.findViewById<LinearLayout>(R.id.all_category_box)
    }
    private val allButton: TagButtonView by lazy {
        itemView.findViewById<TagButtonView>(R.id.all_category_button)
    }
    private val reSurgeryButton: TagButtonView by lazy {
        itemView.findViewById<TagButtonView>(R.id.re_surgery_button)
    }

    /**
     * Each bindData branch sets one of these two fields; the tag listener checks both, so
     * whichever is non-null drives the click.
     */
    private var regionFilter: RegionFilter? = null
    private var reviewFilter: ReviewFilter? = null

    /**
     * Resets every view bindData touches, including removing the tags, so a rebind never adds to
     * tags from a previous model.
     */
    override fun clearSubscriptions() {
        super.clearSubscriptions()
        title.text = ""
        flexBoxLayout.removeAllViews()
        flexBoxLayout.visibility = View.GONE
        regionFilter = null
        reviewFilter = null
        allBox.visibility = View.GONE
        allButton.applySelected(false)
        reSurgeryButton.setEnable(false)
        reSurgeryButton.labelView?.text = ""
    }

    /**
     * True when at least one non-null subcategory of the review filter is selected; false when
     * there is no review filter or no subcategories.
     */
    private fun checkSomeCategorySelected(): Boolean {
        return reviewFilter?.subCategories?.filterNotNull()?.any { item ->
            reviewFilter?.isSelected(item) == true
        } ?: false
    }

    private fun addTagToFlexBox(category: Category) {
        val tagButton = TagButtonView(Global.appContext)
        tagButton.labelView?.text = category.name
        flexBoxLayout.addView(tagButton)

        tagButton.setOnClickListener {
            // Stays false when neither filter is set, so the tag is shown unselected.
            var toggleOn = false
            regionFilter?.apply {
                if (!isSelected(category)) {
                    selectedRegions?.add(category)
                    toggleOn = true
                } else {
                    deselect(category)
                    toggleOn = false
                }
            }

            reviewFilter?.apply {
                if (!isSelected(category)) {
                    selectedCategories?.add(category)
                    toggleOn = true
                } else {
                    deselect(category)
                    toggleOn = false
                }

                // The "all" button lights only when every subcategory is in selectedCategories,
                // e.g. clicking the last of three unselected tags turns it on.
                allButton.applySelected(
                    selectedCategories?.containsAll(
                        subCategories
                    ) ?: false
                )

                // 하위 항목이 하나라도 선택되어 있으면 재성형 선택 활성화
                reSurgeryButton.setEnable(checkSomeCategorySelected())

                // 하위 항목이 모두 해제되면 재성형도 해제됨
                if (!checkSomeCategorySelected()) {
                    // The filter object itself sits in its own selection as the re-surgery entry,
                    // so it is removed once no subcategory remains selected.
                    if (reviewFilter?.isSelected(reviewFilter!!) == true) {
                        reviewFilter?.deselect(reviewFilter!!)
                        reSurgeryButton.applySelected(false)
                    }
                }
            }

            toggleButton(tagButton, toggleOn)

        }

        // Initial state comes from the model; a review filter's answer replaces the region
        // filter's.
        var toggleOn = regionFilter?.isSelected(category) ?: false
        reviewFilter?.apply { toggleOn = isSelected(category) }

        toggleButton(tagButton, toggleOn)
    }

    /**
     * Collapsing also records the state on a review filter, so the next bind restores it.
     */
    private fun toggle(opened: Boolean) {
        flexBoxLayout.visibility = if (opened) View.VISIBLE else View.GONE
        allBox.visibility = if (opened) View.VISIBLE else View.GONE
        reviewFilter?.opened = opened
    }

    private fun toggleButton(button: TagButtonView, on: Boolean) {
        button.applySelected(on)
    }

    override fun bindData(data: Model?) {
        when (data) {
            is RegionFilter -> {
                regionFilter = data
                title.text = data.name
                // The region row starts expanded if any of its regions is already selected.
                var opened = false
                data.regions?.forEach { subcategory ->
                    addTagToFlexBox(subcategory)
                    if (data.selectedRegions?.contains(subcategory) == true) {
                        opened = true
                    }
                }
                toggle(opened)
                header.setOnClickListener {
                    toggle(flexBoxLayout.visibility != View.VISIBLE)
                }
            }
            is ReviewFilter -> {
                reviewFilter = data
                title.text = data.name

                data.subCategories.filterNotNull().forEach { subcategory ->
                    addTagToFlexBox(subcategory)
                    // opened is kept on the model and only ever set true here, so a filter with a
                    // selected subcategory stays expanded across rebinds.
                    if (!data.opened && data.isSelected(subcategory)) {
                        data.opened = true
                    }
                }

                toggle(data.opened)

                header.setOnClickListener {
                    toggle(flexBoxLayout.visibility != View.VISIBLE)
                }

                // 모두 작업
                allButton.labelView?.setText(R.string.cate_all)

                // 재성형 작업
                reSurgeryButton.labelView?.text =
                    "${data.name} ${Global.appContext.getString(R.string.re_surgery)}"

                // Acts on the state before the click: if "all" was selected it clears every
                // subcategory and the re-surgery entry, otherwise it adds only the missing ones,
                // e.g. one of three selected adds the other two.
                allButton.setOnClickListener {
                    data.apply {
                        if (allButton.selected) {
                            subCategories.filterNotNull().forEach { category ->
                                deselect(category)
                            }

                            // 재성형 해제
                            if (isSelected(data)) {
                                deselect(data)
                                reSurgeryButton.applySelected(false)
                            }

                        } else {
                            selectedCategories?.addAll(subCategories.filterNotNull()
                                .filter { category -> !isSelected(category) })
                        }
                    }

                    // 서브 카테고리 버튼 토글
                    (0 until flexBoxLayout.childCount).asSequence()
                        .map { i -> flexBoxLayout.getChildAt(i) as? TagButtonView }
                        .filterNotNull()
                        .forEach { view -> toggleButton(view, !allButton.selected) }

                    // This must come after the children are toggled, because they read
                    // !allButton.selected as the new state.
                    allButton.applySelected(!allButton.selected)

                    // 재성형 버튼. 모두 선택한 상태면 재성형 선택 가능
                    reSurgeryButton.setEnable(allButton.selected)
                }


                // Re-surgery toggles the filter object itself in selectedCategories, independently
                // of the subcategories.
                reSurgeryButton.setOnClickListener {
                    data.apply {
                        if (isSelected(data)) {
                            deselect(data)
                            reSurgeryButton.applySelected(false)

                        } else {
                            selectedCategories?.add(data)
                            reSurgeryButton.applySelected(true)
                        }
                    }
                }

                // Gives the "all" button its starting state from the model, using the same
                // containsAll rule as a tag click.
                val isAllSubCategorySelected =
                    data.selectedCategories?.containsAll(data.subCategories)
                        ?: false

                // 모두 버튼에서 초기 토글 결정
                allButton.applySelected(isAllSubCategorySelected)

                // 재성형 버튼 활성여부
                reSurgeryButton.setEnable(checkSomeCategorySelected())
                // The re-surgery selection is shown from the model only while the button is
                // enabled, that is while some subcategory is selected.
                if (checkSomeCategorySelected()) {
                    // 활성 버튼에서 초기 선택 여부 결정
                    reSurgeryButton.applySelected(data.isSelected(data))
                }
            }
        }
    }
}

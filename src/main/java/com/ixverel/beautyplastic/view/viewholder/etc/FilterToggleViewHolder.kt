/*
 * A recycler item that shows one toggle filter as a collapsible header with a tag button for each
 * subcategory and an optional "all" button. bindByModel stores the filter, builds the tag buttons,
 * opens the panel when any subcategory is already selected, and wires the click handlers. These
 * handlers edit the filter's selectedCategories directly and then repaint the buttons to match.
 * For total-single-selectable filters, a true on toggleChanged clears this filter's selection, and
 * clearSubscriptions resets the views so a recycled holder starts blank.
 */
package com.ixverel.beautyplastic.view.viewholder.etc

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.google.android.flexbox.FlexboxLayout
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.databinding.ViewholderFilterToggleBinding
import com.ixverel.beautyplastic.model.content.Category
import com.ixverel.beautyplastic.model.content.filter.ToggleFilter
import com.ixverel.beautyplastic.view.custom.TagButtonView
import com.ixverel.beautyplastic.view.viewholder.ModelBindingViewHolder

class FilterToggleViewHolder(itemView: View
): ModelBindingViewHolder<ViewholderFilterToggleBinding, ToggleFilter>(itemView) {

    /**
     * Set in bindByModel and nulled in clearSubscriptions, so tag click handlers that run after a
     * clear change nothing.
     */
    private var toggleFilter: ToggleFilter? = null

    private val header by lazy { binding.header }
    private val title by lazy { binding.title }
    private val flexBoxLayout by lazy { binding.flexbox }
    private val allBox by lazy { binding.allCategoryBox }
    private val allButton by lazy { binding.allCategoryButton }

    override fun createBinding(
        itemView: View
    ): ViewholderFilterToggleBinding = ViewholderFilterToggleBinding.bind(itemView)

    /**
     * Undoes everything bindByModel adds: the tag buttons, the text, the visibility and the "all"
     * state.
     */
    override fun clearSubscriptions() {
        super.clearSubscriptions()
        title?.text = ""
        flexBoxLayout?.removeAllViews()
        flexBoxLayout?.visibility = View.GONE
        toggleFilter = null
        allBox?.visibility = View.GONE
        allButton.applySelected(false)
    }

    override fun bindByModel(data: ToggleFilter) {
        toggleFilter = data
        title?.text = data.name
        // A filter that is not yet opened becomes opened as soon as any of its subcategories is
        // already selected, so saved choices are visible on bind.
        data.subCategories?.filterNotNull()?.forEach {
            addTagToFlexBox(it)
            if (!data.opened && data.containsCategory(it)) {
                data.opened = true
            }
        }
        toggle(data.opened)
        header?.setOnClickListener {
            toggle(flexBoxLayout?.visibility != View.VISIBLE)
        }
        allButton.labelView?.setText(R.string.cate_all)
        allButton.setOnClickListener {
            // selected still holds the state from before this tap: on means clear everything, off
            // means select everything.
            if (allButton.selected) {
                data.run {
                    this.subCategories?.filterNotNull()?.forEach {
                        removeCategory(it)
                    }
                    if (containsCategory(this)) {
                        removeCategory(this)
                    }
                }
            } else {
                data.run {
                    // 이미 추가되어진 것은 충돌 방지를 위해 배제한다.
                    this.subCategories?.filterNotNull()?.filterNot {
                        containsCategory(it)
                    }?.apply notSelected@{
                        // 전부 추가한다.
                        data.selectedCategories?.apply {
                            addAll(this@notSelected)
                        }
                    }
                }
            }
            // Each tag is set to the opposite of the old "all" state, and then the "all" button
            // itself flips, so tags and "all" end up matching.
            flexBoxLayout?.let { flexBox ->
                (0 until flexBox.childCount).mapNotNull {
                    flexBox.getChildAt(it) as? TagButtonView
                }.forEach { blankSpot ->
                    toggleButton(blankSpot, !allButton.selected)
                }
                allButton.applySelected(!allButton.selected)
            }
        }
        // Selected only when selectedCategories holds every subcategory; a null list of either
        // kind leaves it off.
        allButton.applySelected(data.subCategories?.toList()?.run {
            data.selectedCategories?.containsAll(this) == true
        } ?: false)
        // A null subCategories counts as size 0, so "all" appears only for multi-selectable
        // filters with at least two subcategories.
        if (data.isMultiSelectable && data.subCategories?.size.run { this?: 0} > 1) {
            allButton.visibility = View.VISIBLE
        } else {
            allButton.visibility = View.GONE
        }
        if (data.isTotalSingleSelectable) {
            // Only true emissions clear the selection. The subscription goes into both
            // subscriptions and detachDisposable.
            data.toggleChanged.filter {isOn->
                isOn
            }.subscribe {
                toggleOffAll()
            }.run {
                subscriptions.add(this)
                detachDisposable?.add(this)
            }
        }
    }


    /**
     * Builds one tag button per category and sets its first state from whether the filter already
     * contains that category.
     */
    private fun addTagToFlexBox(category: Category) {
        val blankSpot = TagButtonView(Global.appContext)
        blankSpot.labelView?.text = category.name
        flexBoxLayout?.addView(blankSpot)
        blankSpot.setOnClickListener {
            // Stays false when toggleFilter is null, so the button is shown deselected.
            var isAddType = false
            toggleFilter?.run {
                // Read before anything below clears the selection.
                val wasSelected = containsCategory(category)
                toggleChanged?.onNext(true)
                // 다른 토글들이 전부 꺼진 상태를 유지한다.
                if (!isMultiSelectable) {
                    toggleOffAll()
                }
                // 추가, 삭제를 판단한다.
                if (wasSelected) {
                    if (containsCategory(category)) {
                        removeCategory(category)
                    }
                    isAddType = false
                } else {
                    selectedCategories?.add(category)
                    isAddType = true
                }
                // 전체 버튼의 상태를 옳게 바꾼다.
                allButton.applySelected(subCategories?.run {
                    selectedCategories?.containsAll(toList()) == true
                }?: false)
                // 만약 카테고리들 중 선택된 것이 하나도 없다면 전체 선택으로 처리한다.
                if (!checkSomeCategorySelected()) {
                    // Here this is the filter itself, so when no subcategory is left, the filter's
                    // own entry is also taken out of the selection.
                    this.apply {
                        if (toggleFilter?.containsCategory(this).run { this ?: false }) {
                            toggleFilter?.removeCategory(this)
                        }
                    }
                }

            }
            toggleButton(blankSpot, isAddType)
        }
        toggleFilter?.containsCategory(category).run {
            toggleButton(blankSpot, this ?: false)
        }
    }

    /**
     * Stops at the first selected subcategory; a null or empty list gives false.
     */
    private fun checkSomeCategorySelected() : Boolean {
        toggleFilter?.subCategories?.filterNotNull()?.forEach {
            if (toggleFilter?.containsCategory(it) == true) {
                return true
            }
        }
        return false
    }

    /**
     * Shows or hides the tag area and the "all" row together, and writes the state back to the
     * model so it lasts through rebinding.
     */
    private fun toggle(opened: Boolean) {
        flexBoxLayout?.visibility = if (opened) View.VISIBLE else View.GONE
        allBox?.visibility = if (opened) View.VISIBLE else View.GONE
        toggleFilter?.opened = opened
    }

    private fun toggleButton(
        button: TagButtonView,
        on: Boolean
    ) {
        button.applySelected(on)
    }

    /**
     * Clears every subcategory and the filter's own entry, then deselects each tag button; the
     * "all" button is not changed here.
     */
    private fun toggleOffAll() {
        // 다른 토글들이 전부 꺼진 상태를 유지한다.
        toggleFilter?.run {
            subCategories?.filterNotNull()?.forEach {
                removeCategory(it)
            }
            if (containsCategory(this)) {
                removeCategory(this)
            }
            flexBoxLayout?.let { flexBox ->
                (0 until flexBox.childCount).mapNotNull {
                    flexBox.getChildAt(it) as? TagButtonView
                }.forEach { blankSpot ->
                    toggleButton(blankSpot, false)
                }
            }
       }
    }
}

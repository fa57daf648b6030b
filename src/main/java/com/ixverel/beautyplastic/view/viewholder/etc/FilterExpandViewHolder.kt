/*
 * Shows an ExpandFilter as a header, a title and a flexbox holding one tag button for each
 * non-null sub-category. bindByModel stores the filter and builds the tags. Each tap toggles that
 * category in the filter's selection and restyles the button. clearSubscriptions empties the views
 * and drops the filter, so a recycled holder starts blank.
 */
package com.ixverel.beautyplastic.view.viewholder.etc

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.google.android.flexbox.FlexboxLayout
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.databinding.ViewholderFilterExpandBinding
import com.ixverel.beautyplastic.model.content.Category
import com.ixverel.beautyplastic.model.content.filter.ExpandFilter
import com.ixverel.beautyplastic.view.custom.TagButtonView
import com.ixverel.beautyplastic.view.viewholder.ModelBindingViewHolder

class FilterExpandViewHolder(itemView: View) :
    ModelBindingViewHolder<ViewholderFilterExpandBinding, ExpandFilter>(itemView) {

    private val header: LinearLayout by lazy { binding.header }
    private val title: TextView by lazy { binding.title }
    private val flexBoxLayout: FlexboxLayout by lazy { binding.flexbox }
    /**
     * Click listeners read this field, so taps act on whichever model is currently bound. When it
     * is null, a tap only renders the tag as unselected.
     */
    private var expandFilter: ExpandFilter? = null

    private fun addTagToFlexBox(category: Category) {
        val tagView = TagButtonView(Global.appContext).apply {
            labelView?.text = category.name
        }
        flexBoxLayout.addView(tagView)

        tagView.setOnClickListener {
            // 카테고리 클릭했을 때 추가시키거나 추가 시키지 않거나
            var isSelect = false
            expandFilter?.let { filter ->
                if (filter.isSelected(category)) {
                    expandFilter?.deselect(category)
                } else {
                    // This branch runs only when the category is not yet selected, so the add does
                    // not create a duplicate entry.
                    expandFilter?.selectedCategories?.add(category)
                    isSelect = true
                }

                // some 함수는 리스트에 해당하는 값이 하나라도 있으면 true 리턴함.
                // 즉 전체에 대한 선택이 아닌 하나의 값이라고 선택됐으면 true 를 리턴함.
                if (!checkSomeCategorySelected() && filter.isSelected(filter)) {
                    // 전체에 대한 선택인 경우 하나의 항목만 제거시켜야 하기 때문에 그냥 지우면 안되고
                    // 선택한 전체에 해당하는 항목만 지워줌.
                    filter.deselect(filter)
                }
            }

            // isSelect is true only when this tap added the category. A deselect, or a tap with no
            // bound filter, therefore shows the tag as unselected.
            toggleButton(tagView, isSelect)
        }
        // The initial style follows the existing selection, so rebinding restores the highlighted
        // tags.
        toggleButton(tagView, expandFilter?.isSelected(category) ?: false)
    }

    /**
     * Returns false when the filter or its list is null, or when the list is empty.
     */
    private fun checkSomeCategorySelected() = expandFilter?.subCategories?.filterNotNull()?.any { expandFilter?.isSelected(it) ?: false } ?: false

    private fun toggleButton(button: TagButtonView, isSelect: Boolean) {
        button.applySelected(isSelect)
    }

    override fun clearSubscriptions() {
        super.clearSubscriptions()
        header.visibility = View.GONE
        title.text = ""
        // bindByModel only appends tags, so without this removal a rebind would show duplicate
        // tags.
        flexBoxLayout.removeAllViews()
        expandFilter = null
    }

    override fun bindByModel(data: ExpandFilter) {
        expandFilter = data
        header.visibility = data.headerVisibility
        title.text = data.name
        data.subCategories?.filterNotNull()?.forEach { addTagToFlexBox(it) } // subCategories 리스트들을 flexbox 레이아웃에 붙힘.
    }

    override fun createBinding(itemView: View): ViewholderFilterExpandBinding = ViewholderFilterExpandBinding.bind(itemView)
}

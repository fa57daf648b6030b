/*
 * Renders a three-level category filter: the top category's name toggles a container of
 * second-level rows, and each row's name toggles a group of third-level tag chips. bindByModel
 * fills the name and calls createSubCategories, which builds each row through
 * createSubCategoryView, which in turn builds chips with createSubCategoryTagView and wires their
 * clicks with bindSubCategoryTagView. Expanded or collapsed state is kept in each model's
 * isTabSelected, so a rebind restores it, while chip selection lives in the third-level model's
 * isSelected. clearSubscriptions empties the row container so the next bind starts from nothing.
 */
package com.ixverel.beautyplastic.view.viewholder.filter

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.view.ContextThemeWrapper
import androidx.core.content.ContextCompat
import androidx.core.view.setPadding
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.databinding.ViewBodyPartsProcedureSubCategoriesBinding
import com.ixverel.beautyplastic.databinding.ViewholderBodyPartsCategoryBinding
import com.ixverel.beautyplastic.extension.COLOR_ACTION_STATES
import com.ixverel.beautyplastic.extension.dpToPx
import com.ixverel.beautyplastic.model.content.category.FavoriteCategory
import com.ixverel.beautyplastic.view.custom.RoundRectTextView
import com.ixverel.beautyplastic.view.viewholder.ModelBindingViewHolder

class BodyPartsHierarchyCategoryViewHolder(itemView: View) :
    ModelBindingViewHolder<ViewholderBodyPartsCategoryBinding, FavoriteCategory>(itemView) {

    /**
     * Matched by index with the state sets in COLOR_ACTION_STATES: the first three entries are
     * white and the fourth is grey_600. It is resolved once per holder, on first use.
     */
    private val textColors: IntArray by lazy{
        intArrayOf(ContextCompat.getColor(itemView.context.applicationContext, R.color.white),
            ContextCompat.getColor(itemView.context.applicationContext, R.color.white),
            ContextCompat.getColor(itemView.context.applicationContext, R.color.white),
            ContextCompat.getColor(itemView.context.applicationContext, R.color.grey_600))
    }

    /**
     * Background counterpart of textColors: primary_600 for the first three states and grey_100
     * for the fourth.
     */
    private val backgroundColors: IntArray by lazy {
        intArrayOf(ContextCompat.getColor(itemView.context.applicationContext, R.color.primary_600),
            ContextCompat.getColor(itemView.context.applicationContext, R.color.primary_600),
            ContextCompat.getColor(itemView.context.applicationContext, R.color.primary_600),
            ContextCompat.getColor(itemView.context.applicationContext, R.color.grey_100))

    }

    /**
     * Builds one chip for a third-level category and takes its starting selection from the model.
     * The handler registered below is what refreshes the chip when the model's selection changes
     * later.
     */
    private fun createSubCategoryTagView(parent: ViewGroup, subCategory: FavoriteCategory): RoundRectTextView{
        val view = RoundRectTextView(ContextThemeWrapper(parent.context, R.style.Font_FilterText))
        view.text = subCategory.name
        view.setTextColor(ColorStateList(COLOR_ACTION_STATES, textColors))
        view.backgroundCornerRadius = parent.context.dpToPx(12).toFloat()
        view.setPadding(parent.context.dpToPx(8))
        view.backgroundViewColor = ColorStateList(COLOR_ACTION_STATES, backgroundColors)
        view.isSelected = subCategory.isSelected
        // Keeps the tag's selected state in sync with the category's selection
        subCategory.handlers["isSelectedChangedHandler"] = { model ->
            view.isSelected = (model as? FavoriteCategory)?.isSelected == true
        }

        return view
    }

    /**
     * The new selection is taken from the chip's current isSelected, not from the model. The click
     * does not set the chip's state itself. All three levels are passed on so the select handler
     * knows the full path of the tapped tag.
     */
    private fun bindSubCategoryTagView(tagView: View, firstCategory: FavoriteCategory, secondCategory: FavoriteCategory, thirdCategory: FavoriteCategory) {
        tagView.setOnClickListener{
            thirdCategory.isSelected = !it.isSelected
            thirdCategory.invokeSelectHandler(firstCategory, secondCategory, thirdCategory)
        }
    }

    /**
     * Inflated against parent for layout params but not attached; createSubCategories adds it. A
     * null subCategories list or null entries simply yield fewer chips.
     */
    private fun createSubCategoryView(parent: ViewGroup, firstCategory: FavoriteCategory, secondCategory: FavoriteCategory): View{

        val subBinding = ViewBodyPartsProcedureSubCategoriesBinding.inflate(LayoutInflater.from(parent.context), parent, false)

        subBinding.categoryName.text = secondCategory.name

        secondCategory.subCategories?.asSequence()?.filterNotNull()
            ?.map { createSubCategoryTagView(subBinding.subCategories.subCategoryTags, it).apply {
                bindSubCategoryTagView(this, firstCategory, secondCategory, it)}
            }
            ?.forEach { subBinding.subCategories.subCategoryTags.addView(it) }
        // Expanding hides the row's bottom line and shows its chips; collapsing does the reverse,
        // so exactly one of the two is visible.
        subBinding.categoryName.setOnClickListener {
            val selected = !it.isSelected
            it.isSelected = selected
            secondCategory.isTabSelected = selected
            if (selected) {
                setViewsGone(subBinding.bottomLine)
                setViewsVisible(subBinding.subCategories.root)
            }
            else {
                setViewsVisible(subBinding.bottomLine)
                setViewsGone(subBinding.subCategories.root)
            }
        }
        // Applies the stored state on creation so a recycled holder shows the row as the model
        // last left it.
        subBinding.categoryName.isSelected = secondCategory.isTabSelected
        if (secondCategory.isTabSelected) {
            setViewsGone(subBinding.bottomLine)
            setViewsVisible(subBinding.subCategories.root)
        }
        else {
            setViewsVisible(subBinding.bottomLine)
            setViewsGone(subBinding.subCategories.root)
        }
        return subBinding.root
    }

    /**
     * Rows are appended in list order, with null entries skipped.
     */
    private fun createSubCategories(category: FavoriteCategory){
        category.subCategories?.asSequence()?.filterNotNull()
            ?.map{ createSubCategoryView(binding.subCategories, category, it) }
            ?.forEach { binding.subCategories.addView(it) }
    }

    override fun clearSubscriptions() {
        super.clearSubscriptions()
        // Without this, binding a recycled holder again would append a second set of rows below
        // the old ones.
        binding.subCategories.removeAllViews()
    }

    override fun bindByModel(data: FavoriteCategory) {
        binding.categoryName.text = data.name
        createSubCategories(data)
        // Toggles the view's own selected flag, then copies it to data.isTabSelected so the
        // expansion survives rebinding.
        binding.categoryName.setOnClickListener {
            val selected = !it.isSelected
            it.isSelected = selected
            data.isTabSelected = selected
            if (selected) setViewsVisible(binding.subCategories)
            else setViewsGone(binding.subCategories)
        }
        // Restores the top-level expansion from the model after rows are built.
        binding.categoryName.isSelected = data.isTabSelected
        if (data.isTabSelected) setViewsVisible(binding.subCategories)
        else setViewsGone(binding.subCategories)
    }

    override fun createBinding(itemView: View): ViewholderBodyPartsCategoryBinding {
        // Binds to the already inflated item view rather than inflating a new one.
        return ViewholderBodyPartsCategoryBinding.bind(itemView)
    }
}

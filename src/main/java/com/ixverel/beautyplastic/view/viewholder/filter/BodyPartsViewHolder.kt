/*
 * Binds a ReviewCategory as an expandable filter row: tapping the category name toggles its tab
 * state and shows or hides a panel of sub-category tags. Each non-null sub-category becomes a
 * rounded tag coloured by selection state. Tapping a tag flips the category's isSelected and calls
 * its "selectedHandler". Each tag also stores an "isSelectedChangedHandler" on its category so
 * that outside changes reach the view. Every bind rebuilds the tags, so the stored handlers point
 * at the newest views.
 */
package com.ixverel.beautyplastic.view.viewholder.filter

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.view.ContextThemeWrapper
import androidx.core.content.ContextCompat
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.databinding.ViewBodyPartsProcedureTagsBinding
import com.ixverel.beautyplastic.databinding.ViewholderBodyPartsCategoryBinding
import com.ixverel.beautyplastic.extension.COLOR_ACTION_STATES
import com.ixverel.beautyplastic.extension.dpToPx
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.Category
import com.ixverel.beautyplastic.model.content.review.ReviewCategory
import com.ixverel.beautyplastic.view.custom.RoundRectTextView
import com.ixverel.beautyplastic.view.viewholder.ModelBindingViewHolder

class BodyPartsViewHolder(
    itemView: View
) : ModelBindingViewHolder<ViewholderBodyPartsCategoryBinding, ReviewCategory>(itemView) {

    /**
     * Paired index by index with COLOR_ACTION_STATES in a ColorStateList, so it needs one entry
     * per state set: white for the first three, grey_600 for the fourth.
     */
    private val textColors: IntArray by lazy {
        intArrayOf(
            ContextCompat.getColor(itemView.context.applicationContext, R.color.white),
            ContextCompat.getColor(itemView.context.applicationContext, R.color.white),
            ContextCompat.getColor(itemView.context.applicationContext, R.color.white),
            ContextCompat.getColor(itemView.context.applicationContext, R.color.grey_600)
        )
    }

    /**
     * Uses the same index pairing as textColors: primary_600 for the first three state sets,
     * grey_100 for the fourth.
     */
    private val backgroundColors: IntArray by lazy {
        intArrayOf(
            ContextCompat.getColor(itemView.context.applicationContext, R.color.primary_600),
            ContextCompat.getColor(itemView.context.applicationContext, R.color.primary_600),
            ContextCompat.getColor(itemView.context.applicationContext, R.color.primary_600),
            ContextCompat.getColor(itemView.context.applicationContext, R.color.grey_100)
        )
    }

    init {
        binding.subCategories.setPadding(
            binding.root.context.dpToPx(16),
            binding.root.context.dpToPx(18),
            binding.root.context.dpToPx(16),
            binding.root.context.dpToPx(18)
        )
    }


    private fun createSubCategories(data: ReviewCategory) {
        // Clearing first keeps tags from an earlier binding of a recycled holder from piling up
        // next to the new ones.
        binding.subCategories.removeAllViews()

        ViewBodyPartsProcedureTagsBinding
            .inflate(LayoutInflater.from(binding.subCategories.context), binding.subCategories, false)
            .run {
                data.subCategories
                    .asSequence()
                    .filterNotNull()
                    .map {
                        // Each tag gets its click listener before it is added to the container.
                        createSubCategoryTagView(subCategoryTags, it)
                            .apply {
                                bindSubCategoryTagView(this, it)
                            }
                    }
                    .forEach(subCategoryTags::addView)

                binding.subCategories.addView(root)
            }
    }

    @Suppress("UNCHECKED_CAST")
    private fun bindSubCategoryTagView(tagView: View, childCategory: Category) {
        // The new value is the inverse of the view's current state, not the model's. The listener
        // never sets the view's isSelected itself; the tag only changes through the
        // isSelectedChangedHandler installed when it was created.
        tagView.setOnClickListener { view ->
            childCategory.isSelected = !view.isSelected

            (childCategory.handlers["selectedHandler"] as ((Model) -> Unit)?)?.invoke(childCategory)
        }
    }

    private fun createSubCategoryTagView(parent: ViewGroup, childCategory: Category)
            : RoundRectTextView {
        // Wrapping the context applies the Font_FilterText style to the tag's text.
        val context = ContextThemeWrapper(parent.context, R.style.Font_FilterText)

        return RoundRectTextView(context).also {
            it.text = childCategory.name
            it.setTextColor(ColorStateList(COLOR_ACTION_STATES, textColors))
            it.backgroundCornerRadius = parent.context.dpToPx(12).toFloat()
            it.setPadding(
                parent.context.dpToPx(8),
                parent.context.dpToPx(8),
                parent.context.dpToPx(8),
                parent.context.dpToPx(8)
            )
            it.backgroundViewColor = ColorStateList(COLOR_ACTION_STATES, backgroundColors)
            it.isSelected = childCategory.isSelected

            // This replaces any earlier handler under the same key, so only the newest tag for
            // this category follows its selection. A model that is not a Category clears the
            // selection.
            childCategory.handlers["isSelectedChangedHandler"] = { model: Model ->
                it.isSelected = (model as? Category)?.isSelected ?: false
            }
        }
    }

    override fun bindByModel(data: ReviewCategory) {
        binding.categoryName.text = data.name
        createSubCategories(data)

        binding.categoryName.setOnClickListener {
            val selected = !it.isSelected
            it.isSelected = selected
            // Mirroring the toggle into the model lets the next bind restore whether the panel is
            // open.
            data.isTabSelected = selected

            when (selected) {
                true -> setViewsVisible(binding.subCategories)
                false -> setViewsGone(binding.subCategories)
            }
        }

        // Restores the stored state on every bind. For example, if isTabSelected is true, the name
        // shows as selected and the tag panel is visible.
        binding.categoryName.isSelected = data.isTabSelected
        when (data.isTabSelected) {
            true -> setViewsVisible(binding.subCategories)
            false -> setViewsGone(binding.subCategories)
        }
    }

    override fun createBinding(itemView: View): ViewholderBodyPartsCategoryBinding {
        return ViewholderBodyPartsCategoryBinding.bind(itemView)
    }
}

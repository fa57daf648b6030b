/*
 * Binds a ReviewCategory to a list row made of a header text and a collapsible container that
 * holds a flex layout of rounded tags, one for each non-null subcategory. Clicking the header
 * flips the model's isTabSelected and shows or hides the container. Clicking a tag flips that
 * subcategory's isSelected and invokes its "selectedHandler" callback. Each tag also stores an
 * "isSelectedChangedHandler" on its Category that sets the tag's selected state from the Category
 * passed in. The container is cleared and rebuilt on every bind.
 */
package app.review

import com.ixverel.beautyplastic.R

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.view.ContextThemeWrapper
import androidx.core.content.ContextCompat
import callbacks.ValueCallback2
import app.resources3.ColorRes
import app.resources3.StyleRes
import app.ui.ViewExtensions
import app.ui.binding.CardFlexBinding
import app.ui.binding.ViewTextLayoutBinding
import app.ui.dpToPx
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.Category
import com.ixverel.beautyplastic.model.content.review.ReviewCategory
import com.ixverel.beautyplastic.view.custom.RoundRectTextView
import com.ixverel.beautyplastic.view.viewholder.BindingViewHolder

class ReviewCategoryViewHolder(itemView: View) :
    BindingViewHolder<ViewTextLayoutBinding>(itemView) {

    /**
     * Four text colors are matched by position to the states from
     * ViewExtensions.getPressedStateList(), and only the fourth uses the active color. They are
     * resolved lazily through the application context on first use.
     */
    private val selectedColors: IntArray by lazy {
        intArrayOf(
            ContextCompat.getColor(itemView.context.applicationContext, R.color.tag_text),
            ContextCompat.getColor(itemView.context.applicationContext, R.color.tag_text),
            ContextCompat.getColor(itemView.context.applicationContext, R.color.tag_text),
            ContextCompat.getColor(itemView.context.applicationContext, R.color.tag_text_active)
        )
    }

    /**
     * Background palette, laid out in the same positional order as selectedColors.
     */
    private val defaultColors: IntArray by lazy {
        intArrayOf(
            ContextCompat.getColor(itemView.context.applicationContext, R.color.tag_background),
            ContextCompat.getColor(itemView.context.applicationContext, R.color.tag_background),
            ContextCompat.getColor(itemView.context.applicationContext, R.color.tag_background),
            ContextCompat.getColor(itemView.context.applicationContext, R.color.tag_background_active)
        )
    }

    private val backgroundColors: IntArray
        get() = defaultColors

    private val textColors: IntArray
        get() = selectedColors

    /**
     * Padding of 16dp horizontally and 18dp vertically is set once per holder, so it persists
     * across rebinds.
     */
    init {
        val context = binding.root.context
        val paddingStart = context.dpToPx(16)
        val paddingTop = context.dpToPx(18)
        val paddingEnd = context.dpToPx(16)
        val paddingBottom = context.dpToPx(18)
        binding.container.setPadding(paddingStart, paddingTop, paddingEnd, paddingBottom)
    }

    /**
     * The new state comes from the model and is written to both the view and the model so they
     * agree. The container's visibility then follows that state.
     */
    private fun toggleCategory(model: ReviewCategory, reviewView: View) {
        val isSelected = !model.isTabSelected
        reviewView.isSelected = isSelected
        model.isTabSelected = isSelected
        if (reviewView.isSelected) {
            showViews(binding.container)
        } else {
            goneViews(binding.container)
        }
    }

    private fun addSubCategories(category: ReviewCategory) {
        // Holders are reused, so tags from a previous bind must be cleared, or they would pile up
        // in the container.
        binding.container.removeAllViews()
        val cardFlexBinding = CardFlexBinding.inflate(
            LayoutInflater.from(binding.container.context), binding.container, false)

        // Null subcategories are skipped. An empty list still adds an empty flex card.
        category.subCategories.asSequence().filterNotNull()
            .map { buildSubCategoryTag(cardFlexBinding, it) }
            .forEach { cardFlexBinding.flexboxLayout.addView(it) }

        binding.container.addView(cardFlexBinding.root)
    }

    private fun buildSubCategoryTag(
        flexBinding: CardFlexBinding,
        category: Category
    ): RoundRectTextView {

        fun createTagView(tagParent: ViewGroup, category: Category): RoundRectTextView {
            val tag = RoundRectTextView(ContextThemeWrapper(tagParent.context, StyleRes.tagTheme))

            tag.text = category.name
            tag.setTextColor(
                ColorStateList(
                    ViewExtensions.getPressedStateList(),
                    textColors
                )
            )

            val context = tagParent.context
            val cornerRadius = context.dpToPx(12)
            tag.backgroundCornerRadius = cornerRadius.toFloat()

            val padding = context.dpToPx(8)
            tag.setPadding(padding, padding, padding, padding)

            tag.backgroundViewColor = ColorStateList(ViewExtensions.getPressedStateList(), backgroundColors)

            tag.isSelected = category.isSelected
            // The key is overwritten on each bind, so only the most recently built tag for this
            // Category keeps this handler. A non-Category argument clears the selection.
            category.handlers["isSelectedChangedHandler"] = {
                tag.isSelected = (it as? Category)?.isSelected == true
            }

            return tag
        }

        fun bindClickListener(view: View, category: Category) {
            view.setOnClickListener {
                // The new value is the inverse of the view's current selection. This listener
                // doesn't set the view's isSelected itself.
                category.isSelected = !it.isSelected
                (category.handlers["selectedHandler"] as ValueCallback2?)?.invoke(category)
            }
        }

        val tagView = createTagView(flexBinding.flexboxLayout, category)
        bindClickListener(tagView, category)

        return tagView
    }

    override fun bindItem(item: Model) {
        // Any Model that isn't a ReviewCategory throws ClassCastException here.
        bindReviewCategory(item as ReviewCategory)
    }

    fun bindReviewCategory(data: ReviewCategory) {
        binding.text.text = data.name
        addSubCategories(data)

        binding.text.setOnClickListener { v ->
            toggleCategory(data, v)
        }

        // Visibility is restored from the model, because a reused holder may still show the
        // previous item's expanded or collapsed state.
        if(data.isTabSelected)
            showViews(binding.container)
        else
            goneViews(binding.container)
    }

    override fun createBinding(itemView: View): ViewTextLayoutBinding {
        return ViewTextLayoutBinding.bind(itemView)
    }
}

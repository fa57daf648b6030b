/*
 * Shows a round-image category tab: it inflates a layout with ring, image, favorite icon, label
 * and badge, fills it from a Category, and styles it by selection state. setupTabItem sets the
 * label, copies the category's selected flag into the view and, for a FavoriteCategory, loads
 * colors, image and badge. Every selection change runs through the overridden setSelected, which
 * pushes the state to the child views and restyles them. The two contents colors are observed, so
 * each assignment re-tints ring, icon and label.
 */
package com.ixverel.beautyplastic.view.custom

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.model.content.Category
import com.ixverel.beautyplastic.model.content.category.FavoriteCategory
import com.ixverel.beautyplastic.view.layout.RxFrameLayout
import androidx.core.content.res.ResourcesCompat as ColorResources
import com.ixverel.beautyplastic.databinding.ViewRoundImageTabItemBinding
import kotlin.properties.Delegates
import com.ixverel.beautyplastic.R.color as ColorRes
import ui.dpFloatToPx
import app.ui.dpIntToPx
import app.ui.ViewExtensions.getPressedStateList

class RoundImageCategoryItemView(
    context: Context,
    attributeSet: AttributeSet? = null,
    private var category: Category? = null
) : RxFrameLayout(context, attributeSet) {

    /**
     * Inflated without attaching, so the init block adds the root itself; that is also the first
     * access.
     */
    private val binding by lazy {
        ViewRoundImageTabItemBinding.inflate(LayoutInflater.from(context), this, false)
    }

    /**
     * Each assignment, even of an equal value, re-runs applyContentsTints; the initial resource
     * color does not trigger it.
     */
    private var contentsColor: Int by Delegates.observable(
        ContextCompat.getColor(context.applicationContext, ColorRes.category_contents)
    ) { _, _, _ -> applyContentsTints() }

    /**
     * Label tint, re-applied the same way as contentsColor.
     */
    private var contentsTextColor: Int by Delegates.observable(
        ContextCompat.getColor(context.applicationContext, ColorRes.category_contents_text)
    ) { _, _, _ -> applyContentsTints() }

    /**
     * A non-null listener replaces the click handler, so clicks skip the toggle and the additional
     * listener; null puts the toggling handler back. The category is read at click time, so later
     * setupTabItem calls are seen.
     */
    var onSelectCategoryListener: ((view: View, category: Category?) -> Unit)? = null
        set(value) {
            field = value
            if (value != null) {
                setOnClickListener {
                    value.invoke(it, category)
                }
            } else {
                setupClickListener()
            }
        }
    var onSelectCategoryAdditionalListener: ((Category?) -> Unit)? = null

    /**
     * Overwritten with isSelected on each selection change.
     */
    private var checked = false

    init {
        addView(binding.root)
        applyContentsTints()
        setupClickListener()
        setupTabItem(category)
    }

    /**
     * Changes no view; the next setSelected overwrites the flag.
     */
    fun setChecked(check: Boolean) {
        this.checked = check
    }

    /**
     * Clicks and setupTabItem both reach this, so the children and the styling stay in step with
     * the view's own state.
     */
    override fun setSelected(selected: Boolean) {
        super.setSelected(selected)
        syncSelectedState()
    }

    private fun syncSelectedState() {
        checked = isSelected
        binding.root.isSelected = isSelected
        binding.tabImageBackground.isSelected = isSelected
        binding.favoriteCategory.isSelected = isSelected
        updateSelectionStyle()
    }

    /**
     * A null category leaves the view unchanged, keeping any earlier category.
     */
    fun setupTabItem(category: Category?) {
        if(category == null) {
            return
        }

        this.category = category
        binding.tabText.text = category.name
        // Goes through setSelected, so the children and the style follow the category's tab flag.
        isSelected = category.isTabSelected

        setupByFavoriteCategory(category)
    }

    /**
     * Non-favorite categories keep the resource colors and skip the image, favorite icon and badge
     * setup.
     */
    private fun setupByFavoriteCategory(category: Category?) {
        if (category !is FavoriteCategory) {
            return
        }

        // A null color on the category falls back to the same resource color as the initial value.
        contentsColor = category.contentsColor
            ?: ContextCompat.getColor(Global.appContext(), ColorRes.category_contents)
        contentsTextColor = category.contentsTextColor
            ?: ContextCompat.getColor(Global.appContext(), ColorRes.category_contents_text)
        applyContentsTints()

        // The URL wins when both the URL and the resource are set.
        if (category.imageUrl != null) {
            binding.tabImage.load(category.imageUrl)
        } else if (category.imageResource != null) {
            binding.tabImage.load(category.imageResource!!)
        }
        binding.favoriteCategory.isVisible = category.isFavorite

        // Example: title "" and badge text "New" shows the badge with "New"; title "Top" shows
        // "Top" even when badge text exists.
        val hasBadgeText = !category.badge?.text.isNullOrEmpty() || !category.title.isNullOrEmpty()
        binding.llBadge.isVisible = hasBadgeText
        binding.tvBadge.isVisible = hasBadgeText
        binding.tvBadge.text = category.title?.takeIf { it.isNotEmpty() } ?: category.badge?.text

        // The icon view is hidden without an icon, and an image is loaded only when one is
        // present.
        binding.ivBadge.isVisible = !category.badge?.icon.isNullOrEmpty()
        category.badge?.icon?.let {
            binding.ivBadge.load(it)
        }
        binding.tvBadge.setTextColor(
            if (!category.badge?.textColor.isNullOrEmpty()) Color.parseColor(category.badge?.textColor)
            else ColorResources.getColor(resources, ColorRes.badge_text, null)
        )
    }

    /**
     * Uses defaultColor both when the badge or its bgColor is null and when Color.parseColor
     * throws on the string.
     */
    fun applyBadgeBackgroundTint(item: FavoriteCategory, defaultColor: Int) {
        binding.llBadge.backgroundTintList = item.badge?.bgColor
            ?.let { bgColor ->
                try {
                    ColorStateList.valueOf(Color.parseColor(bgColor))
                } catch (e: Exception) {
                    ColorStateList.valueOf(defaultColor)
                }
            } ?: ColorStateList.valueOf(defaultColor)
    }

    private fun setupClickListener() {
        // Without a select listener, a click toggles the selection.
        setOnClickListener {
            // Returns right after the listener, so neither the toggle nor the additional listener
            // runs.
            onSelectCategoryListener?.let { listener ->
                return@setOnClickListener listener.invoke(it, category)
            }
            // it is this view, so the toggle runs through setSelected and restyles the view before
            // the additional listener is told.
            it.isSelected = !it.isSelected
            onSelectCategoryAdditionalListener?.invoke(category)
        }
    }

    /**
     * Each list pairs colors with the states from getPressedStateList by position: the first three
     * use the contents color, the fourth a fixed resource color. Because the ring's stroke width
     * belongs to the style too, the selection style is reapplied last.
     */
    private fun applyContentsTints() {
        binding.tabImageBackground.setStrokeColor(ColorStateList(
            getPressedStateList(), intArrayOf(
                contentsColor,
                contentsColor,
                contentsColor,
                ContextCompat.getColor(context.applicationContext, ColorRes.category_stroke)
            )
        ))
        binding.favoriteCategory.setImageTintList(ColorStateList(
            getPressedStateList(), intArrayOf(
                contentsColor,
                contentsColor,
                contentsColor,
                ContextCompat.getColor(context.applicationContext, ColorRes.category_icon)
            )
        ))
        binding.tabText.setTextColor(
            ColorStateList(
                getPressedStateList(), intArrayOf(
                    contentsTextColor,
                    contentsTextColor,
                    contentsTextColor,
                    ContextCompat.getColor(context.applicationContext, ColorRes.category_text)
                )
            )
        )
        updateSelectionStyle()
    }

    /**
     * Selected gives a 2dp stroke and a bold label; otherwise the stroke is 1.5dp and the label
     * normal, with dp converted to pixels.
     */
    private fun updateSelectionStyle() {
        if (isSelected) {
            binding.tabImageBackground.strokeWidth = 2.dpIntToPx()
            binding.tabText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD))
        } else {
            binding.tabImageBackground.strokeWidth = 1.5f.dpFloatToPx()
            binding.tabText.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL))
        }
    }

    companion object Factory {
        /**
         * The constructor has already run setupTabItem, so the colors set here replace any that a
         * FavoriteCategory carried. cardSize serves as the contents color and also as the default
         * badge tint.
         */
        fun build(context: Context, item: Category, cardSize: Int, cardTextSize: Int): RoundImageCategoryItemView {
            val view = RoundImageCategoryItemView(context, category = item)
            view.contentsColor = cardSize
            view.contentsTextColor = cardTextSize

            if (item is FavoriteCategory) {
                view.applyBadgeBackgroundTint(item, cardSize)
            }

            view.binding.tabImageBackground.layoutParams

            return view
        }

        /**
         * Runs the same steps as build and gives the same result.
         */
        fun create(context: Context, item: Category, cardSize: Int, cardTextSize: Int): RoundImageCategoryItemView {
            val view = RoundImageCategoryItemView(context, category = item)
            view.contentsColor = cardSize
            view.contentsTextColor = cardTextSize

            if (item is FavoriteCategory) {
                view.applyBadgeBackgroundTint(item, cardSize)
            }

            view.binding.tabImageBackground.layoutParams

            return view
        }
    }
}

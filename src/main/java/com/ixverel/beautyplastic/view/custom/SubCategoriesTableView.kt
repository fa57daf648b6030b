/*
 * Lays out a list of categories as a bordered grid with three cells per row and reports each tap
 * on a cell to a listener. setupSubCategories splits the list into rows, pads short rows with
 * empty spacer cells, and builds one horizontal row per chunk. In SINGLE_SELECT style a tap also
 * moves the selected look, tracked in selectedView, from the previous cell to the tapped one.
 * Assigning contentsColor recolors the text of every cell already built, through a property
 * delegate that walks the rows.
 */
package com.ixverel.beautyplastic.view.custom

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.TypedArray
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.RectShape
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.Space
import android.widget.TextView

import androidx.annotation.ColorInt
import androidx.appcompat.view.ContextThemeWrapper
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.content.ContextCompat
import androidx.core.view.children

import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.Category
import com.ixverel.beautyplastic.model.content.category.FavoriteCategory

import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

import com.ixverel.beautyplastic.R.color as ColorRes
import app.resources3.StyleRes
import app.resources3.Styleable
import com.ixverel.beautyplastic.extension.dpToPx

class SubCategoriesTableView(
    context: Context,
    attrs: AttributeSet?
) : LinearLayoutCompat(context, attrs) {

    /**
     * Invoked on every tap of a category cell in either style, after any selection change.
     */
    var onItemClickListener: ((Category) -> Unit)? = null

    private val viewStyle: ViewStyle
    /**
     * Set while building a cell for a FavoriteCategory whose isSelected is true, and replaced on
     * each qualifying tap in SINGLE_SELECT style.
     */
    private var selectedView: View? = null
    /**
     * Text color for pressed, focused and selected cells; each assignment runs
     * ContentsColorProperty.afterChange, which repaints existing cells.
     */
    var contentsColor: Int by ContentsColorProperty(ContextCompat.getColor(context, ColorRes.table_contents), this)

    init {
        val typedArray: TypedArray = context.obtainStyledAttributes(attrs, Styleable.SubCategoriesTableView)
        // An absent or unknown attribute value falls back to CLICK, where taps only notify the
        // listener.
        viewStyle = ViewStyle.fromType(
            typedArray.getInt(
                Styleable.SubCategoriesTableView_viewStyle,
                ViewStyle.CLICK.type
            )
        )
        // Falls back to the delegate's current value, the table_contents color; no cells exist
        // yet, so the change callback finds nothing to recolor.
        contentsColor =
            typedArray.getColor(Styleable.SubCategoriesTableView_contentsColor, contentsColor)
        typedArray.recycle()

        orientation = VERTICAL
        // The border color shows through the 1dp padding as the outer frame while the white rows
        // cover the rest; with the 1dp dividers between rows and between cells this draws the grid
        // lines.
        setBackgroundColor(ContextCompat.getColor(context.applicationContext, ColorRes.table_border))
        context.dpToPx(1).let { setPadding(it, it, it, it) }
        showDividers = SHOW_DIVIDER_MIDDLE
        dividerDrawable = createDivider()
    }

    /**
     * The empty state array matches any state, so it must stay last: a pressed, focused or
     * selected cell gets the given color and any other cell gets table_text_normal.
     */
    private fun createTextColors(@ColorInt color: Int) =
        ColorStateList(
            arrayOf(
                intArrayOf(android.R.attr.state_pressed),
                intArrayOf(android.R.attr.state_focused),
                intArrayOf(android.R.attr.state_selected),
                intArrayOf()
            ),
            intArrayOf(
                color,
                color,
                color,
                ContextCompat.getColor(context.applicationContext, ColorRes.table_text_normal)
            )
        )

    private fun createDivider(): Drawable {
        return ShapeDrawable(RectShape()).apply {
            paint.color = ContextCompat.getColor(
                context.applicationContext,
                ColorRes.table_border
            )
            intrinsicWidth = context.dpToPx(1)
            intrinsicHeight = context.dpToPx(1)
        }
    }

    private fun createSpacer() =
        Space(context).apply {
            setPadding(
                context.dpToPx(18),
                context.dpToPx(10),
                context.dpToPx(18),
                context.dpToPx(10)
            )
            // Same zero width and weight 1 as a category cell, so a spacer fills one third of a
            // row and keeps columns aligned with full rows.
            layoutParams =
                LayoutParams(
                    0,
                    LayoutParams.FILL_PARENT,
                    1f
                )
        }

    private fun createRow(subCategories: List<Model>): ViewGroup =
        LinearLayoutCompat(context).apply {
            orientation = LinearLayoutCompat.HORIZONTAL
            setBackgroundColor(Color.WHITE)
            // With weightSum 3 and each cell weighted 1 at zero width, every cell gets one third
            // of the row's width.
            weightSum = 3f
            showDividers = SHOW_DIVIDER_MIDDLE
            dividerDrawable = createDivider()
            layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
            // Models that are neither a spacer nor a Category map to null and are dropped, leaving
            // fewer than three cells in that row.
            subCategories.asSequence().mapNotNull(::createItemView).forEach(this::addView)
        }

    private fun createItemView(model: Model): View? =
        when (model) {
            is Dummy.Space -> createSpacer()
            is Category -> createCategoryView(model)
            else -> null
        }

    private fun createCategoryView(subCategory: Category): View {
        val resTypedValue = TypedValue()
        // Resolves the theme's selectable background so the cell shows press feedback; its
        // resource id is applied below.
        context.theme.resolveAttribute(android.R.attr.selectableItemBackground, resTypedValue, true)

        // Only a FavoriteCategory can start out selected; any other Category starts unselected.
        val isSelect = (subCategory as? FavoriteCategory)?.isSelected ?: false

        return AppCompatTextView(ContextThemeWrapper(context, StyleRes.subCategoryText)).apply {
            text = subCategory.name
            setTextColor(createTextColors(contentsColor))
            isSelected = isSelect
            setTypeface(null, if (isSelect) Typeface.BOLD else Typeface.NORMAL)
            setPadding(
                context.dpToPx(18),
                context.dpToPx(10),
                context.dpToPx(18),
                context.dpToPx(10)
            )
            setBackgroundResource(resTypedValue.resourceId)
            gravity = Gravity.CENTER_VERTICAL
            layoutParams =
                LayoutParams(
                    0,
                    LayoutParams.FILL_PARENT,
                    1f
                )

            setOnClickListener { onCategoryClicked(subCategory, it) }

            // If several categories arrive selected, the last one built is the one held here.
            if (isSelect) { selectedView = this }
        }
    }

    private fun onCategoryClicked(category: Category, clickedView: View) {
        // Selection moves only in SINGLE_SELECT style and for categories whose isTabPossible is
        // true; otherwise the tap only reaches the listener.
        if (this.viewStyle == ViewStyle.SINGLE_SELECT && category.isTabPossible) {
            this.selectedView.let { updateSelection(this.selectedView as? TextView, false) }
            // The previous cell is cleared before the tapped one is marked, so tapping the
            // selected cell again leaves it selected.
            updateSelection(clickedView as? TextView, true)
            this.selectedView = clickedView
        }
        this.onItemClickListener?.invoke(category)
    }

    // Pads a row with empty cells up to three columns.
    private fun withSpacers(items: List<Model>): List<Model> =
        items + List(3 - items.size) { Dummy.Space() }

    /**
     * Marker model for padding cells; createItemView turns each one into an empty Space view.
     */
    private sealed class Dummy : Model() {
        class Space : Dummy()
    }

    /**
     * A null view is ignored; the bold or normal weight matches how createCategoryView first
     * styles the cell.
     */
    private fun updateSelection(textView: TextView?, isSelected: Boolean) {
        textView?.isSelected = isSelected
        if (isSelected) {
            textView?.setTypeface(null, Typeface.BOLD)
        } else {
            textView?.setTypeface(null, Typeface.NORMAL)
        }
    }

    /**
     * Rebuilds the grid from scratch; for example 7 categories chunk into 3, 3 and 1, the last
     * chunk gets two spacers, and three rows of three cells result. An empty list leaves no rows.
     */
    fun setupSubCategories(subCategories: List<Category>) {
        removeAllViews()
        subCategories.chunked(3)
            .asSequence()
            .map { withSpacers(it) }
            .map(this::createRow)
            .forEach(this::addView)
    }

    enum class ViewStyle constructor(val type: Int) {
        CLICK(0), SINGLE_SELECT(1);

        companion object {
            fun fromType(type: Int) =
                values().find { it.type == type } ?: CLICK
        }
    }

    private class ContentsColorProperty(
        initialValue: Int,
        private val view: SubCategoriesTableView
    ) :
        ObservableProperty<Int>(initialValue) {

        /**
         * Runs on every assignment; it looks only at text views directly inside each row, so
         * spacers are skipped.
         */
        override fun afterChange(property: KProperty<*>, oldValue: Int, newValue: Int) {
            view.children.filterIsInstance<ViewGroup>().flatMap { it.children }
                .filterIsInstance<AppCompatTextView>().forEach {
                it.setTextColor(view.createTextColors(newValue))
            }
        }
    }
}

/*
 * Builds a checkable rounded card that shows a filter's history name and toggles on click. The
 * label sits in a FrameLayout inside the card, and the setChecked override keeps the label's
 * selected state and bold weight in step with the card's checked state. setOnClickListener wraps
 * whatever listener it is given so that the toggle runs first. init calls it with null, so a click
 * toggles the card even when no listener is set.
 */
package com.ixverel.beautyplastic.view.custom

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatTextView
import com.google.android.material.card.MaterialCardView
import com.ixverel.beautyplastic.view.dialog.FilterDataV6
import com.ixverel.beautyplastic.R.color as ColorRes
import app.resources3.StyleRes
import app.ui.createColorStateList
import app.ui.createColorStateListAlt
import com.ixverel.beautyplastic.extension.dpToPx

@SuppressLint("ViewConstructor")
class RoundFilterTextView(context: Context, attrs: AttributeSet? = null, filterData: FilterDataV6? = null) : MaterialCardView(context, attrs) {

    /**
     * matches compares against this; changing it later does not change the label, whose text is
     * set only in init.
     */
    var filterData: FilterDataV6? = filterData

    private val label: AppCompatTextView

    init {
        // 12 dp corners and 8 dp content padding on every side, converted with dpToPx.
        radius = context.dpToPx(12).toFloat()
        elevation = 0f
        isCheckable = true
        setCheckedIcon(null)
        setContentPadding(context.dpToPx(8), context.dpToPx(8), context.dpToPx(8), context.dpToPx(8))
        setupBackgroundColor(context)

        label = createLabel(context)
        setFilterText(filterData?.historyName)

        val container = FrameLayout(context).apply {
            addView(label, FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        }

        addView(container, FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        setOnClickListener(null)
    }

    private fun createLabel(context: Context) = AppCompatTextView(context).apply {
        setTextAppearance(context, StyleRes.filter_text_appearance)
        setTextColor(
            context.createColorStateListAlt(
                ColorRes.filter_text,
                ColorRes.filter_text_alt
            )
        )
    }

    private fun handleClick(view: RoundFilterTextView, externalClick: OnClickListener?, callingView: View) {
        // The state flips before the outer listener runs, so that listener sees the new isChecked.
        view.isChecked = !view.isChecked
        externalClick?.onClick(callingView)
    }

    private fun updateLabelStyle() {
        // Mirrors checked into the label's selected state, which its color state list can react
        // to.
        label.isSelected = isChecked
        if (isChecked) {
            label.setTypeface(null, Typeface.BOLD)
        } else {
            label.setTypeface(null, Typeface.NORMAL)
        }
    }

    private fun setFilterText(name: String?) {
        label.text = name
    }

    private fun setupBackgroundColor(context: Context) {
        setCardBackgroundColor(context.createColorStateList(ColorRes.filter_background, ColorRes.filter_background_alt))
    }

    /**
     * Equality uses FilterDataV6's equals; a null filterData never matches.
     */
    fun matches(filterData: FilterDataV6): Boolean = this.filterData == filterData

    override fun setChecked(checked: Boolean) {
        super.setChecked(checked)
        updateLabelStyle()
    }

    // Toggles the checked state before passing the click on.
    override fun setOnClickListener(externalClick: OnClickListener?) {
        super.setOnClickListener { handleClick(this, externalClick, it) }
    }
}

/*
 * Shows a card with one centred text view whose text, colours and icon are applied by
 * FilterButtonTextHelper from the FilterButton attributes. Checking the card marks the text view
 * selected, which switches it to its selected text colour. It also swaps the stroke between the
 * colour from the cardStrokeColor attribute and the stroke the card had at the end of
 * construction. setIcon and setText pass straight to the helper, which keeps the icon placement
 * read from attributes.
 */
package com.ixverel.beautyplastic.view.custom

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView
import app.resources3.R
import com.google.android.material.card.MaterialCardView

class FilterButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : MaterialCardView(context, attrs, defStyleAttr) {
    
    private val textHelper: FilterButtonTextHelper
    
    private val checkedStrokeColor: ColorStateList?
    
    private val uncheckedStrokeColor: ColorStateList?
    
    init {
        flattenElevation()
        
        val filterTextView = AppCompatTextView(context).apply {
            gravity = Gravity.CENTER
        }
        
        // This TypedArray is shared by the helper and the stroke lookup, so it is recycled only
        // after both have read it.
        val filterButtonAttrs =
            context.obtainStyledAttributes(attrs, R.styleable.FilterButton, defStyleAttr, 0)
        
        textHelper = FilterButtonTextHelper(filterTextView).apply {
            applyAttributes(filterButtonAttrs)
        }
        
        checkedStrokeColor = filterButtonAttrs.getColorStateList(R.styleable.FilterButton_cardStrokeColor)
        
        filterButtonAttrs.recycle()
        
        addView(filterTextView)
        
        // Read after super has applied the card's own style, so it is the stroke the card shows
        // when unchecked.
        uncheckedStrokeColor = strokeColorStateList
    }
    
    private fun flattenElevation() {
        elevation = 0f
    }
    
    /**
     * A null colour list is passed on unchanged when the matching attribute was absent.
     */
    override fun setChecked(checked: Boolean) {
        super.setChecked(checked)
        
        textHelper.setSelected(checked)
        setStrokeColor(
            if (checked) checkedStrokeColor else uncheckedStrokeColor
        )
    }
    
    fun setIcon(icon: Drawable?) {
        textHelper.setIcon(icon)
    }
    
    fun setText(text: String?) {
        textHelper.setText(text)
    }
}

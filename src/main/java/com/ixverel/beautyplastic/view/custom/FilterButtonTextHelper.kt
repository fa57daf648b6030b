/*
 * Applies FilterButton attributes to a text view: the text, a text colour list built from two
 * optional colours, a text appearance, and one compound icon placed on the side named by gravity
 * with padding and tint. Gravity, padding and tint are kept in fields so a later setIcon places a
 * new icon the same way. Int.MIN_VALUE marks a colour attribute as absent. setSelected toggles the
 * selected state that the colour list reacts to.
 */
package com.ixverel.beautyplastic.view.custom

import android.content.res.ColorStateList
import android.content.res.TypedArray
import android.graphics.drawable.Drawable
import androidx.annotation.ColorInt
import androidx.annotation.StyleRes
import androidx.appcompat.widget.AppCompatTextView
import app.colors.ColorPalette.RGB_GRAY
import com.ixverel.beautyplastic.R

class FilterButtonTextHelper(private val filterTextView: AppCompatTextView) {
    
    private var iconTint: ColorStateList? = null
    
    private var gravity: Gravity = Gravity.LEFT
    
    private var iconPadding: Float = 0F
    
    private fun buildTextColor(
        @ColorInt normalColor: Int,
        @ColorInt selectedColor: Int
    ): ColorStateList? {
        // ColorStateList uses the first state set that matches, so pressed wins. A pressed and
        // selected button shows RGB_GRAY, and the empty set is the fallback.
        return if (normalColor != Int.MIN_VALUE && selectedColor != Int.MIN_VALUE) {
            val states: Array<IntArray> = arrayOf(
                intArrayOf(android.R.attr.state_pressed), // pressed
                intArrayOf(android.R.attr.state_checked), // checked
                intArrayOf(android.R.attr.state_selected), // selected
                intArrayOf() // default
            )
            
            val defaults = intArrayOf(
                RGB_GRAY, // pressed
                selectedColor, // checked
                selectedColor, // selected
                normalColor // default
            )
            
            ColorStateList(states, defaults)
        } else if (normalColor != Int.MIN_VALUE) {
            val states: Array<IntArray> = arrayOf(
                intArrayOf(android.R.attr.state_pressed), // pressed
                intArrayOf() // default
            )
            
            val defaults = intArrayOf(
                RGB_GRAY, // pressed
                normalColor // default
            )
            
            ColorStateList(states, defaults)
        } else {
            null
        }
    }
    
    private fun applyIcon(
        icon: Drawable?,
        gravity: Gravity,
        iconPadding: Float,
        iconTint: ColorStateList?
    ) {
        // A null icon leaves any existing compound drawables in place.
        icon ?: return
        // Tints the passed drawable itself; a null tint keeps its own colours.
        iconTint?.let { icon.setTintList(it) }
        
        with(filterTextView) {
            // Padding is truncated, so 6.7px becomes 6.
            compoundDrawablePadding = iconPadding.toInt()
            
            when (gravity) {
                Gravity.LEFT -> setCompoundDrawablesWithIntrinsicBounds(
                    icon,
                    null,
                    null,
                    null
                )
                
                Gravity.TOP -> setCompoundDrawablesWithIntrinsicBounds(
                    null,
                    icon,
                    null,
                    null
                )
                
                Gravity.RIGHT -> setCompoundDrawablesWithIntrinsicBounds(
                    null,
                    null,
                    icon,
                    null
                )
                
                Gravity.BOTTOM -> setCompoundDrawablesWithIntrinsicBounds(
                    null,
                    null,
                    null,
                    icon
                )
            }
        }
    }
    
    /**
     * The text appearance is applied before the colour, so an explicit colour list overrides the
     * appearance's colour. A null colour list keeps the colour from the appearance.
     */
    private fun applyText(text: String?, textColor: ColorStateList?, @StyleRes textAppearance: Int) {
        with(filterTextView) {
            this.text = text ?: ""
            setTextAppearance(textAppearance)
            textColor?.let { setTextColor(it) }
        }
    }
    
    fun applyAttributes(typedArray: TypedArray?) {
        typedArray ?: return
        
        val text = typedArray.getString(R.styleable.FilterButton_fbText)
        val notSelectedTextColor =
            typedArray.getColor(R.styleable.FilterButton_fbUnSelectedTextColor, Int.MIN_VALUE)
        val selectedTextColor =
            typedArray.getColor(R.styleable.FilterButton_fbSelectedTextColor, Int.MIN_VALUE)
        val textAppearance =
            typedArray.getResourceId(R.styleable.FilterButton_fbTextAppearance, 0)
        val icon =
            if (typedArray.hasValue(R.styleable.FilterButton_fbIcon)) typedArray.getDrawable(R.styleable.FilterButton_fbIcon) else null
        // The attribute is used as an index into values(), so 0 gives LEFT, 1 RIGHT, 2 TOP and 3
        // BOTTOM; any other number throws.
        gravity = Gravity.values()[typedArray.getInt(R.styleable.FilterButton_fbGravity, 0)]
        iconPadding = typedArray.getDimension(R.styleable.FilterButton_fbIconPadding, 0f)
        iconTint = typedArray.getColorStateList(R.styleable.FilterButton_fbIconTint)
        
        // Text is applied before the icon, and both use values just read from this array.
        applyText(text, buildTextColor(notSelectedTextColor, selectedTextColor), textAppearance)
        applyIcon(icon, gravity, iconPadding, iconTint)
    }
    
    fun setSelected(selected: Boolean) {
        filterTextView.isSelected = selected
    }
    
    /**
     * Reuses the gravity, padding and tint last read by applyAttributes, or LEFT, 0 and no tint
     * before that.
     */
    fun setIcon(icon: Drawable?) {
        applyIcon(icon, gravity, iconPadding, iconTint)
    }
    
    fun setText(text: String?) {
        filterTextView.apply {
            this.text = text
            // Re-measures so the card can resize to the new text length.
            requestLayout()
        }
    }
    
    /**
     * Declaration order matters because applyAttributes picks entries by position in values().
     */
    enum class Gravity(private val value: Int) {
        LEFT(0),
        RIGHT(1),
        TOP(2),
        BOTTOM(3)
    }
}

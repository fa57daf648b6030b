/*
 * Shows a tag button from an inflated layout whose background view and label color reflect a
 * selected flag and an enabled flag. applySelected and updateTagState both set the selection look,
 * but updateTagState does nothing while the tag is disabled and uses a different unselected
 * background. setEnable switches between enabled and disabled backgrounds and mirrors the flag
 * into the view's enabled state. Every styling method dereferences the two views found in
 * setupViews.
 */
package com.ixverel.beautyplastic.view.custom

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.ixverel.beautyplastic.R.color as ColorRes
import com.ixverel.beautyplastic.R.drawable as DrawableRes
import app.resources3.LayoutIds2
import com.ixverel.beautyplastic.R.id as ResourceIds

import com.ixverel.beautyplastic.Global

class TagButtonView : FrameLayout {
    var background: View? = null
    @JvmField
    var labelView: TextView? = null
    @JvmField
    var selected: Boolean = false

    var tagEnabled: Boolean = true

    constructor(context: Context) : super(context) {
        setupViews()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        setupViews()
    }

    private fun setupViews() {
        val layoutInflater = context
            .getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // Inflated without attaching so it can be added explicitly; the background and label views
        // are then looked up inside it.
        layoutInflater.inflate(LayoutIds2.tagButton, this, false).also {
            addView(it)
            background = it.findViewById(ResourceIds.tag_background)
            labelView = it.findViewById(ResourceIds.tag_label)
        }
    }

    /**
     * Applies regardless of tagEnabled, and the unselected look uses tag_button_off rather than
     * the enabled background.
     */
    fun applySelected(on: Boolean) {
        selected = on
        if (selected) {
            background!!.setBackgroundResource(DrawableRes.tag_button_on)
            labelView!!.setTextColor(ContextCompat.getColor(Global.newImageLoader(), ColorRes.tag_text_selected))
        } else {
            background!!.setBackgroundResource(DrawableRes.tag_button_off)
            labelView!!.setTextColor(ContextCompat.getColor(Global.newImageLoader(), ColorRes.tag_text))
        }
    }

    /**
     * Ignored while the tag is disabled, so a disabled tag keeps both its look and its selected
     * flag.
     */
    fun updateTagState(on: Boolean) {
        if (!tagEnabled) {
            return
        }
        selected = on
        if (selected) {
            background!!.setBackgroundResource(DrawableRes.tag_button_on)
            labelView!!.setTextColor(ContextCompat.getColor(Global.newImageLoader(), ColorRes.tag_text_selected))
        } else {
            background!!.setBackgroundResource(DrawableRes.tag_button_enabled)
            labelView!!.setTextColor(ContextCompat.getColor(Global.newImageLoader(), ColorRes.tag_text))
        }
    }

    fun setEnable(on: Boolean) {
        // Enabling an already enabled tag does nothing; disabling always reapplies the disabled
        // look, even when already disabled.
        if (tagEnabled && on) {
            return
        }
        tagEnabled = on
        if (tagEnabled) {
            // Reenabling shows the unselected enabled background even if selected is still true.
            background!!.setBackgroundResource(DrawableRes.tag_button_enabled)
            labelView!!.setTextColor(ContextCompat.getColor(Global.newImageLoader(), ColorRes.tag_text))
        } else {
            background!!.setBackgroundResource(DrawableRes.tag_button_disabled)
            // The label color is the same in both branches; only the background marks the
            // difference.
            labelView!!.setTextColor(ContextCompat.getColor(Global.newImageLoader(), ColorRes.tag_text))
        }
        isEnabled = tagEnabled
    }
}

/*
 * Shows a short label as a rounded, flat card. The card holds one text view, which is created on
 * first use and given tag colours and padding in the init block. Callers then change the label's
 * text, style, colour or line limit through the public setters, and each setter forwards to that
 * single inner view.
 */
package com.ixverel.beautyplastic.view.custom

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import androidx.annotation.ColorInt
import androidx.annotation.StyleRes
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import app.ui.dpIntToPx
import app.ui.setStyle as setTextStyle
import com.google.android.material.card.MaterialCardView
import com.ixverel.beautyplastic.R

class TagView(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : MaterialCardView(context, attrs, defStyleAttr) {

    /**
     * Built on first access, which is the addView call in init, so every setter below works on the
     * view already inside the card.
     */
    private val tagTextView by lazy { createTagTextView(context) }

    init {
        cardElevation = 0f
        setPreventCornerOverlap(true)
        setContentPadding(dpIntToPx(8), dpIntToPx(4), dpIntToPx(8), dpIntToPx(4))
        setCardBackgroundColor(ContextCompat.getColor(context, R.color.tag_background))

        addView(tagTextView)

        radius = dpIntToPx(8).toFloat()
    }

    fun configureSingleLine() {
        tagTextView.maxLines = 1
        tagTextView.ellipsize = TextUtils.TruncateAt.END
    }

    fun setTagName(tag: String?) {
        // A null tag is ignored, so the previous label stays.
        if (tag != null)
            tagTextView.text = tag
    }

    fun setTagTextAppearance(@StyleRes styleId: Int) {
        tagTextView.setTextStyle(styleId)
    }

    fun setTagTextColor(@ColorInt color: Int) {
        tagTextView.setTextColor(color)
    }

    companion object {
        private fun createTagTextView(context: Context): AppCompatTextView {
            return AppCompatTextView(context).apply {
                setTextStyle(R.style.TagText)
                setTextColor(ContextCompat.getColor(context, R.color.tag_text))
            }
        }
    }
}

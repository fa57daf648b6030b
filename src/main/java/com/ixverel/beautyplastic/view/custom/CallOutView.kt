/*
 * Shows a rounded card holding an optional image, a title, an underlined subtitle, a button and a
 * close control, filled in from a CallOut model through setupBy. The content layout and its child
 * views are resolved lazily. Init adds the layout to the card and wires its two click targets to
 * the public listener properties, which are read at click time, so they can be set before or
 * after. setupBy overrides only what the model supplies, so a field that is null or empty keeps
 * whatever an earlier call or the defaults set.
 */
package com.ixverel.beautyplastic.view.custom

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.core.content.ContextCompat
import com.ixverel.beautyplastic.R.color as ColorRes
import app.resources3.LayoutIds2
import com.ixverel.beautyplastic.R.id as ResourceIds
import app.ui.dpIntToPx
import app.ui.dpToPx
import com.google.android.material.card.MaterialCardView
import com.ixverel.beautyplastic.extension.parseColorOrResource
import com.ixverel.beautyplastic.model.content.etc.CallOut

class CallOutView(
    context: Context, attrs: AttributeSet?
) : MaterialCardView(context, attrs) {
    /**
     * Inflated without attaching so that init can add it itself; every child lookup below searches
     * this view.
     */
    private val view: View by lazy { LayoutInflater.from(context).inflate(LayoutIds2.view_call_out, this, false) }
    private val roundedImageView: CrossDissolveImageView by lazy { view.findViewById(ResourceIds.rounded_image_view) }
    private val subTitleTextView: UnderlineTextView by lazy { view.findViewById(ResourceIds.sub_title_text_view) }
    private val titleTextView: UnderlineTextView by lazy { view.findViewById(ResourceIds.title_text_view) }
    private val roundRectButtonView: RoundRectButton by lazy { view.findViewById(ResourceIds.round_rect_button) }
    private val closeButton: View by lazy { view.findViewById(ResourceIds.close_button) }
    var onButtonClickListener: View.OnClickListener? = null
    var onCloseClickListener: View.OnClickListener? = null

    init {
        addView(view)
        // Clicks go through the dispatch methods, so a listener that is set or replaced later
        // still receives them; with no listener set, a click does nothing.
        roundRectButtonView.setOnClickListener { dispatchButtonClick(it) }
        closeButton.setOnClickListener { dispatchCloseClick(it) }
        radius = 8.dpIntToPx().toFloat()
        // Default fill, replaced by setupBy only when the model gives a non-empty background
        // color.
        setCardBackgroundColor(ContextCompat.getColor(context.applicationContext, ColorRes.call_out_background))
    }

    private fun dispatchButtonClick(v: View) {
        onButtonClickListener?.onClick(v)
    }

    private fun dispatchCloseClick(v: View) {
        onCloseClickListener?.onClick(v)
    }

    fun setupBy(callOut: CallOut) {
        callOut.backgroundColor.takeIf { it.isNullOrEmpty() == false }?.let {
            setCardBackgroundColor(it.parseColorOrResource())
        }
        callOut.images.takeIf { it.isNullOrEmpty() == false }?.let {
            // Copy the current list before replacing it, so the comparison below sees the previous
            // images.
            val oldImages = roundedImageView.images.toList()
            roundedImageView.visibility = View.VISIBLE
            roundedImageView.images = callOut.images
            // The cross-dissolve starts 2000 ms later, and only when the image list changed, so
            // calling setupBy again with the same images does not restart it.
            if (it != oldImages) {
                roundedImageView.postDelayed({
                    roundedImageView.startTransition()
                }, 2000)
            }
        } ?: {
            // The let block ends in Unit, so this branch runs only when images are null or empty,
            // and it hides the image view.
            roundedImageView.visibility = View.GONE
        }()
        callOut.subTitle?.apply {
            subTitleTextView.text = text
            textColor?.takeIf { it.isEmpty().not() }?.let {
                subTitleTextView.setTextColor(it.parseColorOrResource())
            }
            underLine?.let {
                // A missing underline color becomes 0, a missing alpha becomes 100 percent, and a
                // missing line height gives a 0dp thickness.
                subTitleTextView.underlineColor = it.lineColor?.color?.parseColorOrResource() ?: 0
                subTitleTextView.underlineAlphaPercentage = it.lineColor?.alpha ?: 100
                subTitleTextView.underlineThickness = context.dpToPx(it.lineHeight ?: 0)
            }
        }
        callOut.title?.apply {
            titleTextView.text = text
            textColor?.takeIf { it.isEmpty().not() }?.let {
                titleTextView.setTextColor(it.parseColorOrResource())
            }
        }
        callOut.button?.apply {
            roundRectButtonView.text = text
            backgroundColor?.takeIf { it.isEmpty().not() }?.let {
                roundRectButtonView.setBackgroundColor(it.parseColorOrResource())
            }
            textColor?.takeIf { it.isEmpty().not() }?.let {
                roundRectButtonView.setTextColor(it.parseColorOrResource())
            }
        }
        // Only an explicit false hides the close button; null or true shows it.
        closeButton.visibility = if (callOut.isShowClose == false) View.GONE else View.VISIBLE
    }
}

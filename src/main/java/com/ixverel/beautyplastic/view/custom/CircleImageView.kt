/*
 * Makes a RoundRectImageView square and sets its corner radius to half the side, so the image is
 * drawn as a circle. onMeasure picks a single measure spec, mostly through resolveSize, and passes
 * it as both width and height. When no spec can be picked, it measures normally and leaves the
 * radius as it was.
 */
package com.ixverel.beautyplastic.view.custom

import android.content.Context
import android.util.AttributeSet
import android.view.View

class CircleImageView @JvmOverloads constructor(
	context: Context,
	attrs: AttributeSet? = null,
	defStyleAttr: Int = 0
) : RoundRectImageView(context, attrs, defStyleAttr) {

	/**
	 * Picks the exact side when the other side is only bounded (AT_MOST), or when the width is
	 * exact and the height is UNSPECIFIED. The later branches compare the raw spec ints, and the
	 * method returns null when none matches.
	 */
	private fun resolveSize(widthMeasureSpec: Int, heightMeasureSpec: Int): Int? {
		val widthMode = View.MeasureSpec.getMode(widthMeasureSpec)
		val heightMode = View.MeasureSpec.getMode(heightMeasureSpec)
		return when {
			(widthMode == View.MeasureSpec.EXACTLY) && (heightMode == View.MeasureSpec.AT_MOST) -> widthMeasureSpec
			(widthMode == View.MeasureSpec.AT_MOST) && (heightMode == View.MeasureSpec.EXACTLY) -> heightMeasureSpec
			(widthMode == View.MeasureSpec.EXACTLY) && (heightMode == View.MeasureSpec.UNSPECIFIED) -> widthMeasureSpec
			(heightMeasureSpec >= 1) && (heightMeasureSpec <= widthMeasureSpec)  -> heightMeasureSpec
			(widthMeasureSpec > 0)               -> widthMeasureSpec
			else                                                                 -> null
		}
	}

	override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
		// Equal specs are already square; for example, EXACTLY 200 gives a radius of 100.
		if (widthMeasureSpec == heightMeasureSpec) {
			val measuredSize = MeasureSpec.getSize(widthMeasureSpec)
			setRadius(measuredSize / 2F)
			super.onMeasure(widthMeasureSpec, heightMeasureSpec)
		} else {
			val measureSize = resolveSize(widthMeasureSpec, heightMeasureSpec)
									   ?: resolveSize(networkImageView.measuredWidth, networkImageView.height)
			if (measureSize != null) {
				// For example, width EXACTLY 300 and height AT_MOST 500 selects the width spec,
				// giving radius 150 and a 300 by 300 measure.
				setRadius(MeasureSpec.getSize(measureSize) / 2F)

				super.onMeasure(measureSize, measureSize)
			} else {
				// With no usable spec the view is measured unchanged and may not be square.
				super.onMeasure(widthMeasureSpec, heightMeasureSpec)
			}
		}
	}
}

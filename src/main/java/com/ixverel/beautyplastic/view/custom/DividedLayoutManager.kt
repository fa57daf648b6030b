/*
 * A horizontal LinearLayoutManager that sizes items so that division of them fill the padded
 * width, and sets each height to width times ratio when a ratio is given. All three layout-params
 * factories pass their result through applyDividedSize.
 */
package com.ixverel.beautyplastic.view.custom

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class DividedLayoutManager(
	context: Context,
	private val division: Int,
	private val ratio: Double? = null
) : LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false) {
	/**
	 * Read on every call, so it uses the RecyclerView's width at the time the params are created.
	 */
	private val availableWidth get() = width - (paddingStart + paddingEnd)

	// Gives each item an equal share of the available width, and a height from the ratio when one is set
	private fun applyDividedSize(layoutParams: RecyclerView.LayoutParams): RecyclerView.LayoutParams {
		// For example, width 1000, padding 20 and 20, division 3 and margins 8 and 8 give 960/3 =
		// 320 minus 16 = 304, and ratio 0.5 then gives a height of 152.
		val width = (availableWidth.toFloat() / division).toInt() - layoutParams.marginStart - layoutParams.marginEnd
		layoutParams.width = width
		ratio?.let { layoutParams.height = (width * ratio).toInt() }
		return layoutParams
	}

	override fun generateDefaultLayoutParams(): RecyclerView.LayoutParams =
		super.generateDefaultLayoutParams().let { applyDividedSize(it) }

	override fun generateLayoutParams(lp: ViewGroup.LayoutParams): RecyclerView.LayoutParams =
		super.generateLayoutParams(lp).let { applyDividedSize(it) }

	override fun generateLayoutParams(c: Context, attrs: AttributeSet?): RecyclerView.LayoutParams =
		super.generateLayoutParams(c, attrs).let { applyDividedSize(it) }

}

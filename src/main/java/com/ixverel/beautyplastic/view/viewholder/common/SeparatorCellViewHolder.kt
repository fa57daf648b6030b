/*
 * Styles a separator row from a SeparatorLine model by sizing the item view, coloring its
 * background and setting its margins. The binding itself is never read during bind.
 */
package com.ixverel.beautyplastic.view.viewholder.common

import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.databinding.ViewholderSeparatorLineCellBinding
import com.ixverel.beautyplastic.model.content.etc.SeparatorLine
import com.ixverel.beautyplastic.utils.ViewUtil
import com.ixverel.beautyplastic.view.viewholder.ModelBindingViewHolder

class SeparatorCellViewHolder(itemView: View) : ModelBindingViewHolder<ViewholderSeparatorLineCellBinding, SeparatorLine>(itemView) {

	override fun bindByModel(data: SeparatorLine) {

		itemView.apply {
			// Without layout params the height is left unchanged. The value is assigned without
			// conversion.
			layoutParams?.height = data.separatorHeight
			setBackgroundColor(ContextCompat.getColor(Global.appContext, data.separatorColorId))

			(layoutParams as? ViewGroup.MarginLayoutParams)?.let {
				it.topMargin = ViewUtil.dpToPixel(data.topMargin)
				it.bottomMargin = ViewUtil.dpToPixel(data.bottomMargin)
				it.marginStart = ViewUtil.dpToPixel(data.startMargin)
				it.marginEnd = ViewUtil.dpToPixel(data.endMargin)
			}
		}
	}

	override fun createBinding(itemView: View): ViewholderSeparatorLineCellBinding {
		return ViewholderSeparatorLineCellBinding.bind(itemView)
	}
}

/*
 * Binds a plain SectionHeader by passing the model to the root view's own bind method, with no
 * logic in this holder.
 */
package com.ixverel.beautyplastic.view.viewholder.common

import android.view.View
import com.ixverel.beautyplastic.databinding.ViewholderSectionHeaderBinding
import com.ixverel.beautyplastic.model.content.etc.SectionHeader
import com.ixverel.beautyplastic.view.viewholder.ModelBindingViewHolder

class SectionHeaderViewHolder(itemView: View) : ModelBindingViewHolder<ViewholderSectionHeaderBinding, SectionHeader>(itemView) {

	override fun bindByModel(data: SectionHeader) {
		binding.root.bind(data)
	}

	override fun createBinding(itemView: View): ViewholderSectionHeaderBinding {
		return ViewholderSectionHeaderBinding.bind(itemView)
	}
}

/*
 * Binds a ranking section header: its rank place, title and description, and a row of tag badges
 * built from the model's tags. Tapping the row calls the model's runDetail.
 */
package com.ixverel.beautyplastic.view.viewholder.common

import android.view.View
import com.ixverel.beautyplastic.databinding.ViewholderSectionHeaderRankingBinding
import com.ixverel.beautyplastic.model.content.etc.RankingSectionHeader
import com.ixverel.beautyplastic.view.custom.BadgeTextView
import com.ixverel.beautyplastic.view.custom.RankingPlace
import com.ixverel.beautyplastic.view.viewholder.ModelBindingViewHolder

class SectionHeaderRankingViewHolder(itemView: View) : ModelBindingViewHolder<ViewholderSectionHeaderRankingBinding, RankingSectionHeader>(itemView) {

	override fun bindByModel(data: RankingSectionHeader) {
		binding.vRankingPlace.setRankAndDivider(data.ranking)
		binding.sectionHeaderTitle.text = data.title
		binding.sectionHeaderDescription.text = data.description

		// A reused holder still carries the previous model's badges, so the box is cleared before
		// refilling.
		binding.sectionHeaderTagBox.removeAllViews()
		// With null tags the box stays empty. Otherwise one MEDIUM, TREATMENT_100 badge is added
		// per tag, in list order.
		data.tags?.forEach { tag ->
			val tagView = BadgeTextView(itemView.context).apply {
				badgeText = tag
				textBadgeSize = BadgeTextView.BadgeTextViewSize.MEDIUM
				textBadgeColor = BadgeTextView.BadgeTextViewColor.TREATMENT_100
			}
			binding.sectionHeaderTagBox.addView(tagView)
		}

		// The listener is replaced on each bind, so it always calls the current model.
		binding.root.setOnClickListener {
			data.runDetail()
		}

	}

	override fun createBinding(itemView: View): ViewholderSectionHeaderRankingBinding {
		return ViewholderSectionHeaderRankingBinding.bind(itemView)
	}
}

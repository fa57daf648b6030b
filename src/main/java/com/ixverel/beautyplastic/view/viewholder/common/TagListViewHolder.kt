/*
 * Rebuilds a doctor's subject list as badge views on each bind. Subjects ranked within the top
 * five come first and get a RankBadgeView. The rest get a large primary BadgeTextView.
 */
package com.ixverel.beautyplastic.view.viewholder.common

import android.view.View
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.databinding.ViewholderTagListBinding
import com.ixverel.beautyplastic.model.content.hospital.SearchDoctor
import com.ixverel.beautyplastic.model.content.hospital.SubjectRank
import com.ixverel.beautyplastic.view.custom.BadgeTextView
import com.ixverel.beautyplastic.view.custom.RankBadgeView
import com.ixverel.beautyplastic.view.viewholder.ModelBindingViewHolder

/**
 * Ranks at or below this value get the rank badge.
 */
private const val RANK_TO_SHOW = 5

class TagListViewHolder(itemView: View) : ModelBindingViewHolder<ViewholderTagListBinding, SearchDoctor>(itemView) {
	private fun shouldShowRank(rank: Int?) : Boolean {
		// A null rank never qualifies.
		return rank != null && rank <= RANK_TO_SHOW
	}

	override fun bindByModel(data: SearchDoctor) {
		// Clears the badges left over from the previous bind.
		binding.root.removeAllViews()
		// Ranked subjects first
		data.subjectRank?.sortedWith(compareByDescending<SubjectRank> { shouldShowRank(it.rank) })?.map {
			when (shouldShowRank(it.rank)) {
				true -> RankBadgeView(binding.root.context).apply {
					categoryName = it.name
					// Every ranked badge gets the same fixed string, not its numeric rank.
					rank = itemView.resources.getString(R.string.search_doctor_tag_list_top_5)
				}
				false -> BadgeTextView(binding.root.context).apply {
					textBadgeSize = BadgeTextView.BadgeTextViewSize.LARGE
					textBadgeColor = BadgeTextView.BadgeTextViewColor.PRIMARY_100
					badgeText = it.name
				}
			}
		}?.forEach {
			// A null subjectRank adds nothing and leaves the row empty.
			binding.root.addView(it)
		}
	}

	override fun createBinding(itemView: View): ViewholderTagListBinding {
		return ViewholderTagListBinding.bind(itemView)
	}
}

/*
 * Binds a RankingSectionHeader into a ranking row. It sets the rank and divider, the title and the
 * description, adds one medium badge per tag, and attaches a click that calls the header's detail
 * handler.
 */
package viewholder3

import android.view.View
import app.ui.binding.RankingItemBinding
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.etc.RankingSectionHeader
import com.ixverel.beautyplastic.view.custom.BadgeTextView
import com.ixverel.beautyplastic.view.viewholder.BindingViewHolder

class RankingHeaderViewHolder(itemView: View) : BindingViewHolder<RankingItemBinding>(itemView) {
    override fun bindItem(model: Model) {
        bindRankingHeader(model as RankingSectionHeader)
    }

    fun bindRankingHeader(data: RankingSectionHeader) {
        val binding = binding
        val rankingPlace = binding.rankingPlace
        val titleText = binding.titleText
        val subtitleText = binding.subtitleText
        val flexLayout = binding.flexLayout

        rankingPlace.setRankAndDivider(data.ranking)
        titleText.text = data.title
        subtitleText.text = data.description
        // Clearing first matters because a recycled holder still carries the badges of its
        // previous item, and without it tags would pile up. A null tag list leaves the layout
        // empty.
        flexLayout.removeAllViews()
        data.tags?.forEach {
            val badge = BadgeTextView(itemView.context)
            badge.badgeText = it
            badge.textBadgeSize = BadgeTextView.BadgeTextViewSize.MEDIUM
            badge.textBadgeColor = BadgeTextView.BadgeTextViewColor.TREATMENT_100
            flexLayout.addView(badge)
        }
        // The listener is replaced on each bind, so it captures the current header and not one
        // from an earlier position.
        binding.root.setOnClickListener { onHeaderClick(data, it) }
    }

    /**
     * 헤더 클릭 시 호출되는 내부 리스너.
     * @param header 클릭된 RankingSectionHeader 모델
     * @param view 클릭된 뷰
     */
    private fun onHeaderClick(header: RankingSectionHeader, view: View) {
        header.invokeDetailHandler()
    }

    override fun createBinding(itemView: View): RankingItemBinding {
        return RankingItemBinding.bind(itemView)
    }
}

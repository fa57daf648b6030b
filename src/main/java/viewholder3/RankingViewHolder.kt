package viewholder3

import android.view.View
import app.ui.binding.RankingCellBinding
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.etc.Ranking
import com.ixverel.beautyplastic.view.viewholder.BindingViewHolder

/**
 * 랭킹 단일 아이템을 위한 ViewHolder.
 * 랭킹 순위와 제목을 표시합니다.
 */
class RankingViewHolder(itemView: View) : BindingViewHolder<RankingCellBinding>(itemView) {
    override fun bindItem(model: Model) {
        // Throws ClassCastException if the model is null or not a Ranking.
        bindRanking(model as Ranking)
    }

    /**
     * Public so RankingAdapter can bind a Ranking directly, without the Model cast.
     */
    fun bindRanking(data: Ranking) {
        val rankingCell = binding.rankingCell
        // Passes false as the second argument, while RankingHeaderViewHolder passes the rank
        // alone.
        rankingCell.setRankAndDivider(data.ranking, false)
        rankingCell.setTitle(data.title)

        // 전체 아이템 뷰에 클릭 리스너를 설정합니다.
        rankingCell.setOnClickListener { onRankingClick(data, it) }
    }

    /**
     * 단일 아이템 클릭 시 호출되는 내부 리스너.
     * @param ranking 클릭된 Ranking 모델
     * @param view 클릭된 뷰
     */
    private fun onRankingClick(ranking: Ranking, view: View) {
        ranking.invokeDetailHandler()
    }

    override fun createBinding(itemView: View): RankingCellBinding {
        return RankingCellBinding.bind(itemView)
    }
}

/*
 * Fills a flex container with one badge per subject of a SearchDoctor, with ranked subjects placed
 * first.
 */
package viewholder3

import android.view.View
import app.resources3.ResourceIds2
import app.ui.binding.FlexRootBinding
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.hospital.SearchDoctor
import com.ixverel.beautyplastic.view.custom.BadgeTextView
import com.ixverel.beautyplastic.view.custom.RankBadgeView
import com.ixverel.beautyplastic.view.viewholder.BindingViewHolder

class SearchDoctorViewHolder(itemView: View) : BindingViewHolder<FlexRootBinding>(itemView) {
    override fun bindItem(model: Model?) {
        bindDoctor(model as SearchDoctor)
    }

    fun bindDoctor(data: SearchDoctor) {

        // Old badges are cleared so a recycled holder starts empty. The comparator then puts
        // top-five subjects ahead of the rest, and sortedWith is stable, so order within each
        // group is kept. A null subject list adds nothing.
        binding.root.removeAllViews()
        // 상위 5위 이내 과목을 앞쪽에 배치
        data.subjectRank?.sortedWith { a, b -> isTopFive(b.rank).compareTo(isTopFive(a.rank)) }
            ?.run { map { binding.root.context.run {
                // A rank of 5 or less, including zero or negatives, gets a RankBadgeView labelled
                // with a fixed string rather than the number. A null or larger rank gets a large
                // text badge.
                if(isTopFive(it.rank)) {
                    RankBadgeView(this).apply {
                        setCategoryName(it.name)
                        setRank(itemView.resources.getString(ResourceIds2.kj))
                    }
                } else {
                    BadgeTextView(this).apply {
                        setTextBadgeSize(BadgeTextView.BadgeTextViewSize.LARGE)
                        setTextBadgeColor(BadgeTextView.BadgeTextViewColor.PRIMARY_100)
                        setBadgeText(it.name)
                    }
                }
            } } }?.forEach {
                binding.root.addView(it)
            }
    }

    private fun isTopFive(rank: Int?): Boolean {
        if(rank == null) return false
        return rank <= 5
    }

    override fun createBinding(itemView: View): FlexRootBinding {
        return FlexRootBinding.bind(itemView)
    }
}

/*
 * Shows a RankingSectionContents as an inner RecyclerView of Ranking cells. bindRankingSection
 * reorders the items so the first and second halves alternate, then submits them to a ListAdapter
 * that inflates RankingViewHolder cells. GridSpacingDecoration pads even positions as a left
 * column and odd ones as a right column. The decoration and adapter are created once per holder
 * and reused on every bind.
 */
package viewholder3

import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.resources3.LayoutIds2
import app.ui.binding.RecyclerBinding
import app.ui.dpIntToPx
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.etc.Ranking
import com.ixverel.beautyplastic.model.content.etc.RankingSectionContents
import com.ixverel.beautyplastic.view.viewholder.BindingViewHolder

class RankingSectionViewHolder(itemView: View) : BindingViewHolder<RecyclerBinding>(itemView) {
    private val itemDecoration = GridSpacingDecoration()

    // 내부 RecyclerView를 위한 어댑터
    private val adapter = RankingAdapter()

    // Model을 RankingSectionContents로 캐스팅하여 바인딩을 위임합니다.
    override fun bindItem(model: Model) {
        bindRankingSection(model as RankingSectionContents)
    }

    // RankingSectionContents 데이터를 뷰에 바인딩하는 로직
    fun bindRankingSection(data: RankingSectionContents) {
        val listView = binding.listView
        // Removing before adding keeps the same decoration from being attached twice when the
        // holder is rebound, which would double the offsets.
        listView.removeItemDecoration(itemDecoration)
        listView.addItemDecoration(itemDecoration)
        // 1. 내부 RecyclerView 설정
        listView.adapter = adapter

        // 2. 내부 RecyclerView 데이터 설정
        adapter.submitList(buildInterleavedList(data.items as List<Ranking>))
    }

    private fun buildInterleavedList(list: List<Ranking>): MutableList<Ranking> {
        // This is half the size, rounded up: 5 items give 3 and 4 items give 2.
        val size = if(list.size % 2 == 1) list.size/2+1 else list.size / 2
        val results = mutableListOf<Ranking>()
        // Item i is taken, then item i+size, so [1,2,3,4,5] becomes [1,4,2,5,3]. Even positions
        // (1,2,3) fall in the left column and odd ones (4,5) in the right. Empty input yields an
        // empty list.
        for (i in 0 until size) {
            results += list[i]
            val j = i + size
            if (j < list.size) {
                results += list[j]
            }
        }
        return results
    }

    /**
     * 랭킹 아이템에 사용되는 내부 RecyclerView 어댑터
     */
    class RankingAdapter : ListAdapter<Ranking, RankingViewHolder>(object : DiffUtil.ItemCallback<Ranking>() {
        /**
         * Both checks use equals, so any changed field makes DiffUtil treat the item as removed
         * and re-added rather than updated in place.
         */
        override fun areItemsTheSame(oldItem: Ranking, newItem: Ranking): Boolean = oldItem == newItem
        override fun areContentsTheSame(oldItem: Ranking, newItem: Ranking): Boolean = oldItem == newItem
    }) {
        // RankingViewHolder의 bindRanking 호출
        fun bindItem(holder: RankingViewHolder, position: Int) {
            val item = getItem(position)
            holder.bindRanking(item)
        }
        
        // 내부 RecyclerView를 위한 ViewHolder 생성 (layout/x4 사용)
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RankingViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(LayoutIds2.x4, parent, false)
            return RankingViewHolder(view)
        }

        override fun onBindViewHolder(holder: RankingViewHolder, position: Int) {
            bindItem(holder, position)
        }
    }

    class GridSpacingDecoration(private val spanCount: Int = 10) : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            val position = parent.getChildAdapterPosition(view)
            val default = dpIntToPx(18)
            val top = dpIntToPx(12)
            val bottom = dpIntToPx(16)
            if (position >= 0) {
                // With spanCount 10, position 13 gives 3 and then 1, so it is a right-column cell.
                if (position % spanCount % 2 == 1) { // right column
                    outRect.left = top / 2
                    outRect.right = default
                } else { // left column
                    outRect.left = default
                    outRect.right = top / 2
                }
                // Only positions below spanCount (0 to 9 by default) get the 16dp top gap; later
                // positions get none.
                outRect.top = if(position >= spanCount) 0 else bottom
            } else {
                outRect.left = 0
                outRect.right = 0
                outRect.top = 0
                outRect.bottom = 0
            }
        }
    }

    override fun createBinding(itemView: View): RecyclerBinding {
        return RecyclerBinding.bind(itemView)
    }
}

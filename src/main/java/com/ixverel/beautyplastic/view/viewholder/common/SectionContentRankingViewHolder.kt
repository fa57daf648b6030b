/*
 * Shows a ranking section as a nested RecyclerView. On each bind the section's items are reordered
 * and handed to a ListAdapter that creates RankingCellViewHolder rows, and an item decoration
 * gives even and odd positions mirrored side insets. Each holder creates its adapter and
 * decoration once and reuses them on every rebind.
 */
package com.ixverel.beautyplastic.view.viewholder.common

import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.databinding.ViewholderRankingSectionContentBinding
import com.ixverel.beautyplastic.extension.dpToPx
import com.ixverel.beautyplastic.model.content.etc.Ranking
import com.ixverel.beautyplastic.model.content.etc.RankingSectionContents
import com.ixverel.beautyplastic.view.viewholder.ModelBindingViewHolder

class SectionContentRankingViewHolder(itemView: View
) : ModelBindingViewHolder<ViewholderRankingSectionContentBinding, RankingSectionContents>(itemView) {

    private val decoration = RankingSectionContentDecoration()

    private val adapter = RankingCellAdapter()
    override fun bindByModel(data: RankingSectionContents) {
        with(binding) {
            // Removing the decoration before adding it keeps it attached only once when the holder
            // is rebound.
            rvRankingContent.removeItemDecoration(decoration)
            rvRankingContent.addItemDecoration(decoration)
            rvRankingContent.adapter = adapter

            // Every entry of data.items must be a Ranking. submitList diffs the reordered list
            // against the adapter's previous list.
            adapter.submitList((data.items as List<Ranking>).sortingRankingData())
        }
    }

    override fun createBinding(itemView: View): ViewholderRankingSectionContentBinding {
        return ViewholderRankingSectionContentBinding.bind(itemView)
    }

    // Interleaves the first half of the list with the second half
    private fun List<Ranking>.sortingRankingData(): List<Ranking> {
        // loopCnt is half the size, rounded up. For example, five items [a,b,c,d,e] give loopCnt 3
        // and the result [a,d,b,e,c], and four items [a,b,c,d] give [a,c,b,d]. An empty list gives
        // an empty result.
        return buildList {
            val loopCnt = this@sortingRankingData.run {
                if (size % 2 == 1) {
                    size / 2 + 1
                } else {
                    size / 2
                }
            }

            repeat(loopCnt) { cnt ->
                add(this@sortingRankingData[cnt])
                (cnt + loopCnt).let { addIdx ->
                    if (addIdx < this@sortingRankingData.size) {
                        // This add is skipped for the last entry of an odd-sized list, which has
                        // no partner in the second half.
                        add(this@sortingRankingData[addIdx])
                    }
                }
            }
        }
    }

    class RankingCellAdapter : ListAdapter<Ranking, RankingCellViewHolder>(object : DiffUtil.ItemCallback<Ranking>() {
        override fun areItemsTheSame(oldItem: Ranking, newItem: Ranking): Boolean {
            // Both checks use equals, so any changed field makes DiffUtil treat the Ranking as
            // removed and reinserted rather than updated in place.
            return oldItem == newItem
        }

        override fun areContentsTheSame(oldItem: Ranking, newItem: Ranking): Boolean {
            return oldItem == newItem
        }

    }) {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RankingCellViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.viewholder_ranking_cell, parent, false)
            return RankingCellViewHolder(view)
        }

        override fun onBindViewHolder(holder: RankingCellViewHolder, position: Int) {
            holder.bindByModel(getItem(position))
        }
    }

    /**
     * spanCount, default 10, limits top spacing to the first spanCount positions and is applied
     * before the even/odd test.
     */
    class RankingSectionContentDecoration(private val spanCount: Int = 10) : RecyclerView.ItemDecoration() {

        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            val position = parent.getChildAdapterPosition(view)
            val marginHeight = 18.dpToPx()
            val spaceItem = 12.dpToPx()
            val spaceTop = 16.dpToPx()
            // getChildAdapterPosition returns a negative NO_POSITION for a view with no adapter
            // position, and such a view gets all offsets zeroed.
            if (position >= 0) {
                // With the default spanCount, position 13 becomes 3, which is odd, so it gets 6dp
                // on the left and 18dp on the right; position 4 gets the reverse.
                if (position % spanCount % 2 == 1) {
                    outRect.left = spaceItem / 2
                    outRect.right = marginHeight
                } else {
                    outRect.left = marginHeight
                    outRect.right = spaceItem / 2
                }
                outRect.top = if (position < spanCount) spaceTop else 0
            } else {
                outRect.left = 0
                outRect.right = 0
                outRect.top = 0
                outRect.bottom = 0
            }
        }
    }
}

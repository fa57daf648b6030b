/*
 * Shows one ranking entry by passing its rank and title to the vRankingCell view and sending taps
 * to the model's runDetail. SectionContentRankingViewHolder's nested adapter creates this row
 * type.
 */
package com.ixverel.beautyplastic.view.viewholder.common

import android.view.View

import com.ixverel.beautyplastic.databinding.ViewholderRankingCellBinding
import com.ixverel.beautyplastic.model.content.etc.Ranking
import com.ixverel.beautyplastic.view.viewholder.ModelBindingViewHolder

class RankingCellViewHolder(itemView: View
) : ModelBindingViewHolder<ViewholderRankingCellBinding, Ranking>(itemView) {

    override fun bindByModel(data: Ranking) {
        // The second argument is false for every cell, whatever its position.
        binding.vRankingCell.setRankAndDivider(data.ranking, false)
        binding.vRankingCell.setTitle(data.title)
        binding.vRankingCell.setOnClickListener {
            data.runDetail()
        }
    }

    override fun createBinding(itemView: View): ViewholderRankingCellBinding {
        return ViewholderRankingCellBinding.bind(itemView)
    }
}

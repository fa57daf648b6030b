/*
 * Binds a blind-count summary into a recycled list cell. The header shows the total, and tapping
 * it calls the model's `runDetail`. The body, which holds the hospital's rank, its restore count
 * and a list of ranked hospitals, is shown only when the total is non-zero. `bindByModel` fills
 * the texts, rebuilds the ranking rows through `setRankOfHospitals`, and wires a toggle that
 * expands or collapses those rows.
 */
package com.ixverel.beautyplastic.view.viewholder.hospital

import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.databinding.RowBlindRankingBinding
import com.ixverel.beautyplastic.databinding.ViewholderBlindCountCellBinding
import com.ixverel.beautyplastic.model.content.hospital.BlindCount
import com.ixverel.beautyplastic.utils.StringUtil
import com.ixverel.beautyplastic.view.viewholder.ModelBindingViewHolder

class BlindCountCellViewHolder(itemView: View) : ModelBindingViewHolder<ViewholderBlindCountCellBinding, BlindCount>(itemView) {

    /**
     * Inflates one row per ranking entry, in list order, and appends it to `hospitalsRanking`. An
     * empty list leaves the container empty.
     */
    private fun setRankOfHospitals(
        ranking: List<BlindCount.Ranking>,
    ) {
        // Cleared first because the holder is reused for other models; without this, rows from an
        // earlier bind would stack above the new ones.
        binding.hospitalsRanking.removeAllViews()
        ranking.asSequence()
            .map {
                val viewBinding = RowBlindRankingBinding.inflate(LayoutInflater.from(itemView.context))
                // One color is picked per row and applied to all three of its texts: entries with
                // `isDefamationHospital` set get the primary text color, all others the secondary.
                val color = ContextCompat.getColor(Global.appContext,
                    if (it.isDefamationHospital) R.color.primary_text_color
                    else R.color.secondary_text_color)
                viewBinding.rank.apply {
                    // The row rank goes into the template as the raw value, while the header rank
                    // below is first passed through `StringUtil.toDefaultNumFormat`.
                    text = Global.appContext.getString(R.string.blind_ranking).format(it.rank)
                    setTextColor(color)
                }
                viewBinding.hospitalNames.apply {
                    text = it.hospitalName
                    setTextColor(color)
                }
                viewBinding.blindCount.apply {
                    text = Global.appContext.getString(R.string.blind_count_unit).format(it.defamationCount)
                    setTextColor(color)
                }
                viewBinding.root
            }
            .forEach {
                binding.hospitalsRanking.addView(it)
            }
    }

    override fun bindByModel(data: BlindCount) {
        // A total of 0 shows the fixed literal. Any other total is run through
        // `toDefaultNumFormat` and then placed into the count-unit template.
        binding.textviewBlindCount.text = if (data.defamationCount == 0) "없음" else
        Global.appContext.getString(R.string.blind_count_unit).format(StringUtil.toDefaultNumFormat(data.defamationCount))
        binding.blindCountHeader.setOnClickListener {
            data.runDetail()
        }
        // Tied to the same zero check as the header text, so a zero total shows the literal and no
        // body.
        binding.blindCountBody.visibility = if (data.defamationCount != 0) View.VISIBLE else View.GONE
        binding.hospitalBlindRanking.text = Global.appContext.getString(R.string.blind_ranking)
            .format(StringUtil.toDefaultNumFormat(data.rank))
        binding.restoreBlindCount.text = Global.appContext.getString(R.string.blind_count_unit)
            .format(StringUtil.toDefaultNumFormat(data.restoreCount))
        // The rows are rebuilt on every bind, even when the body is hidden.
        setRankOfHospitals(data.getRankingList())
        // Each tap reads the container's current visibility and flips it. The label and chevron
        // are then chosen from the new state, so they stay in step with what is shown. The
        // starting state comes from the layout.
        binding.blindMoreText.setOnClickListener {
            binding.hospitalsRanking.visibility =
                if (binding.hospitalsRanking.visibility == View.VISIBLE) View.GONE else View.VISIBLE
            if (binding.hospitalsRanking.visibility == View.VISIBLE) {
                binding.blindMoreText.text = Global.appContext.getString(R.string.collapse_text)
                binding.blindMoreText.setCompoundDrawablesRelativeWithIntrinsicBounds(0,
                    0, R.drawable.ic_chevron_up_sm,0)
            } else {
                binding.blindMoreText.text = Global.appContext.getString(R.string.more_text)
                binding.blindMoreText.setCompoundDrawablesRelativeWithIntrinsicBounds(0,
                    0, R.drawable.ic_chevron__down_sm,0)
            }
        }
    }

    override fun createBinding(itemView: View): ViewholderBlindCountCellBinding {
        return ViewholderBlindCountCellBinding.bind(itemView)
    }
}

/*
 * Binds a blind-count model into a detail row: a caption count, rank and restore counts, and a
 * collapsible list of ranking rows built from the model's ranking list. bindData fills the texts
 * and rebuilds the rows. The right panel hands off to the model's detail handler, and a click on
 * the title opens or closes the ranking footer through toggleRanking.
 */
package app.hospital.view

import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import app.resources3.R
import app.ui.binding.ProductDetailBinding2
import app.ui.binding.TripleTextBinding
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.hospital.BlindCount
import com.ixverel.beautyplastic.utils.FormatUtils
import com.ixverel.beautyplastic.view.viewholder.BindingViewHolder

class BlindCountViewHolder(itemView:View) : BindingViewHolder<ProductDetailBinding2>(itemView) {

    override fun createBinding(itemView: View): ProductDetailBinding2 {
        return ProductDetailBinding2.bind(itemView)
    }

    override fun bindItem(model: Model) {
        bindData(model as BlindCount)
    }

    fun bindData(data: BlindCount) {
        // A raw defamation count of zero shows the fixed literal instead of a formatted count. The
        // left-panel rule two lines down uses the same zero test, so the two must stay in step.
        binding.captionText.text = if (data.getDefamationCountRaw() == 0) "없음" else String.format(Global.requireAppContext().getString(R.string.comment_count), FormatUtils.formatThousands(data.getDefamationCountRaw()))
        binding.rightPanel.setOnClickListener { onMoreClick(data, it) }
        binding.leftPanel.visibility = if (data.getDefamationCountRaw() == 0) View.GONE else View.VISIBLE
        binding.subtitleText.text = String.format(Global.requireAppContext().getString(R.string.problem_comment_count), FormatUtils.formatThousands(data.rank))
        binding.priceText.text = String.format(Global.requireAppContext().getString(R.string.comment_count), FormatUtils.formatThousands(data.restoreCount))
        // bindData never sets the footer's visibility. On a reused holder the ranking list stays
        // open or closed as the title toggle last left it, and only its rows are rebuilt.
        showRankings(data.getRankingList())
        binding.titleText.setOnClickListener { toggleRanking(this, it) }
    }


    private fun showRankings(list: List<BlindCount.Ranking>) {
        // The holder is reused, so the old rows must be removed first. Without this, every bind
        // would append another copy of the rows.
        binding.footerLayout.removeAllViews()
        list.asSequence().map { createRankingView(this@BlindCountViewHolder, it) }.forEach { binding.footerLayout.addView(it) }
    }

    private fun createRankingView(holder: BlindCountViewHolder, ranking: BlindCount.Ranking): LinearLayout {
        val rankingBinding = TripleTextBinding.inflate(LayoutInflater.from(holder.itemView.context))
        // The highlight color is applied to all three texts of the row. Unlike bindData, the rank
        // and count go into the format strings as raw values, not through formatThousands.
        val color = ContextCompat.getColor(Global.requireAppContext(), if (ranking.isDefamationHospital) R.color.colorPrimary2 else R.color.text_color1)
        rankingBinding.thirdText.text = String.format(Global.requireAppContext().getString(R.string.problem_comment_count), ranking.rank)
        rankingBinding.thirdText.setTextColor(color)
        rankingBinding.secondText.text = ranking.hospitalName
        rankingBinding.secondText.setTextColor(color)
        rankingBinding.firstText.text = String.format(Global.requireAppContext().getString(R.string.comment_count), ranking.defamationCount)
        rankingBinding.firstText.setTextColor(color)
        return rankingBinding.root
    }

    private fun toggleRanking(holder: BlindCountViewHolder, view: View) {
        holder.binding.footerLayout.visibility = if (holder.binding.footerLayout.visibility == View.VISIBLE) View.GONE else View.VISIBLE
        // The branch reads the visibility after the flip. An open footer gets the reset label with
        // the up icon, and a closed one gets the plain label with the down icon.
        if (holder.binding.footerLayout.visibility == View.VISIBLE) {
            holder.binding.titleText.text = Global.requireAppContext().getString(R.string.toggle_ranking_reset)
            holder.binding.titleText.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_toggle_up_rank, 0)
        } else {
            holder.binding.titleText.text = Global.requireAppContext().getString(R.string.toggle_ranking)
            holder.binding.titleText.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_toggle_down_rank, 0)
        }
    }

    private fun onMoreClick(model: BlindCount, view: View) {
        model.invokeDetailHandler()
    }

}

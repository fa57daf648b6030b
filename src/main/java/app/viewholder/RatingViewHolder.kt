/*
 * Shows a rating's score and, in parentheses, its count as formatted by
 * FormatUtils.formatKoreanCount.
 */
package app.viewholder

import android.view.View
import app.ui.binding.ImageCardBinding5
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.etc.Rating
import com.ixverel.beautyplastic.utils.FormatUtils
import com.ixverel.beautyplastic.view.viewholder.BindingViewHolder

class RatingViewHolder(itemView: View) : BindingViewHolder<ImageCardBinding5>(itemView) {
    /**
     * The score goes into the binding's subtitle and the count into its title.
     */
    private val ratingView by lazy {
        itemView.findRatingView()
    }
    private val countView by lazy {
        itemView.findCountView()
    }

    private fun View.findCountView() =
        binding.title

    private fun View.findRatingView() =
        binding.subtitle

    override fun createBinding(itemView: View) =
        ImageCardBinding5.bind(itemView)

    override fun bindItem(model: Model) {
        bindRating(model as Rating)
    }

    fun bindRating(data: Rating) {
        ratingView.text = data.score.toString()
        // The formatted count is wrapped in parentheses, as in "(n)".
        countView.text = String.format("(%s)", FormatUtils.formatKoreanCount(data.count))
    }

}

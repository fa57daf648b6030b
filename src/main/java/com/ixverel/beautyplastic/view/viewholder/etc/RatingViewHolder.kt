/*
 * Shows a Rating's score and its count as a formatted number in parentheses, using two text views
 * looked up lazily from the binding.
 */
package com.ixverel.beautyplastic.view.viewholder.etc

import android.view.View

import androidx.appcompat.widget.AppCompatTextView

import com.ixverel.beautyplastic.databinding.ViewholderRatingBinding
import com.ixverel.beautyplastic.model.content.etc.Rating
import com.ixverel.beautyplastic.utils.StringUtil
import com.ixverel.beautyplastic.view.viewholder.ModelBindingViewHolder

class RatingViewHolder(itemView: View) : ModelBindingViewHolder<ViewholderRatingBinding, Rating>(itemView) {
    private val reviewTotalRatingScoreTextView: AppCompatTextView by lazy { binding.ratingScore }
    private val reviewTotalCountTextView: AppCompatTextView by lazy { binding.ratingCount }

    override fun bindByModel(data: Rating) {
        // The score is shown with its plain toString form, without any number formatting.
        reviewTotalRatingScoreTextView.text = data.score.toString()
        // The count goes through StringUtil.toNumFormat and is then wrapped, so the label reads as
        // "(" + formatted count + ")".
        reviewTotalCountTextView.text = String.format("(%s)", StringUtil.toNumFormat(data.count))
    }

    override fun createBinding(itemView: View): ViewholderRatingBinding = ViewholderRatingBinding.bind(itemView)
}

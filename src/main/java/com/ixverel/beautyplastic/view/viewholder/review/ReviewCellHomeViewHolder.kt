/*
 * Fills a home-screen review cell with before and after thumbnails, plus either the rating,
 * categories and text or, for a report-blinded review, a blind overlay. Both modes take the first
 * image grid item tagged BEFORE and the first tagged AFTER. The two view groups are toggled
 * oppositely, so a cell shows just one of them. A normal cell opens the detail from its root, and
 * a blinded cell opens it only from its blind button.
 */
package com.ixverel.beautyplastic.view.viewholder.review

import android.graphics.Paint
import android.view.View
import com.ixverel.beautyplastic.databinding.ViewholderReviewCellHomeBinding
import com.ixverel.beautyplastic.model.content.image.Image
import com.ixverel.beautyplastic.model.content.review.Review
import com.ixverel.beautyplastic.view.viewholder.ModelBindingViewHolder

class ReviewCellHomeViewHolder(itemView: View) :
    ModelBindingViewHolder<ViewholderReviewCellHomeBinding, Review>(itemView) {

    override fun createBinding(itemView: View) = ViewholderReviewCellHomeBinding.bind(itemView)

    override fun bindByModel(data: Review) {
        setupReview(data)
    }


    private fun setupReview(review: Review) {
        if (review.isReportBlind) {
            // 신고블라인드
            val beforeSmallImage = review.images?.imageGridItemList?.firstOrNull {
                it?.surgery == Image.SurgeryType.BEFORE
            }?.smallImage

            val afterSmallImage = review.images?.imageGridItemList?.firstOrNull {
                it?.surgery == Image.SurgeryType.AFTER
            }?.smallImage

            binding.run {
                beforeImage.loadBlurred(beforeSmallImage)
                afterImage.loadBlurred(afterSmallImage)
                blindButton.paintFlags = blindButton.paintFlags or Paint.UNDERLINE_TEXT_FLAG

                setViewsVisible(blindBeforeImageBg,blindAfterImageBg,blindBox)
                setViewsGone(ratingBar,categoryText,bodyText)

                // Clearing the root listener matters because the normal branch sets one; without
                // this, a blinded cell could still open the detail on any tap.
                root.setOnClickListener(null)
                blindButton.setOnClickListener {
                    review.runDetail()
                }
            }
        } else {
            // 정상
            val beforeSmallImage = review.images?.imageGridItemList?.firstOrNull {
                it?.surgery == Image.SurgeryType.BEFORE
            }?.smallImage

            val afterSmallImage = review.images?.imageGridItemList?.firstOrNull {
                it?.surgery == Image.SurgeryType.AFTER
            }?.smallImage

            binding.run {
                // Only an explicit true blurs the images; null counts as not blurred.
                if (review.isImageBlur == true) {
                    beforeImage.loadBlurred(beforeSmallImage)
                    afterImage.loadBlurred(afterSmallImage)
                } else {
                    beforeImage.load(beforeSmallImage)
                    afterImage.load(afterSmallImage)
                }

                // A null rating sets zero stars instead of hiding the bar.
                ratingBar.ratingStarCount = review.rating ?: 0
                // Category names are joined as "A, B"; a null list sets null text.
                categoryText.text = review.categoryNames?.joinToString(", ")
                bodyText.text = review.text

                setViewsGone(blindBeforeImageBg,blindAfterImageBg,blindBox)
                setViewsVisible(ratingBar,categoryText,bodyText)

                root.setOnClickListener {
                    review.runDetail()
                }
            }
        }
    }
}

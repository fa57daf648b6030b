/*
 * Fills one carousel item from a ReviewCarousel. bindByModel first shows or hides the event
 * section, then fills the review thumbnail, text, rating stars, rank badge and click targets. Each
 * section sets visibility on both of its branches, so what is shown depends only on the current
 * data. setRank turns the integer rank into the badge's colours and label.
 */
package com.ixverel.beautyplastic.view.viewholder.review

import android.content.Context
import android.graphics.Paint
import android.graphics.drawable.ColorDrawable
import android.view.View
import androidx.core.content.ContextCompat
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.databinding.ViewholderRecommendReviewBinding
import com.ixverel.beautyplastic.model.content.event.Event
import com.ixverel.beautyplastic.model.content.review.ReviewCarousel
import com.ixverel.beautyplastic.utils.StringUtil
import com.ixverel.beautyplastic.view.custom.RoundRectImageView
import com.ixverel.beautyplastic.view.viewholder.ModelBindingViewHolder

class RecommendReviewViewHolder(itemView: View) :
    ModelBindingViewHolder<ViewholderRecommendReviewBinding, ReviewCarousel>(itemView) {

    override fun createBinding(itemView: View) = ViewholderRecommendReviewBinding.bind(itemView)

    override fun bindByModel(data: ReviewCarousel) {
        bindEvent(data.event)
        bindReview(data)
    }


    /**
     * A null event hides the thumbnail, title, price box, arrow and divider, then returns before
     * any text is set.
     */
    private fun bindEvent(event: Event?) {
        if (event == null) {
            binding.run {
                setViewsGone(
                    eventThumbnail,
                    title,
                    priceBox,
                    arrowRight,
                    divider)
            }
            return
        }

        binding.run {
            setViewsVisible(eventThumbnail, title, priceBox, arrowRight, divider)
            eventThumbnail.load(event.image)
            title.text = event.name
            discountedPrice.text = StringUtil.toPriceString(event.getSalePrice())
            discountPercent.text = "${event.GetDiscountPercent()}%"

            // The original price shows only when it is nonzero and differs from the sale price.
            // For example, original 100000 with sale 80000 shows a struck-through 100000, while an
            // original of 0 or one equal to the sale price hides it.
            if (event.getOriginalPrice() != 0 && event.getOriginalPrice() != event.getSalePrice()) {
                originalPrice.text = StringUtil.toPriceString(event.getOriginalPrice())
                originalPrice.run {
                    visibility = View.VISIBLE
                    paintFlags = paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                }
            } else {
                originalPrice.visibility = View.GONE
            }
        }
    }

    private fun bindReview(data: ReviewCarousel) {
        binding.run {
            // Comparing with true treats a null flag as false, so only an explicit true swaps in
            // the bundled blur drawable.
            if (data.getIsImageBlur() == true) {
                reviewThumbnail.load(R.drawable.img_blur_carousel)
            } else {
                reviewThumbnail.load(data.GetImageThumbnail())
            }
            reviewText.text = data.text
        }

        binding.run {
            // A null or zero rating hides the star view; a rating of 4 sets four stars and shows
            // it.
            data.rating?.let {rating ->
                if (rating != 0) {
                    starRatingView.ratingStarCount = rating
                    starRatingView.visibility = View.VISIBLE
                } else {
                    starRatingView.visibility = View.GONE
                }
            } ?: run {
                starRatingView.visibility = View.GONE
            }
        }

        binding.run {
            // Any non-null ranking is converted to Int for setRank and shows the badge; a null
            // ranking hides it.
            data.ranking?.let {rank ->
                setRank(rank.toInt())
                badge.visibility = View.VISIBLE
            } ?: run {
                badge.visibility = View.GONE
            }
        }

        // onclick
        binding.run {
            eventBox.setOnClickListener {
                // The safe call means tapping the event box does nothing when the item has no
                // event.
                data.event?.runDetail()
            }
            reviewBox.setOnClickListener {
                data.runDetail()
            }
        }
    }

    /**
     * Three parallel when blocks keyed on rank give ranks 1, 2 and 3 gold, silver and bronze
     * resources. Any other rank, including 0 or a negative one, gets a flat grey background, the
     * silver tail and white text. For example, rank 2 gives the silver gradient, a silver_100 tail
     * and silver_900 text.
     */
    private fun setRank(rank: Int) {
        itemView.context.let {context ->
            binding.run {
                val background = when (rank) {
                    1 -> ContextCompat.getDrawable(context, R.drawable.gradient_gold)
                    2 -> ContextCompat.getDrawable(context, R.drawable.gradient_silver)
                    3 -> ContextCompat.getDrawable(context, R.drawable.gradient_bronze)
                    else -> ColorDrawable(ContextCompat.getColor(context, R.color.grey_600))
                }
                badge.badgeBackground = background

                val tailColor = when (rank) {
                    1 -> ContextCompat.getColor(context, R.color.gold_100)
                    2 -> ContextCompat.getColor(context, R.color.silver_100)
                    3 -> ContextCompat.getColor(context, R.color.bronze_100)
                    else -> ContextCompat.getColor(context, R.color.silver_100)
                }
                badge.tailColor = tailColor

                val textColor = when (rank) {
                    1 -> ContextCompat.getColor(context, R.color.gold_900)
                    2 -> ContextCompat.getColor(context, R.color.silver_900)
                    3 -> ContextCompat.getColor(context, R.color.bronze_900)
                    else -> ContextCompat.getColor(context, R.color.white)
                }
                badge.textColor = textColor

                badge.text = "${rank}위"
            }
        }
    }
}

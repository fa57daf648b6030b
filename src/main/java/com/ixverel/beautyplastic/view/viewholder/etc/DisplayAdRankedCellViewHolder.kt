/*
 * Fills one ranked ad cell from a DisplayAdRankedCell model. It sets the title, the applicant
 * badge, the image, the rating, the prices, the like button and the rank badge. bindByModel sets
 * each view straight from the model and hands the click on the whole cell and the click on the
 * like button to the model's runDetail and onLikeClick. It also subscribes to
 * ContentUpdateHelper.updateVariable so that a later Event with a matching id updates the like
 * state. setRank runs last, and only when the model has a rank.
 */
package com.ixverel.beautyplastic.view.viewholder.etc

import android.graphics.drawable.ColorDrawable
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.manager.AppServiceType
import com.ixverel.beautyplastic.databinding.ViewholderDisplayAdRankedCellBinding
import com.ixverel.beautyplastic.extension.addDisposable
import com.ixverel.beautyplastic.helper.ContentUpdateHelper
import com.ixverel.beautyplastic.model.content.etc.DisplayAdRankedCell
import com.ixverel.beautyplastic.model.content.event.Event
import com.ixverel.beautyplastic.utils.StringUtil
import com.ixverel.beautyplastic.view.viewholder.ModelBindingViewHolder

class DisplayAdRankedCellViewHolder(itemView: View) : ModelBindingViewHolder<ViewholderDisplayAdRankedCellBinding, DisplayAdRankedCell>(itemView) {

    /**
     * Ranks 1, 2 and 3 get gold, silver and bronze for the badge, the tail and the text. Any other
     * rank uses colours chosen by service type: TREATMENTS gets the treatment shades, and SURGERY
     * or any other type gets the primary shades. For example, rank 5 with TREATMENTS gives a
     * treatment_800 badge, a treatment_600 tail and white text.
     */
    private fun setRank(rank: Int, serviceType: AppServiceType.Type) {
        val context = itemView.context
        binding.rank.apply {
            badgeBackground =
                when (rank) {
                    1 -> ContextCompat.getDrawable(context, R.drawable.gradient_gold)
                    2 -> ContextCompat.getDrawable(context, R.drawable.gradient_silver)
                    3 -> ContextCompat.getDrawable(context, R.drawable.gradient_bronze)
                    else -> when (serviceType) {
                        AppServiceType.Type.SURGERY -> {
                            ColorDrawable(
                                ContextCompat.getColor(
                                    context,
                                    R.color.primary_800
                                )
                            )
                        }
                        AppServiceType.Type.TREATMENTS -> {
                            ColorDrawable(
                                ContextCompat.getColor(
                                    context,
                                    R.color.treatment_800
                                )
                            )
                        }
                        else -> ColorDrawable(
                            ContextCompat.getColor(
                                context,
                                R.color.primary_800
                            )
                        )
                    }
                }

            this.tailColor =
                when (rank) {
                    1 -> ContextCompat.getColor(context, R.color.gold_100)
                    2 -> ContextCompat.getColor(context, R.color.silver_100)
                    3 -> ContextCompat.getColor(context, R.color.bronze_100)
                    else -> when (serviceType) {
                        AppServiceType.Type.SURGERY -> ContextCompat.getColor(
                            context,
                            R.color.primary_600
                        )
                        AppServiceType.Type.TREATMENTS -> ContextCompat.getColor(
                            context,
                            R.color.treatment_600
                        )
                        else -> ContextCompat.getColor(context, R.color.primary_600)
                    }
                }

            textColor =
                when (rank) {
                    1 -> ContextCompat.getColor(context, R.color.gold_900)
                    2 -> ContextCompat.getColor(context, R.color.silver_900)
                    3 -> ContextCompat.getColor(context, R.color.bronze_900)
                    else -> ContextCompat.getColor(context, R.color.white)
                }
            // The label is the rank number followed by "위", so rank 2 shows "2위".
            text = "${rank}위"
        }
    }

    override fun createBinding(itemView: View): ViewholderDisplayAdRankedCellBinding {
        return ViewholderDisplayAdRankedCellBinding.bind(itemView)
    }

    override fun bindByModel(data: DisplayAdRankedCell) {
        // The click listener is set again on every bind, which replaces the listener from the
        // model the holder showed before.
        itemView.setOnClickListener {
            data.runDetail()
        }
        binding.eventName.text = data.name
        binding.badgeUserCount.apply {
            // The test is strictly greater than 100, so a count of exactly 100 hides the badge.
            visibility = if (data.applicantCount > 100) View.VISIBLE else View.GONE
            // Counts above 9999 are capped, so 12000 shows "9999+명 신청", while 1500 is passed
            // through StringUtil.toDefaultNumFormat before the suffix is added.
            badgeText =
                if (data.applicantCount > 9999) "9999+명 신청"
                else StringUtil.toDefaultNumFormat(data.applicantCount) + "명 신청"

            // Only SURGERY gets the first gradient string; any other service type, including null,
            // gets the second.
            gradientColor =
                if (data.serviceType == AppServiceType.Type.SURGERY) {
                    "primary_800, #50FFC0"
                } else {
                    "treatment_900, #F2FF5E"
                }
        }
        binding.eventImage.load(data.image)
        // The box is hidden when there are no reviews, but the count and score text below are
        // still set either way.
        binding.ratingBox.isVisible = data.totalReviewCount >= 1
        binding.ratingCount.text = "(${StringUtil.toNumFormat(data.totalReviewCount)})"
        binding.ratingScore.text = data.ratingScore.toString()
        // A null discountPrice sets the text to null, and toInt() drops any fractional part of the
        // price.
        binding.discountPrice.text = data.discountPrice?.let { StringUtil.toPriceString(it.toInt()) }
        binding.discountRatio.apply {
            // The ratio is hidden only when price and discountPrice are equal; its text is filled
            // in even when it is hidden.
            visibility = if (data.price == data.discountPrice) View.GONE else View.VISIBLE
            text = "${data.getDiscountRate()}%"
        }
        binding.eventLike.apply {
            setOnClickListener { data.onLikeClick() }
            isSelected = data.isLiked == true
        }
        // Keep the like state in sync with updates to the matching event
        ContentUpdateHelper.updateVariable.asObservable()
            .filter { it is Event && it.id == data.likeId?.toString() }
            .map { (it as Event).isLiked == true }
            .subscribe {
                // The new state is written back into the model as well as the view, so a later
                // bind from the same model shows the updated like state. The subscription is added
                // to both subscriptions and detachDisposable.
                data.isLiked = it
                binding.eventLike.isSelected = data.isLiked == true
            }
            .addDisposable(subscriptions)
            .addDisposable(detachDisposable)

        // A null service type is treated as SURGERY. When rank is null, setRank is skipped and the
        // rank view keeps whatever it showed before.
        data.rank?.let { setRank(it.toInt(), data.serviceType ?: AppServiceType.Type.SURGERY) }
    }
}

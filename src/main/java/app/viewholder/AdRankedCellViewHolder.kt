/*
 * Binds a ranked advertisement cell into a thumbnail layout. bindItem casts the model to
 * DisplayAdRankedCell, and bindCell fills in the name, applicant badge, image, review count,
 * rating, prices and like state, then draws a rank badge through applyBadge. The like button also
 * listens to a shared update stream from ContentUpdateHelper, so like changes on a matching Event
 * reach this row after it is bound. Taps on the row and on the button are passed to the item's own
 * handlers.
 */
package app.viewholder

import com.ixverel.beautyplastic.R

import android.graphics.drawable.ColorDrawable
import android.view.View
import androidx.core.content.ContextCompat
import app.ui.binding.ThumbnailItemBinding
import com.ixverel.beautyplastic.helper.ContentUpdateHelper
import com.ixverel.beautyplastic.manager.AppServiceType
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.etc.DisplayAdRankedCell
import com.ixverel.beautyplastic.model.content.event.Event
import com.ixverel.beautyplastic.utils.FormatUtils
import com.ixverel.beautyplastic.view.viewholder.BindingViewHolder
import subscriptions.addTo

class AdRankedCellViewHolder(itemView: View) :
    BindingViewHolder<ThumbnailItemBinding>(itemView) {

    /**
     * Runs only after matchesLikeId has passed, which has already checked that the model is an
     * Event. A null isLiked counts as not liked.
     */
    private fun isLiked(model: Model) = (model as Event).isLiked == true

    private fun onLikeChanged(
        item: DisplayAdRankedCell,
        holder: AdRankedCellViewHolder,
        it: Boolean
    ) {
        // The new state is stored on the item first, so a later rebind shows it, and then copied
        // to the button's selected state.
        item.isLiked = it
        holder.binding.checkButton.isSelected = item.isLiked == true
    }

    private fun onRootClick(item: DisplayAdRankedCell, v: View) = item.invokeDetailHandler()

    private fun onLikeClick(item: DisplayAdRankedCell, v: View) = item.onLikeClick()

    /**
     * The item's likeId is turned into a string to compare with the event id. Models that are not
     * Events never match.
     */
    private fun matchesLikeId(item: DisplayAdRankedCell, model: Model) =
        model is Event && model.id == item.likeId?.toString()


    // Ranks 1 to 3 get their own badge; any other rank is colored by service type.
    private fun applyBadge(index: Int, type: AppServiceType.Type) {
        val context = itemView.context
        // Rank 2 takes the second-place drawable. Rank 5 with TREATMENTS falls to the else branch
        // and gets a plain treatment-colored background. Types other than SURGERY and TREATMENTS
        // reuse the surgery color.
        val backgroundDrawable = when (index) {
            1 -> ContextCompat.getDrawable(context, R.drawable.rank_badge_first)
            2 -> ContextCompat.getDrawable(context, R.drawable.rank_badge_second)
            3 -> ContextCompat.getDrawable(context, R.drawable.rank_badge_third)
            else -> when (type) {
                AppServiceType.Type.SURGERY -> ColorDrawable(ContextCompat.getColor(context, R.color.surgery_badge_background))
                AppServiceType.Type.TREATMENTS -> ColorDrawable(ContextCompat.getColor(context, R.color.treatment_badge_background))
                else -> ColorDrawable(ContextCompat.getColor(context, R.color.surgery_badge_background))
            }
        }

        binding.thumbnailBadge.badgeBackground = backgroundDrawable
        // The tail color follows the same rank-then-type choice as the background. Rank 2 uses the
        // shared rank_badge_tail color rather than a second-place one.
        binding.thumbnailBadge.tailColor = when (index) {
                1 -> ContextCompat.getColor(context, R.color.rank_badge_first_tail)
                2 -> ContextCompat.getColor(context, R.color.rank_badge_tail)
                3 -> ContextCompat.getColor(context, R.color.rank_badge_third_tail)
                else -> when (type) {
                    AppServiceType.Type.SURGERY -> ContextCompat.getColor(context, R.color.surgery_badge_tail)
                    AppServiceType.Type.TREATMENTS -> ContextCompat.getColor(context, R.color.treatment_badge_tail)
                    else -> ContextCompat.getColor(context, R.color.surgery_badge_tail)
                }
            }
        // Text color ignores service type: every rank above 3 uses default_rank_text.
        binding.thumbnailBadge.textColor = when (index) {
                1 -> ContextCompat.getColor(context, R.color.rank_badge_first_text)
                2 -> ContextCompat.getColor(context, R.color.rank_badge_second_text)
                3 -> ContextCompat.getColor(context, R.color.rank_badge_third_text)
                else -> ContextCompat.getColor(context, R.color.default_rank_text)
            }
        // The label is the rank number followed by a fixed suffix; rank 7 shows 7 and then the
        // suffix.
        binding.thumbnailBadge.text = "${index}위"
    }

    override fun createBinding(v: View) = ThumbnailItemBinding.bind(v)

    override fun bindItem(model: Model) = bindCell(model as DisplayAdRankedCell)

    private fun bindCell(item: DisplayAdRankedCell): Unit = item.run {

        itemView.setOnClickListener { onRootClick(item, it) }

        binding.checkLabelText.text = name
        // The applicant badge shows only above 100 applicants. Counts above 9999 are capped in the
        // text, so 12345 shows as 9999+, while 150 is formatted by formatThousandsLong.
        binding.badgeText.visibility = if (applicantCount > 100) View.VISIBLE else View.GONE
        binding.badgeText.badgeText = if (applicantCount > 9999) "9999+명 신청"
            else FormatUtils.formatThousandsLong(applicantCount) + "명 신청"
        // The gradient spec depends on service type: any type other than SURGERY, null included,
        // gets the second spec.
        binding.badgeText.gradientColor =
            if (serviceType == AppServiceType.Type.SURGERY)
                "primary_800, #50FFC0" else "treatment_900, #F2FF5E"
        binding.thumbnailImage.load(image)
        // The review block is hidden when there are no reviews, but the caption text is still set.
        binding.contentLayout.visibility = if (totalReviewCount < 1) View.GONE else View.VISIBLE
        binding.captionText.text = "(${FormatUtils.formatKoreanCount(totalReviewCount)})"
        binding.footerText.text = ratingScore.toString()
        binding.titleText.text = discountPrice?.let { FormatUtils.formatWonAmount(it) }
        // The discount percentage is hidden when price equals discountPrice, which means there is
        // no markdown. The text is filled in either way.
        binding.subtitleText.visibility = if (price == discountPrice) View.GONE else View.VISIBLE
        binding.subtitleText.text = getDiscountRate().toString() + "%"
        binding.checkButton.setOnClickListener { onLikeClick(item, it) }
        // This sets the like state from the item at bind time; later changes arrive through the
        // subscription below.
        binding.checkButton.isSelected = isLiked == true

        // Keeps the like button in sync with like changes made on the matching event.
        ContentUpdateHelper.updateVariable.asObservable()
            .filter { it != null && matchesLikeId(item, it) }
            .map { isLiked(it!!) }
            .subscribe { onLikeChanged(item, this@AdRankedCellViewHolder, it) }
            .addTo(subscriptions)
            .addTo(disposables)

        // With no rank, the badge views are not updated. A missing service type is treated as
        // SURGERY.
        rank?.let { applyBadge(it, serviceType ?: AppServiceType.Type.SURGERY) }
    }
}

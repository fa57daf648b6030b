/*
 * Shows an Event as a card with an image, name, hospital, discounted price, discount rate, an
 * asked-user badge and an optional rating row. The event's type string decides whether the like
 * button, the delete button or neither is visible. Like state comes from an observable on the
 * event, and the subscription is kept in the holder's subscriptions and, when present, its
 * disposables. The like, delete and card clicks call back into the event's own handlers, and
 * bindItem casts a generic Model before delegating to bindByModel.
 */
package com.ixverel.beautyplastic.view.viewholder.event

import android.view.View
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatTextView
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.event.Event
import com.ixverel.beautyplastic.utils.FormatUtils
import com.ixverel.beautyplastic.view.custom.BadgeTextView
import com.ixverel.beautyplastic.view.custom.CheckableImageButton
import com.ixverel.beautyplastic.view.custom.HospitalInfoTextView
import com.ixverel.beautyplastic.view.custom.RoundRectImageView
import com.ixverel.beautyplastic.view.viewholder.BindingViewHolder
import app.ui.binding.HospitalItemBinding
import com.ixverel.beautyplastic.R

class EventCardCellViewHolder(itemView: View) : BindingViewHolder<HospitalItemBinding>(itemView) {

  override fun createBinding(itemView: View) = HospitalItemBinding.bind(itemView)

  private val thumbnailView: RoundRectImageView by lazy { binding.photoImage }
  private val badgeView: BadgeTextView by lazy { binding.badgeText }
  private val bookmarkButton: AppCompatImageButton by lazy { binding.moreButton }
  private val discountRateText: AppCompatTextView by lazy { binding.nameText }
  private val hospitalInfoView: HospitalInfoTextView by lazy { binding.hospitalInfoText }
  private val checkableLikeButton: CheckableImageButton by lazy { binding.favoriteButton }
  private val priceText: AppCompatTextView by lazy { binding.addressText }
  private val ratingCountText: AppCompatTextView by lazy { binding.tagOneText }
  private val ratingText: AppCompatTextView by lazy { binding.tagTwoText }
  private val nameText: AppCompatTextView by lazy { binding.tagThreeText }

  /**
   * A type other than these three changes no visibility, so a recycled holder keeps the buttons
   * set by its previous binding.
   */
  private fun bindTags(event: Event) {
    when (event.type) {
      "event.cell.tag_bookmark_small" -> {
        goneViews(bookmarkButton)
        showViews(checkableLikeButton)
      }

      "event.cell.tag_close_small" -> {
        goneViews(checkableLikeButton)
        showViews(bookmarkButton)
      }

      "event.cell.tag_small" -> {
        goneViews(bookmarkButton, checkableLikeButton)
      }
    }
  }

  fun bindByModel(data: Event) {
    bindTags(data)
    // A null count is treated as 0 and hides the badge. A count of 1500 is first passed through
    // formatThousands and then into the badge format.
    if ((data.askUserCount ?: 0) > 0) {
      val format = Global.requireAppContext().getString(R.string.EventCardCellViewHolder_0)
      badgeView.badgeText = format.format(FormatUtils.formatThousands(data.askUserCount ?: 0))
      showViews(badgeView)
    } else {
      goneViews(badgeView)
    }
    thumbnailView.load(data.image, 3)
    nameText.text = data.name
    hospitalInfoView.setHospitalInfo(data.region, data.hospitalName)
    priceText.text = FormatUtils.formatWonAmount(data.discountPrice ?: 0)
    // For example, a rate of 30 shows "30%". A rate of zero or less shows a single space.
    discountRateText.text = if (data.getDiscountRate() > 0) {
      "${data.getDiscountRate()}%"
    } else {
      " "
    }
    val discountPrice = FormatUtils.formatWonAmount(data.discountPrice ?: 0)
    priceText.text = discountPrice
    // Null and false both leave the button unselected.
    val subscription = data.isLikedVariable.asObservable()
      .map { it == true }
      .subscribe { isLiked ->
        checkableLikeButton.isSelected = isLiked
      }
    subscriptions.add(subscription)
    disposables?.add(subscription)
    // Clicking the like button leaves the selected state to the subscription above.
    checkableLikeButton.setOnClickListener {
      data.onLikeClick()
    }
    bookmarkButton.setOnClickListener {
      data.invokeDeleteHandler()
    }
    itemView.setOnClickListener {
      data.invokeDetailHandler()
    }
    // The rating and review-count texts below are written even when the row is hidden.
    binding.tagLayout.visibility = if (data.ratingScore == null) View.GONE else View.VISIBLE
    ratingText.text = "${data.ratingScore}"
    // The total review count goes through formatKoreanCount and is wrapped in parentheses.
    val totalReview = FormatUtils.formatKoreanCount(data.totalReviewCount)
    ratingCountText.text = "(${totalReview})"
  }

  override fun bindItem(model: Model) {
    // Throws ClassCastException when the model is not an Event.
    bindByModel(model as Event)
  }
}

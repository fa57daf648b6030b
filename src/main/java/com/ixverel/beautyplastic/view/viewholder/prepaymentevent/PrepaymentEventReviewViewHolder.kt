/*
 * Fills one list cell with a prepayment-event review. bindByModel first sizes the cell from the
 * model's type. It then fills the picture, the stars and the category. It shows either the review
 * text or the vote-tag chips, then a dot-joined info line, and sets a click handler. Each child
 * view is read from the binding once, through a lazy property, on first use. On every bind, each
 * optional view is shown or hidden in both branches, so a recycled holder does not keep the
 * visibility left by an earlier model.
 */
package com.ixverel.beautyplastic.view.viewholder.prepaymentevent

import android.content.res.ColorStateList
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.view.ContextThemeWrapper
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.google.android.flexbox.FlexboxLayout
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.databinding.ViewholderPrepaymentEventReviewBinding
import com.ixverel.beautyplastic.extension.dpToPx
import com.ixverel.beautyplastic.model.content.prepaymentevent.PrepaymentReview
import com.ixverel.beautyplastic.view.custom.RoundRectSquareImageView
import com.ixverel.beautyplastic.view.custom.RoundRectTextView
import com.ixverel.beautyplastic.view.custom.StarRatingView
import com.ixverel.beautyplastic.view.viewholder.ModelBindingViewHolder

class PrepaymentEventReviewViewHolder(
  itemView: View,
) : ModelBindingViewHolder<ViewholderPrepaymentEventReviewBinding, PrepaymentReview>(
  itemView
) {
  override fun createBinding(itemView: View): ViewholderPrepaymentEventReviewBinding {
    return ViewholderPrepaymentEventReviewBinding.bind(itemView)
  }

  private val reviewImageView: RoundRectSquareImageView by lazy {
    binding.prepaymentReviewImage
  }

  private val afterSurgeryTextView: AppCompatTextView by lazy {
    binding.afterSurgeryText
  }

  private val ratingBarView: StarRatingView by lazy {
    binding.ratingBar
  }

  private val categoryNameTextView: AppCompatTextView by lazy {
    binding.prepaymentEventCategoryName
  }

  private val reviewTextView: AppCompatTextView by lazy {
    binding.prepaymentEventReviewText
  }

  private val voteTagsFlexboxLayout: FlexboxLayout by lazy {
    binding.voteTags
  }

  private val reviewInfoTextView: AppCompatTextView by lazy {
    binding.reviewInfo
  }

  /**
   * Only the exact small-cell type string gets a fixed width of 333dp converted to pixels. A null
   * or any other type stretches the cell to its parent. The width is written into itemView's
   * existing layout params, so those params must already exist.
   */
  private fun setupViewSize(type: String?) {
    if (type == "prepayment_event_review.cell.small") {
      itemView.layoutParams.width = Global.appContext.dpToPx(333)
    } else {
      itemView.layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
    }
  }

  // Shows the first vote tag followed by a "+N" tag counting the remaining ones.
  private fun setupVoteTags(parent: FlexboxLayout, voteTexts: List<String>?) {
    // Removes the chips from an earlier bind first, so a recycled holder does not pile up tags.
    parent.removeAllViews()
    (voteTexts?.firstOrNull())?.let { firstTag ->
      setViewsVisible(parent)
      RoundRectTextView(ContextThemeWrapper(parent.context, R.style.Font_Subtext2)).apply {
        text = firstTag
        setTextColor(ContextCompat.getColor(Global.appContext, R.color.grey_600))
        backgroundCornerRadius = 2.dpToPx().toFloat()
        backgroundViewColor =
          ColorStateList.valueOf(ContextCompat.getColor(Global.appContext, R.color.primary_100))
        setPadding(6.dpToPx(), 4.dpToPx(), 6.dpToPx(), 4.dpToPx())
      }.also {
        parent.addView(it)
      }
      (voteTexts - firstTag).takeIf { remainTags ->
        remainTags.isNotEmpty()
      }?.let { remainTags ->
        RoundRectTextView(ContextThemeWrapper(parent.context, R.style.Font_Subtext2)).apply {
          // List minus removes only the first occurrence of the tag. So ["a","b","c"] shows "a"
          // and "+2", and ["a","a"] shows "a" and "+1".
          text = "+%d".format(remainTags.size)
          setTextColor(ContextCompat.getColor(Global.appContext, R.color.grey_600))
          backgroundCornerRadius = 2.dpToPx().toFloat()
          backgroundViewColor =
            ColorStateList.valueOf(ContextCompat.getColor(Global.appContext, R.color.primary_100))
          setPadding(6.dpToPx(), 4.dpToPx(), 6.dpToPx(), 4.dpToPx())
        }.also {
          parent.addView(it)
        }
      }
    } ?: run {
      // A null or empty list hides the whole chip row.
      setViewsGone(parent)
    }
  }

  override fun bindByModel(data: PrepaymentReview) {
    setupViewSize(data.type)
    (data.getAfterImages()?.firstOrNull()?.smallImage ?: data.eventThumbnailImage).also { image ->
      if (!image.isNullOrEmpty()) {
        // The picture is the first after-image's small image when that exists and is non-empty.
        // Otherwise it is the event thumbnail.
        reviewImageView.loadReview(image, 6)
        setViewsVisible(reviewImageView)
        // The after-surgery label appears only when the picture came from the after-images, not
        // from the thumbnail fallback.
        if (data.getAfterImages()?.firstOrNull()?.smallImage.isNullOrEmpty()) {
          setViewsGone(afterSurgeryTextView)
        } else {
          setViewsVisible(afterSurgeryTextView)
        }
      } else {
        // With neither image available, the picture and its label are both hidden.
        setViewsGone(reviewImageView, afterSurgeryTextView)
      }
    }
    // A missing score shows zero stars.
    ratingBarView.ratingStarCount = data.score ?: 0
    categoryNameTextView.text = data.categoryName
    // Non-empty review text replaces the vote chips. Null or empty text falls through to the chip
    // row instead.
    data.text.takeIf { !it.isNullOrEmpty() }?.let {
      setViewsVisible(reviewTextView)
      setViewsGone(voteTagsFlexboxLayout)
      reviewTextView.text = data.text
    } ?: run {
      setViewsGone(reviewTextView)
      // The row is made visible before setupVoteTags runs, and that call hides it again when there
      // are no vote texts.
      setViewsVisible(voteTagsFlexboxLayout)
      setupVoteTags(voteTagsFlexboxLayout, data.voteTexts)
    }
    // Tags are joined with the dot string padded by a space on each side, so tags A and B become
    // "A <dot> B". An empty list gives an empty string, which hides the info line.
    data.tagTexts.joinToString(
      separator = String.format(" %s ", Global.appContext.getString(R.string.dot))
    ).takeIf { it.isNotEmpty() }?.let {
      setViewsVisible(reviewInfoTextView)
      reviewInfoTextView.text = it
    } ?: run {
      setViewsGone(reviewInfoTextView)
    }
    // The listener is replaced on every bind, so a click always opens the detail of the model
    // currently shown.
    itemView.setOnClickListener {
      data.runDetail()
    }
  }
}

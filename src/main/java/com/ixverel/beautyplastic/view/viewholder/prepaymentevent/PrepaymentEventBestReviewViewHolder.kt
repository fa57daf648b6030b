/*
 * Fills one reused list item with a best-review summary: the overall score and review count, then
 * the fields of the nested prepaymentReview, which are author, coupon, score, vote tags, body
 * text, image grid and a like button. bindByModel drives everything and reads views through lazy
 * fields that come from the binding made by createBinding. Optional sections are shown or hidden
 * on every bind, so a reused holder does not keep stale content. For reviews that are not the
 * user's own, it stores a handler on the review model; when called, that handler restyles and
 * relabels the like button. The tag row is rebuilt by setupReviewBriefTags, which calls itself
 * once per title.
 */
package com.ixverel.beautyplastic.view.viewholder.prepaymentevent

import android.content.res.ColorStateList
import android.view.View
import androidx.appcompat.view.ContextThemeWrapper
import androidx.core.content.ContextCompat
import com.google.android.flexbox.FlexboxLayout
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.databinding.ViewholderPrepaymentEventDetailBestReviewBinding
import com.ixverel.beautyplastic.extension.blockTextToHtml
import com.ixverel.beautyplastic.extension.dpToPx
import com.ixverel.beautyplastic.extension.fromHtml
import com.ixverel.beautyplastic.model.content.prepaymentevent.PrepaymentBestReview
import com.ixverel.beautyplastic.utils.StringUtil
import com.ixverel.beautyplastic.view.custom.RoundRectTextView
import com.ixverel.beautyplastic.view.viewholder.ModelBindingViewHolder

class PrepaymentEventBestReviewViewHolder(itemView: View) :
    ModelBindingViewHolder<ViewholderPrepaymentEventDetailBestReviewBinding, PrepaymentBestReview>(
        itemView
    ) {

    /**
     * Each field is looked up from binding on first use and then cached, so a recycled holder
     * keeps the same view references across binds.
     */
    private val reviewTotalRatingScoreTextView by lazy { binding.ratingScore }
    private val reviewTotalCountTextView by lazy { binding.ratingCount }

    private val nickNameTextView by lazy { binding.reviewNickname }
    private val badgeVerifyReviewTextView by lazy { binding.badgeVerifyReview }
    private val reviewInfoTextView by lazy { binding.reviewInfo }
    private val couponNameTextView by lazy { binding.couponName }
    private val bestReviewView by lazy { binding.prepaymentBestReviewView }
    private val reviewRatingScoreTextView by lazy { binding.reviewRatingScore }
    private val reviewBriefTextView by lazy { binding.reviewBrief }
    private val reviewBriefTagsView by lazy { binding.reviewBriefTags }
    private val reviewTextView by lazy { binding.reviewText }
    private val reviewImageGridLayout by lazy { binding.prepaymentReviewGridImages }
    private val likeButton by lazy { binding.likeButton }

    /**
     * Greys the text, clears the fill, stroke and foreground, and removes the click listener, so a
     * review of the user's own has an inert button.
     */
    private fun disableClickLikeButton() {
        likeButton.apply {
            isSelected = false
            setTextColor(
                ContextCompat.getColor(
                    Global.appContext!!,
                    R.color.grey_600
                )
            )
            backgroundViewColor = null
            backgroundStrokeColor = null
            setForeground(null)
            setOnClickListener(null)
        }
    }

    /**
     * A selected button gets primary_700 text, a primary_100 fill and a primary_600 stroke; an
     * unselected one gets grey_600, white and grey_200. It does not attach a click listener, so
     * the caller must do that.
     */
    private fun setupLikeButton(isSelected: Boolean) {
        likeButton.apply {
            this.isSelected = isSelected
            setTextColor(
                ContextCompat.getColor(
                    Global.appContext!!,
                    if (isSelected) R.color.primary_700 else R.color.grey_600
                )
            )
            backgroundViewColor =
                ColorStateList.valueOf(
                    ContextCompat.getColor(
                        Global.appContext!!,
                        if (isSelected) R.color.primary_100 else R.color.white
                    )
                )
            backgroundStrokeColor =
                ColorStateList.valueOf(
                    ContextCompat.getColor(
                        Global.appContext!!,
                        if (isSelected) R.color.primary_600 else R.color.grey_200
                    )
                )
        }
    }

    /**
     * Adds a tag for the first title, then calls itself on the rest; recursion depth equals the
     * list size. List.minus(element) drops only the first match, so ["A","B","A"] becomes
     * ["B","A"] and yields three tags. It only appends, so the caller clears parent first.
     */
    private fun setupReviewBriefTags(parent: FlexboxLayout, votedTitles: List<String>) {
        // recursion
        if (votedTitles.isEmpty()) {
            return
        }

        val voteTitle = votedTitles.firstOrNull() ?: return
        // Wrapping the item context with Font_Subtext2 makes the new view take its theme from that
        // style.
        val tagTextView =
            RoundRectTextView(
                ContextThemeWrapper(
                    itemView.context,
                    R.style.Font_Subtext2
                )
            )
        tagTextView.backgroundViewColor =
            ColorStateList.valueOf(
                ContextCompat.getColor(
                    Global.appContext!!,
                    R.color.grey_100
                )
            )
        // Each tag has a 2dp corner radius, 6dp horizontal padding and 4dp vertical padding, all
        // converted to pixels.
        tagTextView.backgroundCornerRadius = 2.dpToPx().toFloat()
        tagTextView.setPadding(
            6.dpToPx(),
            4.dpToPx(),
            6.dpToPx(),
            4.dpToPx()
        )
        tagTextView.setTextColor(
            ContextCompat.getColor(
                Global.appContext!!,
                R.color.grey_600
            )
        )
        tagTextView.text = voteTitle
        parent.addView(tagTextView)
        setupReviewBriefTags(parent, votedTitles.minus(voteTitle))
    }

    override fun bindByModel(data: PrepaymentBestReview) {
        // A null score shows an empty text. A null count is treated as 0 and shown in parentheses,
        // for example "(0)".
        reviewTotalRatingScoreTextView.text = data.reviewScore?.toString() ?: ""
        reviewTotalCountTextView.text = "(${StringUtil.toDefaultNumFormat(data.reviewCount ?: 0)})"
        // When prepaymentReview is null, this whole block is skipped, and the review views and
        // click listeners keep whatever the previous bind set.
        data.prepaymentReview?.apply {
            this@PrepaymentEventBestReviewViewHolder.nickNameTextView.text = this.userName
            this@PrepaymentEventBestReviewViewHolder.badgeVerifyReviewTextView.text =
                "${Global.appContext!!
                    .getString(R.string.badge_verify_review)} ($usedAt)"
            // Joins tagTexts with the dot string, which has a space on each side. An empty list
            // gives an empty string, and then the info line is hidden.
            val reviewInfoText = this.tagTexts.joinToString(separator = String.format(" %s ", Global.appContext!!.getString(R.string.dot)))
            if (reviewInfoText.isNotEmpty()) {
                setViewsVisible(this@PrepaymentEventBestReviewViewHolder.reviewInfoTextView)
                this@PrepaymentEventBestReviewViewHolder.reviewInfoTextView.text = reviewInfoText
            } else {
                setViewsGone(this@PrepaymentEventBestReviewViewHolder.reviewInfoTextView)
            }
            // With no number, only the coupon name is shown. Otherwise the name and the formatted
            // number are inserted into the format_coupon_name_with_times resource.
            this@PrepaymentEventBestReviewViewHolder.couponNameTextView.text = if (this.number == null) {
                this.couponName
            } else {
                String.format(
                    Global.appContext!!.getString(R.string.format_coupon_name_with_times),
                    this.couponName,
                    StringUtil.toDefaultNumFormat(this.number ?: 0)
                )
            }

            this@PrepaymentEventBestReviewViewHolder.reviewRatingScoreTextView.text = this.score?.toString() ?: ""
            // voteTitle goes through blockTextToHtml and then fromHtml. A null title leaves the
            // text null.
            this@PrepaymentEventBestReviewViewHolder.reviewBriefTextView.text =
                this.voteTitle?.blockTextToHtml()?.fromHtml()
            val votedTitles = this.voteTexts
            // Tags appear only for a non-null, non-empty list. removeAllViews runs before
            // rebuilding because a recycled holder may still hold another item's tags.
            if (!votedTitles.isNullOrEmpty()) {
                setViewsVisible(this@PrepaymentEventBestReviewViewHolder.reviewBriefTagsView)
                val reviewBriefTagsView = this@PrepaymentEventBestReviewViewHolder.reviewBriefTagsView
                this.voteTexts?.apply {
                    reviewBriefTagsView.removeAllViews()
                    setupReviewBriefTags(reviewBriefTagsView, this)
                }
            } else {
                setViewsGone(this@PrepaymentEventBestReviewViewHolder.reviewBriefTagsView)
            }

            // The body view is hidden for both a null text and an empty text. Only non-empty text
            // makes it visible.
            this.text?.apply {
                if (this.isNotEmpty()) {
                setViewsVisible(this@PrepaymentEventBestReviewViewHolder.reviewTextView)
                    this@PrepaymentEventBestReviewViewHolder.reviewTextView.text = this
                } else {
                    setViewsGone(this@PrepaymentEventBestReviewViewHolder.reviewTextView)
                }
            } ?: apply {
                setViewsGone(this@PrepaymentEventBestReviewViewHolder.reviewTextView)
            }

            this.imageGridItems?.apply {
                if (this.isNotEmpty()) {
                    setViewsVisible(this@PrepaymentEventBestReviewViewHolder.reviewImageGridLayout)
                    // The grid's click callback passes the tapped item to
                    // onClickImageDetailHandler. When that handler is null, taps do nothing.
                    this@PrepaymentEventBestReviewViewHolder.reviewImageGridLayout.setupBy(this) {
                        onClickImageDetailHandler?.invoke(it)
                    }
                } else {
                    setViewsGone(this@PrepaymentEventBestReviewViewHolder.reviewImageGridLayout)
                }
            } ?: apply {
                setViewsGone(this@PrepaymentEventBestReviewViewHolder.reviewImageGridLayout)
            }

            // Only an explicit true counts as the user's own review; null takes the likeable path.
            // The handler is cleared so that nothing can restyle the disabled button.
            if (this.isMine == true) {
                disableClickLikeButton()
                this.isLikedHandler = null
            } else {
                this@PrepaymentEventBestReviewViewHolder.setupLikeButton(this.isLiked ?: false)
                this@PrepaymentEventBestReviewViewHolder.likeButton.setOnClickListener {
                    this.triggerLike()
                }

                // The handler reads likeCount when it is called, not when it is set, so the label
                // shows whatever count the model holds at that moment.
                this.isLikedHandler = {
                    setupLikeButton(it)
                    this@PrepaymentEventBestReviewViewHolder.likeButton.text =
                        if (this.likeCount == 0) {
                            Global.appContext!!.getString(R.string.text_help_with_count)
                        } else {
                            "${Global.appContext!!.getString(R.string.text_help_with_count)} ${
                                StringUtil.toCountWithPlusMark(
                                    this.likeCount ?: 0,
                                    999
                                )
                            }"
                        }
                }
            }
            // The initial label is the plain string only when likeCount is exactly 0. A null count
            // is not equal to 0, so it takes the other branch and passes 0 to toCountWithPlusMark
            // with 999 as its second argument.
            this@PrepaymentEventBestReviewViewHolder.likeButton.text =
                if (this.likeCount == 0) {
                    Global.appContext!!.getString(R.string.text_help_with_count)
                } else {
                    "${Global.appContext!!.getString(R.string.text_help_with_count)} ${
                    StringUtil.toCountWithPlusMark(
                            this.likeCount ?: 0,
                            999
                        )
                    }"
                }

            // Both the review card and the whole item open the detail through runDetail on the
            // data captured in this bind. Rebinding replaces these listeners.
            this@PrepaymentEventBestReviewViewHolder.bestReviewView.setOnClickListener {
                data.runDetail()
            }
            this@PrepaymentEventBestReviewViewHolder.itemView.setOnClickListener {
                data.runDetail()
            }
        }
    }

    /**
     * The generated binding is attached to the already inflated itemView instead of inflating a
     * new layout.
     */
    override fun createBinding(itemView: View): ViewholderPrepaymentEventDetailBestReviewBinding =
        ViewholderPrepaymentEventDetailBestReviewBinding.bind(itemView)
}

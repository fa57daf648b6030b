/*
 * Shows one coupon book review card in a list, where a horizontal strip of used-coupon entries
 * picks which prepayment review the lower pane displays. bindByModel fills the strip through
 * setupUsedCouponTimes, then renders the review whose isSelected flag is set through
 * setupPrepaymentReview; a tap on a strip entry moves that flag and renders the pane again. The
 * isSelected flags on the model's couponReviews are the shared state: the more button and the card
 * click both look the selected review up from them at tap time. boundReview ties like callbacks to
 * the review currently shown, so a recycled holder ignores updates meant for an earlier review.
 */
package com.ixverel.beautyplastic.view.viewholder.prepaymentevent

import android.content.res.ColorStateList
import android.graphics.Rect
import android.view.View
import androidx.appcompat.view.ContextThemeWrapper
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.google.android.flexbox.FlexboxLayout
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.activity.prepaymentevent.NumberOfUsedCouponAdapter
import com.ixverel.beautyplastic.databinding.ViewholderCouponBookReviewBinding
import com.ixverel.beautyplastic.extension.blockTextToHtml
import com.ixverel.beautyplastic.extension.changeBoundsAnimation
import com.ixverel.beautyplastic.extension.dpToPx
import com.ixverel.beautyplastic.extension.fromHtml
import com.ixverel.beautyplastic.model.content.prepaymentevent.CouponBookReview
import com.ixverel.beautyplastic.model.content.prepaymentevent.PrepaymentReview
import com.ixverel.beautyplastic.utils.StringUtil
import com.ixverel.beautyplastic.view.custom.RoundRectTextView
import com.ixverel.beautyplastic.view.custom.WrapContentLinearLayoutManager
import com.ixverel.beautyplastic.view.viewholder.ModelBindingViewHolder

/**
 * Each view field below is resolved lazily from the binding on first use;
 * usedCouponTimesRecyclerView is first touched in init.
 */
class CouponBookReviewViewHolder(itemView: View) :
    ModelBindingViewHolder<ViewholderCouponBookReviewBinding, CouponBookReview>(itemView) {

    private val reviewerNameTextView by lazy { binding.reviewerName }
    private val reviewCreatedAtTextView by lazy { binding.reviewCreatedAt }
    private val badgeVerifyReviewTextView by lazy { binding.badgeVerifyReview }
    private val reviewInfoTextView by lazy { binding.reviewInfo }
    private val optionNameTextView by lazy { binding.optionName }
    private val moreButton by lazy { binding.moreButton }
    private val usedCouponTimesRecyclerView by lazy { binding.numberOfUsedCoupon }
    private val ratingScoreTextView by lazy { binding.ratingScoreText }
    private val comparisonPhotosView by lazy { binding.comparisonPhotos }
    private val afterPhotoImageView by lazy { binding.afterPhoto }
    private val beforePhotoImageView by lazy { binding.beforePhoto }
    private val beforeTextView by lazy { binding.beforeText }
    private val reviewTextTextView by lazy { binding.reviewText }
    private val searchDoctorImageView by lazy { binding.searchDoctorImage }
    private val searchDoctorNameTextView by lazy { binding.searchDoctorName }
    private val voteBriefImageView by lazy { binding.voteBriefImage }
    private val voteBriefTextView by lazy { binding.prepaymentEventVoteBriefTitle }
    private val goPrepaymentReviewDetailButton by lazy { binding.goPrepaymentReviewDetail }
    private val likeButton by lazy { binding.likeButton }

    /**
     * One adapter per holder, kept across binds; each bind only replaces its list through
     * submitList.
     */
    private val numberOfUsedAdapter = NumberOfUsedCouponAdapter()

    /** The review this holder shows now; a like handler of any other review leaves it alone. */
    private var boundReview: PrepaymentReview? = null

    init {
        numberOfUsedAdapter.isShowRatingSelectedTab = true
        usedCouponTimesRecyclerView.apply {
            layoutManager = WrapContentLinearLayoutManager(itemView.context).apply {
                orientation = RecyclerView.HORIZONTAL
            }
            // spacing between the used coupon items
            addItemDecoration(object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(
                    outRect: Rect,
                    view: View,
                    parent: RecyclerView,
                    state: RecyclerView.State,
                ) {
                    // Only items after the first get a 4dp left gap, so three items get offsets 0,
                    // 4dp and 4dp; a view with no adapter position (-1) gets no gap either.
                    if (parent.getChildAdapterPosition(view) > 0) {
                        outRect.left = 4.dpToPx()
                    }
                }
            })
            adapter = numberOfUsedAdapter
        }
    }

    /**
     * Scores 1 to 5 map to entries 0 to 4 of the string array, so the array needs at least five
     * entries; 1 and 2 are wrapped in quotes, 3 to 5 in quotes inside braces, e.g. score 4 gives
     * {"<fifth-minus-one entry>"}, and null or any other number gives an empty string.
     */
    private fun convertScoreToText(score: Int?): String {
        val scoreArray =
            Global.appContext.resources.getStringArray(R.array.prepayment_event_rating_score)
        return when (score) {
            1 -> String.format("\"%s\"", scoreArray[0])
            2 -> String.format("\"%s\"", scoreArray[1])
            3 -> String.format("{\"%s\"}", scoreArray[2])
            4 -> String.format("{\"%s\"}", scoreArray[3])
            5 -> String.format("{\"%s\"}", scoreArray[4])
            else -> ""
        }
    }

    /**
     * Leaves the button unselected, grey-texted, with no background, stroke or foreground and no
     * click listener, so taps do nothing; its text is set by the caller.
     */
    private fun disableClickLikeButton() {
        likeButton.apply {
            isSelected = false
            setTextColor(ContextCompat.getColor(Global.appContext, R.color.grey_600))
            backgroundViewColor = null
            backgroundStrokeColor = null
            foreground = null
            setOnClickListener(null)
        }
    }

    /**
     * Picks text, fill and stroke colours from isLiked (primary shades when liked, grey text on
     * white with a grey stroke otherwise); it changes neither the text nor the click listener.
     */
    private fun setupLikeButton(isLiked: Boolean) {
        likeButton.apply {
            isSelected = isLiked
            setTextColor(
                ContextCompat.getColor(
                    Global.appContext,
                    if (isLiked) R.color.primary_700 else R.color.grey_600,
                )
            )
            backgroundViewColor =
                ColorStateList.valueOf(
                    ContextCompat.getColor(
                        Global.appContext,
                        if (isLiked) R.color.primary_100 else R.color.white,
                    )
                )
            backgroundStrokeColor =
                ColorStateList.valueOf(
                    ContextCompat.getColor(
                        Global.appContext,
                        if (isLiked) R.color.primary_600 else R.color.grey_200,
                    )
                )
        }
    }

    /** Binds the selected prepayment review */
    private fun setupPrepaymentReview(review: PrepaymentReview?) {
        // Set before the null check, so a like callback still attached to the previous review is
        // ignored even when nothing is shown.
        boundReview = review
        // With no selected review, the texts are cleared and the parts hidden, so a recycled
        // holder shows nothing of the review it showed before.
        if (review == null) {
            listOf(reviewerNameTextView, reviewCreatedAtTextView, badgeVerifyReviewTextView, optionNameTextView, likeButton).forEach { it.text = null }
            setViewsGone(reviewInfoTextView, ratingScoreTextView, comparisonPhotosView, reviewTextTextView, searchDoctorImageView, searchDoctorNameTextView, voteBriefImageView, voteBriefTextView, goPrepaymentReviewDetailButton)
            reviewerNameTextView.setOnClickListener(null)
            // Also drops the like listener, so the emptied button cannot trigger a like.
            disableClickLikeButton()
            return
        }

        reviewerNameTextView.run {
            text = review.user?.name
            // The listener captures this review, so a recycled holder rebinds it on every call.
            setOnClickListener {
                review.user?.runDetail()
            }
        }
        reviewCreatedAtTextView.text = review.firstWriteAt
        badgeVerifyReviewTextView.text = String.format(
            "%s (%s)",
            Global.appContext.getString(R.string.badge_verify_review),
            review.usedAt,
        )


        val reviewInfo = review.tagTexts
        if (reviewInfo.isNotEmpty()) {
            setViewsVisible(reviewInfoTextView)
            // Tags are joined with the dot string padded by spaces, so ["A", "B"] becomes "A <dot>
            // B".
            reviewInfoTextView.text =
                reviewInfo.joinToString(String.format(" %s ", Global.appContext.getString(R.string.dot)))
        } else {
            setViewsGone(reviewInfoTextView)
        }

        optionNameTextView.text = review.couponBookName


        ratingScoreTextView.changeBoundsAnimation()
        // The score line is shown only when isEmptyContent is true and hidden otherwise.
        if (review.isEmptyContent) {
            setViewsVisible(ratingScoreTextView)
            ratingScoreTextView.text = convertScoreToText(review.score).blockTextToHtml()?.fromHtml()
        } else {
            setViewsGone(ratingScoreTextView)

        }

        comparisonPhotosView.changeBoundsAnimation()
        // The whole photo block hides when there are no grid items; otherwise the before half
        // depends on getBeforeImages, while the after photo is always loaded, with a null source
        // when there is no after image.
        if (review.imageGridItems.isNullOrEmpty()) {
            setViewsGone(comparisonPhotosView)
        } else {
            setViewsVisible(comparisonPhotosView)

            val beforePhotos = review.getBeforeImages()
            if (beforePhotos.isNullOrEmpty()) {
                setViewsGone(beforePhotoImageView, beforeTextView)
            } else {
                setViewsVisible(beforePhotoImageView, beforeTextView)
                val beforePhoto = review.getBeforeImages()?.firstOrNull()
                beforePhotoImageView.loadWithType(beforePhoto?.smallImage, 1)
                // Each photo listener passes its own image, which may be null, to the review's
                // detail handler.
                beforePhotoImageView.setOnClickListener {
                    review.onClickImageDetailHandler?.invoke(beforePhoto)
                }
            }

            val afterPhotos = review.getAfterImages()
            val afterPhoto = afterPhotos?.firstOrNull()
            afterPhotoImageView.loadWithType(afterPhoto?.smallImage, 1)
            afterPhotoImageView.setOnClickListener {
                review.onClickImageDetailHandler?.invoke(afterPhoto)
            }
        }

        reviewTextTextView.changeBoundsAnimation()
        if (review.text.isNullOrEmpty()) {
            setViewsGone(reviewTextTextView)
        } else {
            setViewsVisible(reviewTextTextView)
            reviewTextTextView.text = review.text
        }

        searchDoctorNameTextView.changeBoundsAnimation()
        // Only the first doctor flagged selected is used; the unknown type hides the doctor row,
        // and a non-empty writeName is shown with the default position string, otherwise name and
        // position are shown as they are. The trailing block hides the row when the list is null
        // or has no selected doctor.
        review.searchDoctors?.firstOrNull { it.isSelected == true }?.let { searchDoctor ->
            if (searchDoctor.type != "search_doctor.review.unknown") {
                setViewsVisible(searchDoctorImageView, searchDoctorNameTextView)
                searchDoctorImageView.load(searchDoctor.profilePhoto)
                searchDoctorNameTextView.text = if (searchDoctor.writeName.isNullOrEmpty().not()) {
                    String.format(
                        "%s %s",
                        searchDoctor.writeName,
                        Global.appContext.getString(R.string.default_doctor_position)
                    )
                } else {
                    String.format(
                        "%s %s",
                        searchDoctor.name,
                        searchDoctor.position
                    )
                }
            } else {
                setViewsGone(searchDoctorImageView, searchDoctorNameTextView)
            }
        } ?: {
            setViewsGone(searchDoctorImageView, searchDoctorNameTextView)
        }()


        voteBriefTextView.changeBoundsAnimation()
        // Only the first vote brief is used, and the detail button shows only together with it;
        // with remainCount the format string gets the title and the count as text, without it the
        // title alone is shown.
        review.votesBrief?.firstOrNull()?.let { voteBrief ->
            setViewsVisible(voteBriefImageView, voteBriefTextView, goPrepaymentReviewDetailButton)
            voteBriefImageView.load(voteBrief.image)
            voteBriefTextView.text = if (voteBrief.remainCount != null) {
                String.format(
                    Global.appContext.getString(R.string.format_prepayment_review_vote_brief),
                    voteBrief.title,
                    voteBrief.remainCount.toString(),
                ).blockTextToHtml()?.fromHtml()
            } else {
                voteBrief.title.blockTextToHtml()?.fromHtml()
            }
        } ?: {
            setViewsGone(voteBriefImageView, voteBriefTextView, goPrepaymentReviewDetailButton)
        }()

        /**
         * 是不是自己的評論
         */
        review.isMine.apply {
            // On the user's own review the button is disabled and the handler cleared, so no like
            // update reaches this holder; otherwise the button is styled from isLiked, taps call
            // triggerLike, and the handler restyles it later.
            if (this == true) {
                disableClickLikeButton()
                review.isLikedHandler = null
            } else {
                setupLikeButton(review.isLiked == true)
                likeButton.setOnClickListener {
                    review.triggerLike()
                }
                // This reads review.likeCount when called, so the count must already be updated
                // before the handler is invoked. It does nothing once this holder shows another
                // review.
                review.isLikedHandler = handler@{ isLiked ->
                    if (boundReview !== review) return@handler
                    setupLikeButton(isLiked)
                    // Same text rule as at bind: a count of 0 shows the label alone, while null
                    // counts as 0 inside the formatted text, so null shows the label with a 0
                    // count.
                    if (review.likeCount == null || review.likeCount != 0) {
                        likeButton.text = String.format(
                            "%s %s",
                            Global.appContext.getString(R.string.text_help_with_count),
                            StringUtil.toCountWithPlusMark(review.likeCount ?: 0, 999),
                        )
                    } else {
                        likeButton.text = Global.appContext.getString(R.string.text_help_with_count)
                    }
                }
            }
        }

        // Runs for both own and others' reviews; it duplicates the rule in isLikedHandler, so both
        // must change together.
        if (review.likeCount == null || review.likeCount != 0) {
            likeButton.text = String.format(
                "%s %s",
                Global.appContext.getString(R.string.text_help_with_count),
                StringUtil.toCountWithPlusMark(review.likeCount ?: 0, 999),
            )
        } else {
            likeButton.text = Global.appContext.getString(R.string.text_help_with_count)
        }
    }

    /**
     * Adds one label view per tag to the parent, one tag per recursive call.
     */
    private fun setupReviewInfo(reviewInfoParent: FlexboxLayout, reviewInfo: List<String>) {
        // Recursion ends on an empty list, one call per tag. minus drops only the first equal
        // element, so ["A", "B", "A"] adds A, then B, then A. Views already in the parent are
        // kept, so labels are appended.
        val text = reviewInfo.firstOrNull() ?: return
        RoundRectTextView(
            ContextThemeWrapper(
                reviewInfoParent.context, R.style.Font_Subtext2
            )
        ).apply {
            // Each label is a grey_100 rounded box with 2dp corners, 6dp by 4dp padding and grey
            // text, styled with Font_Subtext2 through the wrapped context.
            backgroundViewColor =
                ColorStateList.valueOf(
                    ContextCompat.getColor(
                        Global.appContext,
                        R.color.grey_100
                    )
                )
            backgroundCornerRadius = 2.dpToPx().toFloat()
            this.text = text

            setPadding(
                6.dpToPx(),
                4.dpToPx(),
                6.dpToPx(),
                4.dpToPx(),
            )
            setTextColor(ContextCompat.getColor(Global.appContext, R.color.grey_600))
            reviewInfoParent.addView(this)
        }
        setupReviewInfo(reviewInfoParent, reviewInfo.minus(text))
    }

    /** Used coupon times RecyclerView */
    private fun setupUsedCouponTimes(couponBookReview: CouponBookReview) {
        // The tapped review becomes the only one marked selected, and the pane shows it. A
        // position off the list (an item removed before the tap) changes nothing.
        numberOfUsedAdapter.onClickHandler = { position ->
            couponBookReview.couponReviews?.getOrNull(position)?.let { tapped ->
                couponBookReview.couponReviews?.forEach { it.isSelected = it === tapped }
                // Several flags change at once, so every entry is redrawn rather than a single
                // item.
                numberOfUsedAdapter.notifyDataSetChanged()
            }
            setupPrepaymentReview(couponBookReview.couponReviews?.firstOrNull { it.isSelected })
        }
        // isSingleCoupon is copied onto each review before the list is handed to the adapter.
        couponBookReview.couponReviews?.forEach {
            it.isSingleCoupon = couponBookReview.isSingleCoupon
        }

        // toList gives the adapter a new list instance that holds the same review objects, so flag
        // changes made later in the click handler are seen through its items.
        numberOfUsedAdapter.submitList(
            couponBookReview.couponReviews?.toList()
        )
    }

    /** Entry of binding */
    override fun bindByModel(data: CouponBookReview) {
        // The more button is hidden on the user's own coupon book.
        if (data.isMine == true) {
            setViewsGone(moreButton)
        } else {
            setViewsVisible(moreButton)
        }

        // setup "Used coupon times"
        setupUsedCouponTimes(data)

        // setup selected review
        val review: PrepaymentReview? = data.couponReviews?.firstOrNull { it.isSelected }
        // With no review flagged selected the pane is cleared rather than left showing the
        // previous bind.
        setupPrepaymentReview(review)


        // Looks the selected review up at tap time instead of capturing it, so it follows strip
        // taps made after bind; with none selected the tap does nothing.
        moreButton.setOnClickListener {
            val moreAction = data.couponReviews?.firstOrNull { it.isSelected }
            moreAction?.triggerMore()
        }

        // Same lookup as the more button, so a card tap opens the detail of whichever review the
        // strip currently selects.
        itemView.setOnClickListener {
            val itemAction = data.couponReviews?.firstOrNull() { it.isSelected }
            itemAction?.runDetail()
        }
    }

    /**
     * Binds to the already inflated itemView; no layout is inflated here.
     */
    override fun createBinding(itemView: View): ViewholderCouponBookReviewBinding {
        return ViewholderCouponBookReviewBinding.bind(itemView)
    }
}

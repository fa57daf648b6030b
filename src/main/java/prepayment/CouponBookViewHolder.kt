/*
 * Shows one coupon book review item: a horizontal list of its child reviews above a detail area
 * for whichever child is selected. bindItem casts the model and calls bindCouponBookReview, which
 * sets the close button, hands the children to the inner adapter and passes the first selected
 * child to bindReview. Tapping a child runs selectReview, which moves the isSelected flag,
 * notifies both affected rows and rebinds the detail area. boundReview records which child the
 * detail area shows, so a like callback stored on a review only restyles this holder while it
 * still shows that review. The companion's click handlers do no work of their own and forward each
 * click to handlers on the model objects.
 */
package prepayment

import android.content.res.ColorStateList
import android.graphics.Rect
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.resources3.R
import app.ui.attachAutoTransition as attachChangeBoundsTransition
import app.ui.binding.DoctorDetailBinding
import app.ui.dpIntToPx
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.activity.prepaymentevent.ReviewAdapter
import com.ixverel.beautyplastic.extension.toSpanned
import com.ixverel.beautyplastic.extension.wrapHtmlColor
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.image.ImageGridItem
import com.ixverel.beautyplastic.model.content.prepaymentevent.CouponBookReview
import com.ixverel.beautyplastic.model.content.prepaymentevent.PrepaymentReview
import com.ixverel.beautyplastic.utils.FormatUtils
import com.ixverel.beautyplastic.view.custom.CircleImageView
import com.ixverel.beautyplastic.view.custom.GlideImageView
import com.ixverel.beautyplastic.view.custom.RoundRectTextView
import com.ixverel.beautyplastic.view.custom.WrapContentLinearLayoutManager
import com.ixverel.beautyplastic.view.viewholder.BindingViewHolder

/**
 * Views come from the binding that createBinding makes; the only state the holder owns is
 * boundReview and innerAdapter.
 */
class CouponBookViewHolder(itemView: View) : BindingViewHolder<DoctorDetailBinding>(itemView) {
    /**
     * Each view is resolved lazily from the binding.
     */
    private val userNameView by lazy<AppCompatTextView> { binding.statusText }
    private val avatarView by lazy<CircleImageView> { binding.avatarView }
    private val doctorNameView by lazy<AppCompatTextView> { binding.footerText }
    private val reviewBody by lazy<AppCompatTextView> { binding.timeText }
    private val voteView by lazy<AppCompatTextView> { binding.addressText }
    private val actionButton by lazy<RoundRectTextView> { binding.tagView }
    private val closeButton by lazy<AppCompatImageButton> { binding.menuButton }
    private val contentView by lazy<AppCompatTextView> { binding.nameText }
    private val ratingView by lazy<AppCompatTextView> { binding.priceText }
    private val headlineView by lazy<AppCompatTextView> { binding.ratingText }
    private val tagView by lazy<AppCompatTextView> { binding.distanceText }
    private val iconView by lazy<AppCompatImageView> { binding.iconImage }
    private val recyclerView by lazy<RecyclerView> { binding.listView }
    private val mainImage by lazy<GlideImageView> { binding.coverImage }
    private val secondPhoto by lazy<GlideImageView> { binding.photoImage }
    private val firstPhoto by lazy<GlideImageView> { binding.bannerImage }
    private val titleButtonView by lazy<RoundRectTextView> { binding.badgeView }
    private val firstPhotoLabel by lazy<AppCompatTextView> { binding.subtitleText }
    private val photoContainer by lazy<FrameLayout> { binding.contentLayout }

    /**
     * Child review in the detail area, or null when cleared; bindReview sets it first, and the
     * like handler compares against it by identity, so a callback for a review this recycled
     * holder no longer shows does nothing.
     */
    private var boundReview: PrepaymentReview? = null

    /**
     * Sets the selection flag, text, fill and stroke colour from the selected or unselected color
     * resource of each pair; bindReview and updateSelectionState both use it so the two paths
     * style the button alike.
     */
    private fun applySelectedState(selected: Boolean) {
        actionButton.apply {
            isSelected = selected
            setTextColor(
                ContextCompat.getColor(
                    Global.requireAppContext(),
                    if (selected) R.color.like_button_selected_text else R.color.like_button_text,
                ),
            )
            backgroundViewColor = ColorStateList.valueOf(
                    ContextCompat.getColor(
                        Global.requireAppContext(),
                        if (selected) R.color.like_button_selected_background else R.color.like_button_background,
                    ),
                )
            backgroundStrokeColor = ColorStateList.valueOf(
                    ContextCompat.getColor(
                        Global.requireAppContext(),
                        if (selected) R.color.like_button_selected_stroke else R.color.like_button_stroke,
                    ),
                )
        }
    }

    /**
     * Each optional part is either shown and filled or set gone in both branches, because a
     * recycled holder would otherwise keep the previous review's views; it also installs the like
     * handler on the review.
     */
    private fun bindReview(review: PrepaymentReview?) {
        boundReview = review
        // With no selected review, the texts are cleared and the parts hidden, so a recycled
        // holder shows nothing of the review it showed before.
        if (review == null) {
            // Only these five lose their text; the views below are hidden instead.
            listOf(userNameView, headlineView, titleButtonView, contentView, actionButton).forEach { it.text = null }
            goneViews(tagView, ratingView, photoContainer, reviewBody, doctorNameView, avatarView, voteView, mainImage, iconView)
            userNameView.setOnClickListener(null)
            clearActionButton()
            return
        }
        userNameView.apply {
            text = review.user?.name
            setOnClickListener { openUserProfile(review, it) }
        }
        headlineView.text = review.firstWriteAt
        // The label is the used-at string resource followed by usedAt in parentheses, e.g. label L
        // and usedAt U give "L (U)".
        titleButtonView.text = String.format(
            "%s (%s)",
            Global.requireAppContext().getString(R.string.coupon_review_used_at),
            review.usedAt,
        )
        review.tagTexts.run {
            if (isNotEmpty()) {
                showViews(tagView)
                // Tags are joined with the separator resource padded by one space on each side,
                // e.g. tags A and B with separator S give "A S B".
                tagView.text = joinToString(
                    String.format(
                        " %s ",
                        Global.requireAppContext().getString(R.string.coupon_review_tag_separator),
                    ),
                )
            } else {
                goneViews(tagView)
            }
        }
        contentView.text = review.couponBookName
        ratingView.apply {
            attachChangeBoundsTransition()
            // The rating label only appears when isEmptyContent is true.
            if (review.isEmptyContent) {
                showViews(this)
                text = formatRating(review.score).wrapHtmlColor()?.toSpanned()
            } else {
                goneViews(this)
            }
        }
        photoContainer.run {
            attachChangeBoundsTransition()
            // Shown when the review has any grid images; the first before-image fills firstPhoto
            // and its label, the first after-image fills secondPhoto.
            val hasImage = !review.imageGridItems.isNullOrEmpty()
            if (hasImage) {
                showViews(this)
                val firstImage = review.getBeforeImages()
                if (!firstImage.isNullOrEmpty()) {
                    showViews(firstPhoto, firstPhotoLabel)
                    firstImage.first().apply {
                        firstPhoto.loadAdaptive(smallImage, 1)
                        firstPhoto.setOnClickListener { onFirstPhotoClick(review, this, it) }
                    }
                } else {
                    goneViews(firstPhoto, firstPhotoLabel)
                }
                // With no after-image, firstOrNull gives null, so loadAdaptive gets a null URL and
                // a tap passes null to the image detail handler.
                review.getAfterImages()?.firstOrNull().apply {
                    secondPhoto.loadAdaptive(this?.smallImage, 1)
                    secondPhoto.setOnClickListener { onSecondPhotoClick(review, this, it) }
                }
            } else {
                goneViews(this)
            }
        }
        reviewBody.run {
            attachChangeBoundsTransition()
            if (!review.text.isNullOrEmpty()) {
                showViews(this)
                text = review.text
            } else {
                goneViews(this)
            }
        }
        doctorNameView.apply {
            attachChangeBoundsTransition()
            // Only a doctor flagged isSelected is shown; with none or a null list, the early
            // return from apply hides both the name and the avatar.
            val doctor = review.searchDoctors?.firstOrNull { it.isSelected == true }
                ?: return@apply goneViews(this, avatarView)
            // A selected doctor whose type is "search_doctor.review.unknown" is hidden as well.
            if (doctor.type != "search_doctor.review.unknown") {
                showViews(this, avatarView)
                avatarView.load(doctor.profilePhoto)
                // writeName plus the doctor-write suffix resource when writeName is set, otherwise
                // name and position, with an empty position when it is null.
                text = if (!doctor.writeName.isNullOrEmpty()) {
                    String.format(
                        "%s %s",
                        doctor.writeName,
                        Global.requireAppContext().getString(R.string.coupon_review_doctor_write_row),
                    )
                } else {
                    String.format("%s %s", doctor.name, doctor.position ?: "")
                }
            } else {
                goneViews(this, avatarView)
            }
        }
        voteView.run {
            attachChangeBoundsTransition()
            // Only the first brief vote is shown: its image goes to mainImage, and the text is the
            // vote-with-count format filled with title and remainCount, or the title alone when
            // remainCount is null.
            review.votesBrief?.firstOrNull().let {
                if (it == null) {
                    goneViews(this, mainImage, iconView)
                    return@let
                }
                showViews(this, mainImage, iconView)
                mainImage.load(it.image)
                text = if (it.remainCount != null) {
                    String.format(
                        Global.requireAppContext().getString(R.string.coupon_review_vote_with_count),
                        it.title,
                        it.remainCount.toString(),
                    ).wrapHtmlColor()?.toSpanned()
                } else {
                    it.title.wrapHtmlColor()?.toSpanned()
                }
            }
        }
        // Own reviews cannot be liked, so the like button is reset and left without a listener.
        if (review.isMine == true) {
            clearActionButton()
            review.isLikedHandler = null
        } else {
            applySelectedState(review.isLiked == true)
            // Each bind replaces the review's handler, so only the holder that most recently bound
            // this review receives its like updates.
            actionButton.setOnClickListener { onActionClick(review, it) }
            // The handler captures this holder, so a like toggle restyles the button and recounts
            // its label in place, while this holder still shows this review.
            review.isLikedHandler = {
                if (boundReview === review) updateSelectionState(this, review, it)
            }
        }
        (review.likeCount != 0).also { hasLikes ->
            if (hasLikes) {
                // A null likeCount also differs from 0, so it takes this branch and shows the
                // count 0 through the ?: fallback; the count is capped at 999 by
                // formatCappedCount.
                actionButton.text = String.format(
                    "%s %s",
                    Global.requireAppContext().getString(R.string.coupon_review_like),
                    FormatUtils.formatCappedCount(review.likeCount ?: 0, 999),
                )
            } else {
                actionButton.text = Global.requireAppContext().getString(R.string.coupon_review_like)
            }
        }
    }

    /**
     * Points the adapter's click callback at selectReview for this book, copies the book's
     * isSingleCoupon onto every child, and submits a new list made by toList, or null when the
     * book has no children.
     */
    private fun bindReviewList(review: CouponBookReview) {
        innerAdapter.onClickHandler = { selectReview(review, this, it) }
        val reviews = review.couponReviews?.apply {
            forEach { it.isSingleCoupon = review.isSingleCoupon }
        }
        innerAdapter.submitList(reviews?.toList())
    }

    /**
     * Leaves the like button unselected with the default text colour, no fill, stroke or
     * foreground, and no click listener.
     */
    private fun clearActionButton() {
        actionButton.apply {
            isSelected = false
            setTextColor(
                ContextCompat.getColor(
                    Global.requireAppContext(),
                    R.color.like_button_text,
                ),
            )
            backgroundViewColor = null
            backgroundStrokeColor = null
            foreground = null
            setOnClickListener(null)
        }
    }

    /**
     * The close button is hidden for the user's own book. All listeners are set again on each bind
     * so they capture this item and not the one a recycled holder showed before.
     */
    fun bindCouponBookReview(data: CouponBookReview) {
        if (data.isMine == true) {
            goneViews(closeButton)
        } else {
            showViews(closeButton)
        }
        bindReviewList(data)
        // With no child review selected, bindReview clears the detail views.
        val selected = data.couponReviews?.firstOrNull { it.isSelected }
        bindReview(selected)
        closeButton.setOnClickListener { onReviewClick(data, it) }
        itemView.setOnClickListener { onItemClick(data, it) }
    }

    override fun createBinding(itemView: View): DoctorDetailBinding = DoctorDetailBinding.bind(itemView)

    override fun bindItem(model: Model) {
        // Any model other than CouponBookReview throws ClassCastException here.
        bindCouponBookReview(model as CouponBookReview)
    }

    /**
     * Declared before init, which attaches it to the RecyclerView; Kotlin runs property
     * initializers and init blocks in declaration order, so placing it below init would hand the
     * list null.
     */
    private val innerAdapter = ReviewAdapter().apply {
        showRatingSelectedTab = true
    }

    init {
        recyclerView.run {
            layoutManager = WrapContentLinearLayoutManager(itemView.context)
                .apply { orientation = LinearLayoutManager.HORIZONTAL }
            // Horizontal spacing between items, none after the last one.
            addItemDecoration(object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(
                    outRect: Rect,
                    view: View,
                    parent: RecyclerView,
                    state: RecyclerView.State,
                ) {
                    // With 3 items, positions 0 and 1 get a 6dp right gap and position 2 gets
                    // none; with no adapter lastPosition is -1, so every child gets the gap.
                    val lastPosition = (parent.adapter?.itemCount ?: 0) - 1
                    outRect.right = if (parent.getChildLayoutPosition(view) == lastPosition)
                        0 else 6.dpIntToPx()
                }
            })
            adapter = innerAdapter
        }
    }

    companion object {
        /**
         * Run from the like handler; it rebuilds the label the same way bindReview does, reading
         * likeCount from the review at the time of the call.
         */
        private fun updateSelectionState(
            holder: CouponBookViewHolder,
            review: PrepaymentReview,
            selected: Boolean,
        ) {
            holder.applySelectedState(selected)
            (review.likeCount != 0).also { hasLikes ->
                if (hasLikes) {
                    holder.actionButton.text = String.format(
                        "%s %s",
                        Global.requireAppContext().getString(R.string.coupon_review_like),
                        FormatUtils.formatCappedCount(review.likeCount ?: 0, 999),
                    )
                } else {
                    holder.actionButton.text = Global.requireAppContext().getString(R.string.coupon_review_like)
                }
            }
        }

        /**
         * A null list or an out-of-range position does nothing. The old selection is cleared and
         * its row notified before the new one is marked and notified, then the detail area is
         * rebound; choosing the already selected row clears and sets it again, notifying that row
         * twice.
         */
        private fun selectReview(
            review: CouponBookReview,
            holder: CouponBookViewHolder,
            position: Int,
        ) {
            val selected = review.couponReviews?.getOrNull(position) ?: return
            review.couponReviews?.withIndex()?.firstOrNull { it.value.isSelected }
                ?.let {
                    it.value.isSelected = false
                    holder.recyclerView.adapter?.notifyItemChanged(it.index)
                }
            selected.isSelected = true
            holder.recyclerView.adapter?.notifyItemChanged(position)
            holder.bindReview(selected)
        }

        /**
         * Forwards to the selected child's triggerMore; with no selected child the tap does
         * nothing.
         */
        private fun onReviewClick(review: CouponBookReview, view: View) {
            review.couponReviews
                ?.firstOrNull { it.isSelected }
                ?.triggerMore()
        }

        /**
         * Opens the selected child's detail through its handler; with no selected child the tap
         * does nothing.
         */
        private fun onItemClick(review: CouponBookReview, view: View) {
            review.couponReviews
                ?.firstOrNull { it.isSelected }
                ?.invokeDetailHandler()
        }

        private fun openUserProfile(
            review: PrepaymentReview,
            view: View,
        ) {
            // Does nothing when the review has no user.
            review.user?.invokeDetailHandler()
        }

        /**
         * The image may be null; it is passed on unchanged to the review's image detail handler.
         */
        private fun onFirstPhotoClick(
            review: PrepaymentReview,
            image: ImageGridItem?,
            view: View,
        ) {
            review.onClickImageDetailHandler?.invoke(image)
        }

        /**
         * Same forwarding as onFirstPhotoClick, so both photos open through one handler.
         */
        private fun onSecondPhotoClick(
            review: PrepaymentReview,
            image: ImageGridItem?,
            view: View,
        ) {
            review.onClickImageDetailHandler?.invoke(image)
        }

        private fun onActionClick(
            review: PrepaymentReview,
            view: View,
        ) {
            // The button is not restyled here; restyling only happens when the review's
            // isLikedHandler is invoked.
            review.triggerLike()
        }

        // Maps a 1-5 score to its label; any other value gives an empty string.
        private fun formatRating(rating: Int?): String =
            Global.requireAppContext().resources.getStringArray(R.array.review_score_labels).run {
                // Scores 1 and 2 are wrapped in quotes only, 3 to 5 in braces and quotes; array
                // indexes 0 to 4 hold the labels for scores 1 to 5.
                when (rating) {
                    1 -> String.format("\"%s\"", this[0])
                    2 -> String.format("\"%s\"", this[1])
                    3 -> String.format("{\"%s\"}", this[2])
                    4 -> String.format("{\"%s\"}", this[3])
                    5 -> String.format("{\"%s\"}", this[4])
                    else -> ""
                }
            }
    }
}

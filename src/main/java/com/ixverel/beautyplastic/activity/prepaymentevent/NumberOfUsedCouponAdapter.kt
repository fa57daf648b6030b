/*
 * Shows each PrepaymentReview in a list as a card with a usage count, a score or an
 * unwritten-review label, and a blind icon. Each view holder builds its color state lists once,
 * when it is created, and bindData sets the card's selected and enabled flags so those colors
 * follow each item. A tap reports the holder's current position to the optional click handler. The
 * isShowRatingSelectedTab value is copied into each holder when the holder is created, so later
 * changes reach only holders created afterwards.
 */
package com.ixverel.beautyplastic.activity.prepaymentevent

import android.content.res.ColorStateList
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Space
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.ListAdapter
import com.google.android.material.card.MaterialCardView
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.adapter.ModelDiffCallback
import com.ixverel.beautyplastic.model.content.prepaymentevent.PrepaymentReview
import com.ixverel.beautyplastic.view.viewholder.ModelViewHolder

/**
 * The handler is read at click time, so it can be set after construction. It receives
 * bindingAdapterPosition, which is RecyclerView.NO_POSITION (-1) if the item has been removed.
 */
class NumberOfUsedCouponAdapter(
    var onClickHandler: ((Int) -> Unit)? = null
) : ListAdapter<Model, NumberOfUsedCouponAdapter.UsedCouponTimesViewHolder>(ModelDiffCallback()) {

    /**
     * Decides whether a selected card still shows its score. It is read only in
     * onCreateViewHolder.
     */
    var isShowRatingSelectedTab = false

    override fun onBindViewHolder(holder: UsedCouponTimesViewHolder, position: Int) {
        holder.bindData(getItem(position))
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): UsedCouponTimesViewHolder {
        return UsedCouponTimesViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.viewholder_used_coupon_times,
                parent,
                false
            ),
            isShowRatingSelectedTab
        ).apply {
            // The listener is attached once per holder. The position is looked up on each click,
            // so it stays correct after items move.
            itemView.setOnClickListener {
                onClickHandler?.invoke(bindingAdapterPosition)
            }
        }
    }

    class UsedCouponTimesViewHolder(
        itemView: View,
        private val isShowRatingSelectedTab: Boolean
    ) : ModelViewHolder(itemView) {
        private val numberOfUsedCouponTextView: TextView by lazy {
            itemView.findViewById(R.id.number_of_used_coupon)
        }

        private val middleSpaceView: Space by lazy {
            itemView.findViewById(R.id.middle_space)
        }

        private val ratingScoreTextView: TextView by lazy {
            itemView.findViewById(R.id.rating_score)
        }

        private val unwrittenReviewTextView: TextView by lazy {
            itemView.findViewById(R.id.unwritten_review)
        }

        private val blindIcon: ImageView by lazy {
            itemView.findViewById(R.id.blind_icon)
        }

        init {
            setupBackgroundColor()
            setupTextColor()
        }

        /**
         * A ColorStateList uses the first state set that matches, so disabled wins over pressed
         * and selected, and the empty set is the fallback. For example, a disabled, selected card
         * gets a grey_100 stroke and a grey_100 background.
         */
        private fun setupBackgroundColor() {
            val states = arrayOf(
                intArrayOf(-android.R.attr.state_enabled),// disabled
                intArrayOf(android.R.attr.state_pressed), // pressed
                intArrayOf(android.R.attr.state_selected), // selected
                intArrayOf() // default
            )
            // Entries line up by index with the states array.
            val stroke = intArrayOf(
                ContextCompat.getColor(Global.appContext, R.color.grey_100),
                ContextCompat.getColor(Global.appContext, R.color.primary_700),
                ContextCompat.getColor(Global.appContext, R.color.primary_700),
                ContextCompat.getColor(Global.appContext, R.color.grey_200)
            )
            val background = intArrayOf(
                ContextCompat.getColor(Global.appContext, R.color.grey_100),
                Color.parseColor("#F9F8FF"),
                Color.parseColor("#F9F8FF"),
                Color.WHITE
            )
            (itemView as? MaterialCardView)?.setStrokeColor(ColorStateList(states, stroke))
            (itemView as? MaterialCardView)?.setCardBackgroundColor(
                ColorStateList(
                    states,
                    background
                )
            )
        }

        /**
         * Only the score and the count get this list, and the unwritten-review label keeps its
         * layout color.
         */
        private fun setupTextColor() {
            val states = arrayOf(
                intArrayOf(-android.R.attr.state_enabled),// disabled
                intArrayOf(android.R.attr.state_pressed), // pressed
                intArrayOf(android.R.attr.state_selected), // selected
                intArrayOf() // default
            )
            val colors = intArrayOf(
                ContextCompat.getColor(Global.appContext, R.color.grey_800),
                ContextCompat.getColor(Global.appContext, R.color.primary_700),
                ContextCompat.getColor(Global.appContext, R.color.primary_700),
                ContextCompat.getColor(Global.appContext, R.color.grey_800),
            )
            // One list is shared by both text views, so each view resolves it against its own
            // state.
            val colorStateList = ColorStateList(states, colors)
            // The score view gets its own enabled flag in bindData, so it shows grey_800 on a
            // single-coupon card.
            ratingScoreTextView.setTextColor(colorStateList)
            numberOfUsedCouponTextView.setTextColor(colorStateList)
        }

        override fun bindData(data: Model?) {
            // Items of any other Model type leave the views as they were last bound.
            if (data !is PrepaymentReview) return
            (itemView as? MaterialCardView)?.isSelected = data.isSelected
            (itemView as? MaterialCardView)?.isEnabled = data.isNotSingleCoupon
            // Selected and enabled here drive the color lists set up in init, which gives a
            // disabled card grey colors even when it is selected.
            ratingScoreTextView.isEnabled = data.isNotSingleCoupon
            // A null isBlind counts as not blind.
            blindIcon.isVisible = data.isBlind == true

            // The count and the spacer are shown or hidden together.
            if (data.number != null) {
                setViewsVisible(numberOfUsedCouponTextView, middleSpaceView)
                numberOfUsedCouponTextView.text = String.format(
                    Global.appContext.getString(R.string.format_review_times),
                    data.number
                )
            } else {
                setViewsGone(numberOfUsedCouponTextView, middleSpaceView)
            }
            // A null score shows as 0. The text is set even when the score view ends up hidden.
            ratingScoreTextView.text = (data.score ?: 0).toString()
            // A selected card decides by the tab flag alone, and an unselected card decides by
            // rating, not score. With the flag off, the spacer is hidden even when a count was
            // shown above.
            if (data.isSelected) {
                if (!isShowRatingSelectedTab) {
                    setViewsGone(middleSpaceView, unwrittenReviewTextView, ratingScoreTextView)
                } else {
                    setViewsVisible(ratingScoreTextView)
                    setViewsGone(unwrittenReviewTextView)
                }
            } else {
                // A null rating shows the unwritten-review label in place of the score.
                if (data.rating == null) {
                    setViewsVisible(unwrittenReviewTextView)
                    setViewsGone(ratingScoreTextView)
                } else {
                    setViewsVisible(ratingScoreTextView)
                    setViewsGone(unwrittenReviewTextView)
                }
            }
        }
    }
}

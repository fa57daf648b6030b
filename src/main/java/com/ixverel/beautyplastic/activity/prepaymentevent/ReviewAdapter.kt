/*
 * Shows review cards in a RecyclerView, diffed by ModelDiffCallback. onCreateViewHolder inflates
 * each card, fixes the rating-tab flag into the holder and wires a click that reports the adapter
 * position. onBindViewHolder hands the item to the holder's bind2. Each holder tints its card and
 * two text views once at construction with state color lists, so later binds only flip the
 * selected and enabled states and view visibility. A card shows either a helpful label or a count,
 * plus an optional rating label, chosen from the review's selected state, rating, number and
 * score.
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
import androidx.recyclerview.widget.ListAdapter
import app.resources3.ColorRes
import app.resources3.LayoutIds2
import app.resources3.ResourceIds
import app.resources3.ResourceIds2
import com.google.android.material.card.MaterialCardView
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.adapter.ModelDiffCallback
import com.ixverel.beautyplastic.model.content.prepaymentevent.PrepaymentReview
import com.ixverel.beautyplastic.view.viewholder.BaseViewHolder

/**
 * onClickHandler can be set or replaced after holders exist, because each click listener reads it
 * at click time.
 */
class ReviewAdapter(
    var onClickHandler: ((Int) -> Unit)? = null
): ListAdapter<Model, ReviewAdapter.ReviewViewHolder>(ModelDiffCallback()) {

    /**
     * Read only when a holder is created. Holders made before a change keep the old value until
     * RecyclerView creates new ones.
     */
    var showRatingSelectedTab: Boolean = false

    private fun bindHolder(holder: ReviewViewHolder, position: Int) {
        val model = getItem(position)
        holder.bind2(model)
    }

    /**
     * isShowRatingSelectedTab is fixed per holder and decides what a selected review shows.
     */
    class ReviewViewHolder(itemView: View, private val isShowRatingSelectedTab: Boolean): BaseViewHolder(itemView) {

        /**
         * Each view is found on first use and cached for the holder's life. The init block already
         * touches countText and ratingLabel.
         */
        private val ratingLabel: TextView by lazy { findRatingLabel(itemView) }
        private val spacer: Space by lazy { findSpacer(itemView) }
        private val countText: TextView by lazy { findCountText(itemView) }
        private val helpfulLabel: TextView by lazy { findHelpfulLabel(itemView)}
        private val checkIcon: ImageView by lazy { findCheckIcon(itemView)}
        private fun findHelpfulLabel(view:View):TextView{
            return view.findViewById(ResourceIds.helpfulLabel)
        }
        private fun findCheckIcon(view:View):ImageView{
            return view.findViewById(ResourceIds.checkIcon)
        }
        private fun findSpacer(view:View):Space{
            return view.findViewById(ResourceIds.spacer)
        }
        private fun findRatingLabel(view:View):TextView{
            return view.findViewById(ResourceIds.ratingLabel)
        }
        private fun findCountText(view:View):TextView{
            return view.findViewById(ResourceIds.countText)
        }

        /**
         * Colors are set once per holder; binds only change the selected and enabled states that
         * pick among them.
         */
        init {
            applyCardColors()
            applyTextColors()
        }

        private fun applyCardColors() {
            // A ColorStateList takes the first row whose states all match, so row order matters. A
            // disabled card uses the disabled color even when selected, and the empty last row is
            // the default. Example: enabled and selected skips the disabled and pressed rows and
            // takes the selected color.
            val strokeColor = ColorStateList(
                arrayOf(
                    intArrayOf(-android.R.attr.state_enabled),     // disabled
                    intArrayOf(android.R.attr.state_pressed),      // pressed
                    intArrayOf(android.R.attr.state_selected),     // selected
                    intArrayOf()                                    // normal
                ),
                intArrayOf(
                    ContextCompat.getColor(Global.requireAppContext(), ColorRes.disabled),    // disabled
                    ContextCompat.getColor(Global.requireAppContext(), ColorRes.selected),   // pressed
                    ContextCompat.getColor(Global.requireAppContext(), ColorRes.selected),   // selected
                    ContextCompat.getColor(Global.requireAppContext(), ColorRes.stroke)    // normal
                )
            )

            // Uses the same row order as the stroke; pressed and selected share one fill color.
            val backgroundColor = ColorStateList(
                arrayOf(
                    intArrayOf(-android.R.attr.state_enabled),     // disabled
                    intArrayOf(android.R.attr.state_pressed),      // pressed
                    intArrayOf(android.R.attr.state_selected),     // selected
                    intArrayOf()                                    // normal
                ),
                intArrayOf(
                    ContextCompat.getColor(Global.requireAppContext(), ColorRes.disabled),    // disabled
                    Color.parseColor("#F9F8FF"),                         // pressed
                    Color.parseColor("#F9F8FF"),                         // selected
                    Color.WHITE                                         // normal
                )
            )
            (itemView as? MaterialCardView)?.setStrokeColor(strokeColor)
            (itemView as? MaterialCardView)?.setCardBackgroundColor(backgroundColor)
        }

        /**
         * The disabled and normal rows hold the same color, so disabling countText leaves its
         * color unchanged. Selecting the card reaches these child views, since setSelected is
         * passed down to children.
         */
        private fun applyTextColors() {
            val textColor = ColorStateList(
                arrayOf(
                    intArrayOf(-android.R.attr.state_enabled),     // disabled
                    intArrayOf(android.R.attr.state_pressed),      // pressed
                    intArrayOf(android.R.attr.state_selected),     // selected
                    intArrayOf()                                    // normal
                ),
                intArrayOf(
                    ContextCompat.getColor(Global.requireAppContext(), ColorRes.text),   // disabled
                    ContextCompat.getColor(Global.requireAppContext(), ColorRes.selected),   // pressed
                    ContextCompat.getColor(Global.requireAppContext(), ColorRes.selected),  // selected
                    ContextCompat.getColor(Global.requireAppContext(), ColorRes.text)   // normal
                )
            )

            // helpfulLabel gets no state list here.
            countText.setTextColor(textColor)
            ratingLabel.setTextColor(textColor)
        }

        /**
         * Data that is not a PrepaymentReview, including null, returns early and leaves the views
         * as the previous bind set them.
         */
        override fun bind2(data: Model?) {
            if (data !is PrepaymentReview) return
            (itemView as? MaterialCardView)?.isSelected = data.isSelected
            (itemView as? MaterialCardView)?.isEnabled = data.isNotSingleCoupon
            countText.isEnabled = data.isNotSingleCoupon
            // A null isBlind hides the icon, the same as false.
            checkIcon.visibility = if (data.isBlind == true) View.VISIBLE else View.GONE


            // The rating label and spacer appear and disappear together here.
            if (data.number != null) {
                showViews(ratingLabel, spacer)
                // String.format fills the resource format with number using the default locale.
                val ratingText = Global.requireAppContext().getString(ResourceIds2.ratingFormat)
                ratingLabel.text = String.format(ratingText, data.number)
            }
            else {
                goneViews(ratingLabel, spacer)
            }

            // A null score shows as "0". The text is set even when a branch below hides countText.
            countText.text = (data.score?:0).toString()
            // Every branch sets the visibility of both helpfulLabel and countText, so a recycled
            // holder never keeps the previous item's choice. Keep this true when adding cases.
            if (data.isSelected) {
                if (!isShowRatingSelectedTab) {
                    // This also hides the spacer shown above for a non-null number. Example:
                    // selected, number 3, flag false leaves the rating label visible, with the
                    // spacer, helpful label and count gone.
                    goneViews(spacer, helpfulLabel, countText)
                }
                else {
                    showViews(countText)
                    goneViews(helpfulLabel)
                }
            }
            else if(data.rating != null) {
                showViews(helpfulLabel)
                goneViews(countText)
            }
            else {
                showViews(countText)
                goneViews(helpfulLabel)
            }

         }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ReviewViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(
            LayoutIds2.reviewItem, parent, false
        )

        // The holder copies showRatingSelectedTab at this moment.
        return ReviewViewHolder(view, showRatingSelectedTab).apply {
            // The listener is set once per holder and reads bindingAdapterPosition at click time,
            // so a recycled holder reports its current position. That position can be
            // RecyclerView.NO_POSITION (-1) while the item is being removed.
            itemView.setOnClickListener {
                onClickHandler?.invoke(this.bindingAdapterPosition)
            }
        }
    }

    override fun onBindViewHolder(holder: ReviewViewHolder, position: Int) {
        bindHolder(holder, position)
    }
}

/*
 * Renders one prepayment event as a list cell by pushing the PrepaymentEvent's fields into views
 * found lazily in itemView. bind2 first picks a layout from event.type: it sets the width and
 * which of the rank, stock and description views show. It then fills the rank, badges, prices,
 * rating, installment note, like toggle and item click from the event. likeBoundEvent records
 * which event the holder currently shows, so a like callback from an earlier bound event cannot
 * change the icon. clearSubscriptions blanks the cover, flag and text fields before the holder is
 * reused.
 */
package com.ixverel.beautyplastic.view.viewholder.prepaymentevent

import android.graphics.Color
import android.graphics.Paint
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.prepaymentevent.PrepaymentEvent
import com.ixverel.beautyplastic.utils.FormatUtils
import com.ixverel.beautyplastic.view.custom.BadgeTextView
import com.ixverel.beautyplastic.view.custom.DebouncedClickListener
import com.ixverel.beautyplastic.view.custom.RoundRectImageView
import com.ixverel.beautyplastic.view.custom.RoundRectTextView
import com.ixverel.beautyplastic.view.viewholder.BaseViewHolder
import dimens.dpToPx
import androidx.core.content.res.ResourcesCompat

class OldPrepaymentEventViewHolder(
    itemView: View
) : BaseViewHolder(itemView) {

    /**
     * Views that the layout may not contain are reached with safe calls below, while others such
     * as title and cover are used directly.
     */
    private val rank by lazy { itemView.findViewById<TextView>(R.id.rank_text) }
    private val stockLabel by lazy { itemView.findViewById<RoundRectTextView>(R.id.stock_text) }
    private val badgeIcon by lazy { itemView.findViewById<ImageView>(R.id.badge_image) }
    private val flagIcon by lazy { itemView.findViewById<ImageView>(R.id.flag_image) }
    private val exhibitionBadge by lazy { itemView.findViewById<BadgeTextView>(R.id.exhibition_text) }
    private val subtitle by lazy { itemView.findViewById<TextView>(R.id.sub_title_text) }
    private val clickArea by lazy { itemView.findViewById<View>(R.id.click_layout) }
    private val favoriteIcon by lazy { itemView.findViewById<ImageView>(R.id.like_image) }
    private val title by lazy { itemView.findViewById<TextView>(R.id.title_text) }
    private val detailText by lazy { itemView.findViewById<TextView>(R.id.detail_text) }
    private val description by lazy { itemView.findViewById<TextView>(R.id.description_text) }
    private val discountRate by lazy { itemView.findViewById<TextView>(R.id.discount_rate_text) }
    private val price by lazy { itemView.findViewById<TextView>(R.id.price_text) }
    private val originalPrice by lazy { itemView.findViewById<TextView>(R.id.original_price_text) }
    private val installment by lazy { itemView.findViewById<TextView>(R.id.installment_text) }
    private val couponLayout by lazy { itemView.findViewById<View>(R.id.coupon_layout) }
    private val rankingLayout by lazy { itemView.findViewById<View>(R.id.ranking_layout) }
    private val ratingLayout by lazy { itemView.findViewById<View>(R.id.rating_layout) }
    private val ratingScore by lazy { itemView.findViewById<TextView>(R.id.rating_score_text) }
    private val ratingCount by lazy { itemView.findViewById<TextView>(R.id.rating_count_text) }
    private val cover by lazy { itemView.findViewById<RoundRectImageView>(R.id.cover_rect_image) }
    /**
     * Identity of the most recently bound event; the like callback compares against it with === so
     * a callback from an event this holder displayed earlier leaves the icon alone.
     */
    private var likeBoundEvent: PrepaymentEvent? = null

    /**
     * Any model that is not a PrepaymentEvent leaves the holder exactly as it was.
     */
    override fun bind2(model: Model?) {
        val event = model as? PrepaymentEvent ?: return

        when (event.type) {
            "prepayment_event.cell.small" -> {
                showViews(description)
                goneViews(rank, stockLabel)
                // The width is set on every branch because recycled holders keep the width from
                // their last bind; small cells are fixed at 333dp and the rest match the parent.
                itemView.layoutParams.width = Global.appContext.dpToPx(333)
            }
            "prepayment_event.cell.ranking" -> {
                goneViews(rankingLayout, description)
                showViews(stockLabel)
                itemView.layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            }
            else -> {
                showViews(description)
                goneViews(rank, stockLabel)
                itemView.layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            }
        }

        event.rank.let { position ->
            when {
                position == null -> goneViews(rank)
                else -> {
                    showViews(rank)
                    rank?.text = position.toString()
                    when {
                        position <= 3 -> {
                            rank?.setTextColor(ContextCompat.getColor(Global.appContext, R.color.white))
                            rank?.setBackgroundResource(R.drawable.rank_red_bg)
                        }
                        position <= 10 -> {
                            rank?.setTextColor(
                                ContextCompat.getColor(
                                    Global.appContext,
                                    R.color.gray02
                                )
                            )
                            rank?.setBackgroundResource(R.drawable.rank_gray_bg)
                        }
                        else -> {
                            rank?.setTextColor(
                                ContextCompat.getColor(
                                    Global.appContext,
                                    R.color.blue
                                )
                            )
                            rank?.setBackgroundResource(R.drawable.rank_blue_bg)
                        }
                    }
                }
            }
        }

        if (exhibitionBadge != null) {
            // Visibility follows whether eventExhibition exists, so a recycled badge is hidden
            // when the new event has none.
            exhibitionBadge.visibility = if (event.eventExhibition != null) View.VISIBLE else View.GONE
            event.eventExhibition?.let {
                // A missing textColor falls back to white, and a string Color.parseColor cannot
                // read makes it throw.
                exhibitionBadge.gradientTextColor =
                    it.textColor?.let { it1 ->
                        Color.parseColor(it1)
                    } ?: ResourcesCompat.getColor(
                        itemView.resources,
                        R.color.white,
                        null
                    )
                // The comma-joined pair repeats bgColor, so both colors passed to the badge are
                // the same.
                exhibitionBadge.gradientColor = it.bgColor + "," + it.bgColor
                exhibitionBadge.badgeText = it.name
            }
        }

        // With a payment user count, its formatThousands text fills the resource's placeholder;
        // without one the label reads the recommend string.
        event.paymentUserCount?.let {
            val stockName = Global.appContext.getString(R.string.prepayment_event_payment_user_count)
            stockLabel?.text = String.format(stockName, FormatUtils.formatThousands(it))
        } ?: run {
            stockLabel?.text = Global.appContext.getString(R.string.prepayment_event_recommend)
        }

        cover.load(event.image, 3)

        when (event.isHot) {
            1 -> showViews(flagIcon)
            else -> goneViews(flagIcon)
        }

        // The subtitle shows only for a non-empty voteBadge; null and empty both hide it.
        event.voteBadge?.apply {
            if (this.isNotEmpty()) {
                showViews(subtitle)
                subtitle.text = event.voteBadge
            } else {
                goneViews(subtitle)
            }
        } ?: run { goneViews(subtitle) }
        title.text = event.name

        // A non-empty region produces "region, converter text, hospital name" joined by spaces;
        // otherwise only the hospital name is shown.
        event.region?.let {
            if (it.isNotEmpty()) {
                detailText.text = String.format(
                    "%s %s %s",
                    event.region,
                    Global.appContext.getString(R.string.hospital_name_convert),
                    event.hospitalName
                )
            } else {
                detailText.text = event.hospitalName
            }
        } ?: run {
            detailText.text = event.hospitalName
        }
        event.description?.apply {
            if (isEmpty()) {
                goneViews(description)
            } else {
                showViews(description)
            }
        } ?: run {
            goneViews(description)
        }
        // The text is assigned even when the view was just hidden, so a null description clears
        // any text from a previous bind.
        description?.text = event.description

        // Missing prices count as 0, so formatWonAmount always receives a number and a missing
        // discountPrice shows as 0.
        val finalPrice = event.price ?: 0
        val sellingPrice = event.discountPrice ?: 0
        price?.text = FormatUtils.formatWonAmount(sellingPrice)

        // The struck-through original price shows only when it is positive, differs from the
        // selling price and showOriginalPrice is true; for example price 100000 with discountPrice
        // 70000 shows 100000 crossed out.
        if (finalPrice > 0 && finalPrice != sellingPrice && event.showOriginalPrice == true) {
            showViews(originalPrice)
            originalPrice?.text =
                if (finalPrice > 0) FormatUtils.formatWonAmount(finalPrice) else " "
            originalPrice?.paintFlags = originalPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        } else {
            goneViews(originalPrice)
        }

        val rate = event.discountRate ?: 0
        if (rate > 0) {
            showViews(discountRate)
            // A rate of 30 renders as "30%"; %% is the escaped percent sign.
            discountRate?.text = String.format("%d%%", rate)
        } else {
            goneViews(discountRate)
        }

        if (event.isPrepayment == true) {
            showViews(couponLayout)
        } else {
            goneViews(couponLayout)
        }

        likeBoundEvent = event
        // A null isLiked means the event has no like feature, so the icon is hidden and the click
        // area listener is removed.
        if (event.isLiked != null) {
            showViews(favoriteIcon)
            favoriteIcon?.isSelected = event.isLiked == true
            // The handler is replaced on each bind, so only this holder's icon is updated when
            // runLike reports a new state.
            event.isLikedHandler = {
                if (likeBoundEvent === event) favoriteIcon.isSelected = it
            }
            clickArea?.setOnClickListener {
                event.runLike()
            }
        } else {
            goneViews(favoriteIcon)
            clickArea?.setOnClickListener(null)
        }

        // A score of 0 or less hides the rating block; a missing review count shows as (0).
        if (event.reviewScore != null && event.reviewScore!! > 0) {
            showViews(ratingLayout)
            ratingScore?.text = event.reviewScore?.toString()
            ratingCount?.text = String.format("(%s)", FormatUtils.formatThousands(event.reviewCount ?: 0))
        } else {
            goneViews(ratingLayout)
        }

        // The installment note appears from a selling price of 50000: 50000 shows it, 49999 does
        // not.
        if (sellingPrice >= 50000) {
            showViews(installment)
            val installmentName =
                Global.appContext.getString(R.string.prepayment_event_up_to_12_months_equal_installment)
            installment.text = String.format("(%s)", String.format(
                installmentName,
                FormatUtils.formatWonAmount(sellingPrice)
            ))
        } else {
            goneViews(installment)
        }

        // A new debounced listener is attached on each bind, replacing the previous event's detail
        // handler.
        itemView.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View) {
                event.invokeDetailHandler()
            }
        })
    }

    /**
     * The base cleanup runs first, then the cover and text fields are blanked so stale content is
     * not seen while the holder waits for its next bind.
     */
    override fun clearSubscriptions() {
        super.clearSubscriptions()
        cover.reset()
        flagIcon?.visibility = View.GONE
        title.text = ""
        detailText.text = ""
        description?.text = ""
        discountRate?.text = ""
        price?.text = ""
        originalPrice?.text = ""
    }
}

/*
 * Fills one card cell in a list with the data of a PrepaymentEvent. The event's type string
 * decides which of the check and bookmark buttons show. The method then sets the exhibition badge,
 * image, title, summary, prices and rating. Clicks are passed back to handlers or to the like call
 * on the event. boundEvent remembers which event the cell currently shows, so a late like-state
 * callback from an earlier event cannot change a reused cell.
 */
package com.ixverel.beautyplastic.view.viewholder.prepaymentevent

import android.graphics.Color
import android.graphics.Paint
import android.view.View

import androidx.core.content.res.ResourcesCompat as ApiFactory

import app.ui.binding.CardItemBinding2

import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.prepaymentevent.PrepaymentEvent
import com.ixverel.beautyplastic.utils.FormatUtils
import com.ixverel.beautyplastic.view.viewholder.BindingViewHolder

import com.ixverel.beautyplastic.R.color as ColorRes
import com.ixverel.beautyplastic.R.string as ResourceIds2

class PrepaymentEventCardCellViewHolder(itemView: View) :
    BindingViewHolder<CardItemBinding2>(itemView) {

    /**
     * Each view is looked up from the binding only when it is first used, and the same view is
     * reused after that.
     */
    private val summaryText by lazy { binding.detailText }
    private val imageView by lazy { binding.roundImage }
    private val titleText by lazy { binding.dateText }
    private val priceText by lazy { binding.subtitleText }
    private val discountText by lazy { binding.titleText }
    private val originalPriceText by lazy { binding.captionText }
    private val checkButton by lazy { binding.checkButton }
    private val bookmarkButton by lazy { binding.button }
    private val ratingLayout by lazy { binding.container }
    private val ratingText by lazy { binding.countText }
    private val ratingCountText by lazy { binding.statusText }
    /**
     * This is the event most recently bound to this cell. The like handler in bindPrepaymentEvent
     * compares against it.
     */
    private var boundEvent: PrepaymentEvent? = null

    override fun createBinding(itemView: View): CardItemBinding2 {
        return CardItemBinding2.bind(itemView)
    }

    override fun bindItem(model: Model) {
        // A model that is not a PrepaymentEvent makes this cast throw a ClassCastException.
        bindPrepaymentEvent(model as PrepaymentEvent)
    }

    fun bindPrepaymentEvent(data: PrepaymentEvent) {
        // 태그 변경
        when (data.type) {
            "prepayment_event.cell.tag_small" -> {
                // A type that matches none of these branches leaves the button visibility as the
                // previous bind set it.
                goneViews(bookmarkButton, checkButton)
            }
            "prepayment_event.cell.tag_bookmark_small" -> {
                goneViews(bookmarkButton)
                showViews(checkButton)
            }
            "prepayment_event.cell.tag_close_small" -> {
                goneViews(checkButton)
                showViews(bookmarkButton)
            }
        }

        // 전시회
        with(binding.badge) {
            // The badge is hidden when there is no exhibition, and the block below does not run.
            visibility = if (data.eventExhibition == null)  View.GONE else View.VISIBLE
            data.eventExhibition?.let {
                val textColor = it.textColor
                // Color.parseColor throws IllegalArgumentException if textColor is not a colour
                // string it can parse.
                this.gradientTextColor =
                    if (textColor != null) Color.parseColor(textColor)
                    else ApiFactory.getColor(itemView.resources, ColorRes.default_badge_text, null)
                // The same colour is used for both ends of the gradient, so the badge fill is one
                // solid colour.
                this.gradientColor = "${it.bgColor},${it.bgColor}"
                this.badgeText = it.name
            }
        }

        // 이미지
        imageView.load(data.image, 3)

        // 제목
        titleText.text = data.name

        // 간략한 정보
        summaryText.text = String.format(
            "%s %s %s",
            data.region, // 지역
            Global.newImageLoader().getString(ResourceIds2.app_icon_text_material_icon_dot),
            data.hospitalName // 병원명
        )

        // 가격 및 할인 정보
        val originalPrice = data.price ?: 0
        // Missing prices and a missing discount rate are treated as 0.
        val currentPrice = data.discountPrice ?: 0
        priceText.text = FormatUtils.formatWonAmount(currentPrice)
        val discountRate = data.discountRate ?: 0
        // A rate of 0 or less shows a single space instead of a percentage.
        discountText.text = if (discountRate > 0) "${discountRate}%" else " " // 할인률 %
        priceText.text = FormatUtils.formatWonAmount(currentPrice) // 할인가
        originalPriceText.text = if (originalPrice > 0) FormatUtils.formatWonAmount(originalPrice) else " "
        // The strike-through flag is added to the existing paint flags with OR, so the other flags
        // are kept.
        originalPriceText.paintFlags = originalPriceText.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        // The crossed-out original price shows only when both values are positive. For example, a
        // price of 50000 with a rate of 0 hides it.
        originalPriceText.visibility = if (originalPrice > 0 && discountRate > 0) View.VISIBLE else View.GONE

        // 찜 여부
        checkButton?.isSelected = (data.isLiked == true)
        boundEvent = data
        // The identity check stops updates for an event that is no longer bound, because the cell
        // may have been reused for another event.
        data.isLikedHandler = { if (boundEvent === data) checkButton.isSelected = it }
        checkButton?.setOnClickListener {
            onToggleClick(data, it)
        }

        // 별점
        val reviewScore = data.reviewScore ?: 0f
        // The rating row shows only for a positive score. For example, 4.5f is shown as "4.5".
        if (reviewScore > 0f) {
            showViews(ratingLayout)
            ratingText.text = reviewScore.toString()
            val reviewCount = data.reviewCount ?: 0
            // The review count is put in parentheses, such as "(1,234)" if formatThousands groups
            // digits by thousands.
            ratingCountText.text = "(" + FormatUtils.formatThousands(reviewCount) + ")"
        } else {
            goneViews(ratingLayout)
        }

        // 선택 여부 클릭시 액션
        checkButton.setOnClickListener {
            onSelectClick(data, it)
        }

        // 삭제 버튼 클릭시 액션
        bookmarkButton.setOnClickListener {
            onBookmarkClick(data, it)
        }

        // 아이템 클릭시 액션
        itemView.setOnClickListener {
            onItemClick(data, it)
        }
    }

    private fun onItemClick(data: PrepaymentEvent, view: View) {
        // Opening the event's details is left to the handler that the event itself carries.
        data.invokeDetailHandler()
    }

    private fun onBookmarkClick(data: PrepaymentEvent, view: View) {
        data.invokeDeleteHandler()
    }

    private fun onSelectClick(data: PrepaymentEvent, view: View) {
        data.runLike()
    }

    private fun onToggleClick(data: PrepaymentEvent, view: View) {
        data.runLike()
    }
}

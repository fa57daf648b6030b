/*
 * Fills a prepayment event cell from a PrepaymentEvent: image, name, hospital, rating, prices,
 * like state and badges. bindByModel runs one setup method per part and then attaches click
 * listeners that hand off to the model's runLike and runDetail. Missing numbers default to 0,
 * which hides the views that depend on them. The like button is kept current through a handler
 * stored on the model. likeBoundEvent guards that handler, so a recycled holder ignores callbacks
 * from an event it no longer shows.
 */
package com.ixverel.beautyplastic.view.viewholder.event

import android.graphics.Paint
import android.view.View
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.databinding.ViewholderPrepaymentEventCellBinding
import com.ixverel.beautyplastic.manager.RemoteConfigManager
import com.ixverel.beautyplastic.model.content.prepaymentevent.PrepaymentEvent
import com.ixverel.beautyplastic.utils.StringUtil
import com.ixverel.beautyplastic.view.viewholder.ModelBindingViewHolder
import io.hackle.sdk.common.Variation

class PrepaymentEventViewHolder(itemView: View) : ModelBindingViewHolder<ViewholderPrepaymentEventCellBinding, PrepaymentEvent>(itemView) {
    init {
        // The strike-through is set once here because paint flags persist across binds. The OR
        // keeps any flags already set.
        binding.originPrice.paintFlags = binding.originPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
    }

    /** 예약금 이벤트 정보 */
    private fun setupPrepaymentEventInfo(data: PrepaymentEvent) {
        binding.prepaymentEventImage.load(data.image)
        binding.prepaymentEventName.text = data.name
        binding.prepaymentEventDescription.text = data.description
        binding.hospitalInfo.setHospitalInfo(data.region, data.hospitalName)
    }

    /** 예약금 이벤트 평점  */
    private fun setupPrepaymentEventScore(data: PrepaymentEvent) {
        // A null or zero score hides the whole rating box. For example, score 4.5 with 12 reviews
        // shows "4.5" and "(12)".
        val reviewScore = data.reviewScore ?: 0f
        if (reviewScore > 0f) {
            setViewsVisible(binding.ratingBox)

            binding.ratingScore.text = reviewScore.toString()
            binding.ratingCount.text = String.format(
                "(%s)",
                StringUtil.toDefaultNumFormat(data.reviewCount ?: 0)
            )
        } else {
            setViewsGone(binding.ratingBox)
        }
    }

    /** 예약금 이벤트 가격 */
    private fun setupPrepaymentEventPrice(data: PrepaymentEvent) {
        // Null prices and rate become 0, so the checks below treat them as absent.
        val price = data.price ?: 0
        val discountPrice = data.discountPrice ?: 0
        val discountRate = data.discountRate ?: 0

        binding.discountPrice.text = StringUtil.toPriceString(discountPrice)
        if (discountRate > 0) {
            setViewsVisible(binding.discountRatio)
            // A rate of 30 is shown as "30%". The doubled percent sign prints a literal one.
            binding.discountRatio.text = String.format("%d%%", discountRate)
        } else {
            setViewsGone(binding.discountRatio)
        }

        // The struck-through original price shows only when it is positive and differs from the
        // sale price. Price 100000 with discountPrice 100000 hides it.
        if (price > 0 && price != discountPrice) {
            setViewsVisible(binding.originPrice)
            binding.originPrice.text = StringUtil.toPriceString(price)
        } else {
            setViewsGone(binding.originPrice)
        }

        // Installment text appears from 50000 upward, so 49000 hides it. Below the threshold the
        // middle line becomes invisible, which keeps its space, while the installment text is gone
        // entirely.
        if (discountPrice >= 50000) {
            setViewsVisible(binding.vatMiddleLine, binding.installmentPrice)
            binding.installmentPrice.text = Global.appContext.getString(R.string.format_installment_price)
                .format(StringUtil.toInstallmentPriceFormat(discountPrice))
        } else {
            setViewsInvisible(binding.vatMiddleLine)
            setViewsGone(binding.installmentPrice)
        }
    }

    /**
     * Holds the event this holder last bound, compared by identity in the like handler.
     */
    private var likeBoundEvent: PrepaymentEvent? = null

    /** 예약금 이벤트 찜 상태  */
    private fun setupPrepaymentEventLike(data: PrepaymentEvent) {
        likeBoundEvent = data
        // A null isLiked hides the button and installs no handler, but likeBoundEvent is still
        // updated above.
        when (data.isLiked) {
            null -> {
                setViewsGone(binding.prepaymentEventLike)
            }
            else -> {
                setViewsVisible(binding.prepaymentEventLike)
                binding.prepaymentEventLike.isSelected = data.isLiked == true

                // The handler captures this event. Once the holder is rebound to another event,
                // the identity check fails and stale callbacks leave the button alone.
                data.isLikedHandler = {
                    if (likeBoundEvent === data) {
                        binding.prepaymentEventLike.isSelected = it
                    }
                }
            }
        }
    }

    /** 예약금 이벤트 뱃지 */
    private fun setupPrepaymentEventBadge(data: PrepaymentEvent) {
        // Only the exact value 1 counts as hot.
        if (data.isHot == 1) {
            setViewsVisible(binding.badgeHot)
        } else {
            setViewsGone(binding.badgeHot)
        }

        if (data.isPrepayment == true) {
            setViewsVisible(binding.badgePrepaymentEvent)
        } else {
            setViewsGone(binding.badgePrepaymentEvent)
        }

        // The vote badge needs non-empty text and no available points. With points above 0 the
        // point badge shows instead, so the two never appear together.
        if (!data.voteBadge.isNullOrEmpty() && data.availablePoint <= 0) {
            setViewsVisible(binding.badgeVote)
            binding.badgeVote.badgeText = data.voteBadge
        } else {
            setViewsGone(binding.badgeVote)
        }

        // The tag cell type swaps the description for the ask-user-count badge. When
        // paymentUserCount is null, the generic event string is used.
        if (data.type == "prepayment_event.cell.tag") {
            setViewsVisible(binding.badgeAskUserCount)
            setViewsGone(binding.prepaymentEventDescription)

            binding.badgeAskUserCount.badgeText =
                data.paymentUserCount?.toInt()?.let {
                    String.format(
                        Global.appContext.getString(R.string.format_badge_prepayment_recommend_event),
                        StringUtil.toDefaultNumFormat(it)
                    )
                } ?: Global.appContext.getString(R.string.event)
        } else {
            setViewsGone(binding.badgeAskUserCount)
            setViewsVisible(binding.prepaymentEventDescription)
        }
    }

    /** 포인트 뱃지 */
    private fun setupPrepaymentPointBadge(data: PrepaymentEvent) {
        if (data.availablePoint > 0) {
            setViewsVisible(binding.badgePoint)
        } else {
            setViewsGone(binding.badgePoint)
        }
    }

    override fun clearSubscriptions() {
        super.clearSubscriptions()
        // The image is reset after the base cleanup so a recycled cell does not show the previous
        // event's picture.
        binding.prepaymentEventImage.reset()
    }

    override fun bindByModel(data: PrepaymentEvent) {
        setupPrepaymentEventInfo(data)
        setupPrepaymentEventScore(data)
        setupPrepaymentEventPrice(data)
        setupPrepaymentEventLike(data)
        setupPrepaymentEventBadge(data)
        setupPrepaymentPointBadge(data)

        // Listeners are replaced on every bind, so each one calls the event bound most recently.
        binding.prepaymentEventLike.setOnClickListener {
            data.runLike()
        }

        binding.root.setOnClickListener {
            data.runDetail()
        }

        // Only variation B swaps the prepayment badge drawable. Other variations leave the image
        // already on that view.
        if (RemoteConfigManager.getHackleABTestVariation(RemoteConfigManager.HackleABTestKey.PrepaymentName) == Variation.B) {
            binding.badgePrepaymentEvent.setImageResource(R.drawable.ic_badge_prepayment_test)
        }
    }

    override fun createBinding(itemView: View): ViewholderPrepaymentEventCellBinding {
        return ViewholderPrepaymentEventCellBinding.bind(itemView)
    }
}

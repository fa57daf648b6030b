/*
 * Binds an Event into a list cell showing its image, name, hospital info, discount rate and price.
 * When special event info exists, it also fades in a tag, starts a text countdown, and fills a
 * progress bar from the countdown callback. bindByModel runs the three setup steps. The countdown
 * Runnable is kept in a field so detachedFromWindow can remove it from the countdown view.
 */
package com.ixverel.beautyplastic.view.viewholder.event

import android.view.View
import com.ixverel.beautyplastic.databinding.ViewholderSpecialEventCellBinding
import app.ui.startTextCountdown
import com.ixverel.beautyplastic.model.content.event.Event
import com.ixverel.beautyplastic.model.content.event.SpecialEventInfo
import com.ixverel.beautyplastic.utils.StringUtil
import com.ixverel.beautyplastic.view.viewholder.ModelBindingViewHolder

class SpecialEventCellViewHolder(itemView: View) :
    ModelBindingViewHolder<ViewholderSpecialEventCellBinding, Event>(itemView) {

    /**
     * Set only when special info is present; keeps the countdown Runnable so it can be removed on
     * detach.
     */
    private var updateRemainTime: Runnable? = null

    init {
        // Starting at zero lets setupSpecialEventInfo fade the tag in once, since later binds see
        // alpha 1 and skip the animation.
        binding.promotionTitle.alpha = 0f
    }

    private fun setupEventInfo(event: Event) {
        binding.eventImage.load(event.image)
        binding.eventName.text = event.name
        binding.hospitalInfo.setHospitalInfo(event.region, event.hospitalName)
    }

    private fun setupEventPrice(event: Event) {
        // Falls back from discount price to list price, then to 0.
        val price = event.discountPrice ?: event.price ?: 0
        val discountRate = event.getDiscountRate()
        // A rate of 0 or less hides the ratio; a rate of 25 shows "25%".
        if (discountRate > 0) {
            setViewsVisible(binding.discountRatio)
            binding.discountRatio.text = String.format("%d%%", discountRate)
        } else {
            setViewsGone(binding.discountRatio)
        }
        binding.discountPrice.text = StringUtil.toPriceString(price)
    }

    private fun setupSpecialEventInfo(info: SpecialEventInfo?) {
        info ?: return

        binding.promotionTitle.text = info.tag
        // Progress is elapsed time: a duration of 10000 ms with 4000 ms remaining sets progress to
        // 6000.
        binding.timeProgress.max = info.getDurationMillis().toInt()

        val promotionTitle = binding.promotionTitle
        if (promotionTitle.alpha == 0f) {
            promotionTitle.post {
                promotionTitle.animate().setDuration(500).alpha(1f).start()
            }
        }

        updateRemainTime = binding.remainExpiredTime.startTextCountdown(
            { info.getDateRange() },
            postfix = " \ub0a8\uc74c",
            completed = { remainTime ->
                binding.timeProgress.progress =
                    ((info.getDurationMillis() - remainTime.diffInMillis).toInt())
            }
        )
    }

    override fun detachedFromWindow() {
        super.detachedFromWindow()
        // Stops pending countdown updates once the view leaves the window.
        updateRemainTime?.let(binding.remainExpiredTime::removeCallbacks)
    }

    override fun bindByModel(data: Event) {
        setupSpecialEventInfo(data.specialEventInfo)
        setupEventInfo(data)
        setupEventPrice(data)

        binding.root.setOnClickListener { data.runDetail() }
    }

    override fun createBinding(itemView: View): ViewholderSpecialEventCellBinding {
        return ViewholderSpecialEventCellBinding.bind(itemView)
    }
}

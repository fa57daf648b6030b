/*
 * Binds an Event to a card showing its image, name, hospital info and price with discount, plus a
 * countdown and progress bar for special events. bindEvent first restarts the countdown, then
 * fills the card and sets a click listener that runs the event's detail handler. The countdown
 * Runnable is kept in countdownTask so that a rebind or onDisappear can remove it from rightText's
 * callbacks.
 */
package app.ui.eventask

import android.view.View
import app.ui.binding.HospitalCardBinding
import app.ui.startTextCountdown
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.event.Event
import com.ixverel.beautyplastic.model.content.event.SpecialEventInfo
import com.ixverel.beautyplastic.utils.DateUtils
import com.ixverel.beautyplastic.utils.FormatUtils
import com.ixverel.beautyplastic.view.viewholder.BindingViewHolder

class EventViewHolder(itemView: View) : BindingViewHolder<HospitalCardBinding>(itemView) {
    /**
     * The countdown callback currently posted on rightText, or null when none is running.
     */
    private var countdownTask: Runnable? = null
    
    init {
        // The tag starts transparent so that bindCountdown can fade it in the first time a special
        // event is bound.
        binding.leftText.alpha = 0f
    }

    private fun updateProgress(info: SpecialEventInfo, remainTime: DateUtils.RemainTime) {
        // Progress is elapsed time. For example, a 10-hour event with 4 hours left gives 6 hours
        // in milliseconds, measured against a max of the full duration set in bindCountdown.
        binding.progressBar.progress = (info.getDurationMillis() - remainTime.diffInMillis).toInt()
    }
    
    private fun onEventClicked(event: Event, view: View) {
        event.invokeDetailHandler()
    }

    private fun bindEventInfo(event: Event) {
        binding.photoImage.load(event.image)
        binding.countText.text = event.name
        binding.infoText.setHospitalInfo(event.region, event.hospitalName)
    }

    private fun bindPrice(event: Event) {
        // The discount price takes priority over the regular price, and 0 is shown when both are
        // missing.
        val price = event.discountPrice ?: event.price ?: 0
        val discountRate = event.getDiscountRate()
        if (discountRate > 0) {
            showViews(binding.titleText)
            binding.titleText.text = String.format("%d%%", discountRate)
        } else {
            goneViews(binding.titleText)
        }
        binding.nameText.text = FormatUtils.formatWonAmount(price)
    }

    private fun bindCountdown(info: SpecialEventInfo?) {
        // Any earlier countdown is stopped. Without special event info, the countdown views are
        // cleared.
        countdownTask?.let { binding.rightText.removeCallbacks(it) }
        val i = info ?: run {
            countdownTask = null
            binding.leftText.text = ""
            binding.rightText.text = ""
            binding.progressBar.progress = 0
            return
        }
        binding.leftText.text = i.tag
        binding.progressBar.max = i.getDurationMillis().toInt()
        // Fades in only once, because after the first fade the alpha stays 1 on the recycled
        // holder.
        if (binding.leftText.alpha == 0f) {
            binding.leftText.post {
                binding.leftText.animate()
                    .setDuration(500L)
                    .alpha(1f)
                    .start()
            }
        }
        countdownTask = binding.rightText.startTextCountdown(
            currentRemainTime = { info.getDateRange() },
            postfix = " 남음"
        ) { remainTime ->
            updateProgress(info, remainTime)
        }
    }

    fun bindEvent(data: Event) {
        bindCountdown(data.specialEventInfo)
        bindEventInfo(data)
        bindPrice(data)
        binding.root.setOnClickListener { onEventClicked(data, it) }
    }

    override fun onDisappear() {
        super.onDisappear()
        // This stops countdown callbacks from running on rightText while the holder is off
        // screen.
        countdownTask?.let {
            binding.rightText.removeCallbacks(it)
        }
    }

    override fun bindItem(model: Model) {
        bindEvent(model as Event)
    }

    override fun createBinding(itemView: View): HospitalCardBinding {
        return HospitalCardBinding.bind(itemView)
    }
}

/*
 * Fills an event list row from an Event in one pass. bindItem casts the Model, and bindEvent sets
 * the header labels, service-type colours, image, hospital info, name, discounted price, discount
 * rate, ask count and advertiser label. It then installs a click listener that calls the event's
 * detail handler. Optional parts are tested one at a time and passed to showViews or goneViews.
 */
package app.ui.eventask

import com.ixverel.beautyplastic.R

import android.view.View
import androidx.core.content.ContextCompat
import app.resources3.ColorRes
import app.resources3.DrawableRes
import app.resources3.ResourceIds2
import app.ui.binding.CompatCardBinding
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.manager.AppServiceType
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.event.Event
import com.ixverel.beautyplastic.utils.FormatUtils
import com.ixverel.beautyplastic.view.viewholder.BindingViewHolder

class EventListItemViewHolder(itemView: View) : BindingViewHolder<CompatCardBinding>(itemView) {
    override fun createBinding(itemView: View): CompatCardBinding = CompatCardBinding.bind(itemView)

    override fun bindItem(model: Model) {
        bindEvent(model as Event)
    }

    fun bindEvent(data: Event) {
        // 헤더 레이블 (최대 7자)
        data.eventHeader?.let {
            // Titles longer than 7 characters keep only the first 7, so a 10-character title shows
            // 7. If eventHeader is null, both texts are cleared.
            binding.fifthText.text = if ((it.getTitle()?.length ?: 0) > 7) it.getTitle()?.substring(0, 7) else it.getTitle()
            binding.fourthText.text = it.getSubTitle()
        } ?: run {
            binding.fifthText.text = ""
            binding.fourthText.text = ""
        }
        // Only SURGERY and TREATMENTS change the frame colour, label text colour and inner
        // background; any other type runs the empty branch and leaves those views as they were.
        when (data.appServiceType) {
            AppServiceType.Type.SURGERY -> {
                binding.frameLayout.setBackgroundColor(ContextCompat.getColor(Global.requireAppContext(), R.color.surgery_label_background))
                binding.fourthText.setTextColor(ContextCompat.getColor(Global.requireAppContext(), R.color.surgery_label_text))
                binding.innerLayout.background = ContextCompat.getDrawable(Global.requireAppContext(), R.drawable.surgery_label_background)
            }
            AppServiceType.Type.TREATMENTS -> {
                binding.frameLayout.setBackgroundColor(ContextCompat.getColor(Global.requireAppContext(), R.color.treatment_label_background))
                binding.fourthText.setTextColor(ContextCompat.getColor(Global.requireAppContext(), R.color.treatment_label_text))
                binding.innerLayout.background = ContextCompat.getDrawable(Global.requireAppContext(), R.drawable.treatment_label_background)
            }
            else -> {
            }
        }
        // 이미지
        binding.imageView.load(data.image)
        // 위치정보
        binding.infoText.setFontSize(12f)
        binding.infoText.setHospitalInfo(data.region, data.hospitalName)
        // 이벤트명
        binding.thirdText.text = data.name
        // 가격정보
        binding.firstText.text = FormatUtils.formatWonAmount(data.discountPrice ?: 0)
        // 할인률 (n%) 값이 0 이하이면 숨김처리
        if ((data.getDiscountRate() ?: 0) > 0) {
            showViews(binding.secondText)
            // For example, a rate of 20 is shown as "20%".
            binding.secondText.text = "${data.getDiscountRate()}%"
        } else {
            goneViews(binding.secondText)
        }
        // 문의 수가 0이면 숨김처리
        if ((data.askUserCount ?: 0) > 0) {
            // The count is grouped by thousands and inserted into the event_list_ask_count_format
            // resource; the ?: 0 fallback cannot apply here, since the branch requires a positive
            // count.
            binding.titleText.text =
                Global.requireAppContext().getString(R.string.event_list_ask_count_format)
                    .format(FormatUtils.formatThousands(data.askUserCount ?: 0))
            showViews(binding.cardView)
        } else {
            goneViews(binding.cardView)
        }
        // 광고주 Label
        if (data.isAd == true || data.isBoosting) {
            // isAd is compared with true so that null counts as false; isBoosting alone is enough
            // to show roundText.
            showViews(binding.roundText)
        } else {
            goneViews(binding.roundText)
        }
        // The listener is replaced on every bind and captures this data, so a recycled row opens
        // the event bound last.
        itemView.setOnClickListener {
            data.invokeDetailHandler()
        }
    }
}

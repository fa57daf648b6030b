/*
 * Renders a prepayment event into a hospital card and forwards taps to the event's detail handler.
 * bindItem casts the generic model and hands it to bindEvent. bindEvent fills the views, then
 * installs the click listener. Only the "prepayment_event.cell.vertical_small" type is drawn; any
 * other type changes no view.
 */
package prepayment

import android.content.res.ColorStateList
import android.graphics.Color
import android.view.View
import androidx.core.view.isVisible
import app.resources3.ColorRes
import app.resources3.ResourceIds2
import app.ui.binding.HospitalCardBinding2
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.prepaymentevent.PrepaymentEvent
import com.ixverel.beautyplastic.utils.FormatUtils
import com.ixverel.beautyplastic.view.viewholder.BindingViewHolder
import androidx.core.content.res.ResourcesCompat

class PrepaymentEventViewHolder2(itemView: View) : BindingViewHolder<HospitalCardBinding2>(itemView) {



    override fun bindItem(model: Model) {
        // Throws ClassCastException when the model is not a PrepaymentEvent.
        bindEvent(model as PrepaymentEvent)
    }

    fun bindEvent(data: PrepaymentEvent) {

        renderEvent(data)

        // 删除之前的click事件以及添加新的点击事件
        itemView.setOnClickListener {
            onItemClick(data, it)
        }

    }

    override fun createBinding(itemView: View): HospitalCardBinding2 {
        return HospitalCardBinding2.bind(itemView)
    }

    private fun renderEvent(data: PrepaymentEvent) {
        when (data.type) {
            "prepayment_event.cell.vertical_small" -> {
                // 显示或隐藏头部
                if (data.hot == null || data.hot != 1) {
                    // The header shows only when hot is exactly 1; null or any other value hides
                    // it.
                    binding.headerLayout.goneViews()
                } else {
                    binding.headerLayout.showViews()
                }
                // 填充图片
                binding.photoView.loadUrl(url = data.image)
                // 填充标题
                binding.infoTextView.setTexts(data.region, data.hospitalName)
                binding.infoTextView.setFontSize(12f)
                // 名字
                binding.infoOne.text = data.name
                // 价格
                binding.infoTwo.text = FormatUtils.formatWonAmount(data.discountPrice ?: 0)
                // 评分
                if ((data.reviewScore ?: 0f) > 0f) {
                    // The score block appears only for a positive score; a null score counts as 0
                    // and hides it.
                    binding.listLayout.showViews()
                    binding.itemTwo.text = data.reviewScore?.toString()
                    // A null review count is formatted as 0 before being wrapped in parentheses.
                    binding.itemOne.text = "(${FormatUtils.formatThousands(data.reviewCount ?: 0)})"
                } else {
                    binding.listLayout.goneViews()
                }
                // 展示月额
                if ((data.discountPrice ?: 0) >= 50000) {
                    // The monthly amount shows only from a discount price of 50000 up. For
                    // example, 49999 hides it, and a null price counts as 0 and also hides it.
                    binding.priceText.showViews()
                    val monthUnit = Global.appContext.getString(ResourceIds2.average_monthly_amount)
                    val monthVal = FormatUtils.formatMonthlyPrice(price = data.discountPrice ?: 0)
                    // The inner format fills the localized monthly-unit template with the
                    // formatted value; the outer "%s" returns that string unchanged.
                    binding.priceText.text = String.format("%s", String.format(monthUnit, monthVal))
                } else
                    binding.priceText.goneViews()
                // 可积分
                if (data.availablePoint > 0) {
                    // The point icon shows only when availablePoint is positive.
                    binding.iconOne.showViews()
                } else {
                    binding.iconOne.goneViews()
                }
                // 事件信息以及背景颜色
                binding.exhibitionBadgeNameVertical.isVisible = data.eventExhibition != null
                data.eventExhibition?.also {
                    val bgColor = it.bgColor
                    // A null color falls back to a resource color (appP90 for the background,
                    // FFFFFF for the text). A non-null string goes to Color.parseColor, which
                    // throws IllegalArgumentException if it cannot parse it.
                    binding.exhibitionBadgeNameVertical.backgroundTintList = if (bgColor == null)
                        ColorStateList.valueOf(ResourcesCompat.getColor(itemView.resources, ColorRes.appP90, null)) else
                        ColorStateList.valueOf(Color.parseColor(bgColor))
                    binding.exhibitionBadgeNameVertical.text = it.name
                    val textColor = it.textColor
                    binding.exhibitionBadgeNameVertical.setTextColor(if (textColor == null)
                        ColorStateList.valueOf(ResourcesCompat.getColor(itemView.resources, ColorRes.FFFFFF, null)) else
                        ColorStateList.valueOf(Color.parseColor(textColor)))
                }
            }
        }
    }

    private fun onItemClick(data: PrepaymentEvent, it: View) {
        // What a tap does depends entirely on the handler a binder assigned to the event.
        data.invokeDetailHandler()
    }
}

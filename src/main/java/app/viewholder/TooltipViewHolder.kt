/*
 * Shows a Tooltip's title in a tooltip view. A tap hides the view and hands the tooltip's delete
 * handler to hide as a callback.
 */
package app.viewholder

import android.view.View
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.etc.Tooltip
import com.ixverel.beautyplastic.view.viewholder.BindingViewHolder
import app.ui.binding.TooltipBinding

class TooltipViewHolder(itemView: View) : BindingViewHolder<TooltipBinding>(itemView) {

    private val tooltipView by lazy { binding.tooltip }

    private fun onTooltipClicked(data: Tooltip, view: View) {
        // The delete handler is passed to hide instead of being called directly, so it runs only
        // when hide invokes the callback.
        tooltipView.hide({ triggerTooltip(data) })
    }

    private fun triggerTooltip(tooltip: Tooltip) {
        tooltip.invokeDeleteHandler()
    }

    fun bindTooltip(data: Tooltip) {
        tooltipView.setText(data.title)
        // show is called on every bind, because an earlier tap may have hidden this view.
        tooltipView.show()
        tooltipView.setOnClickListener { onTooltipClicked(data, it) }
    }

    override fun createBinding(itemView: View): TooltipBinding {
        return TooltipBinding.bind(itemView)
    }

    override fun bindItem(item: Model) {
        bindTooltip(item as Tooltip)
    }
}

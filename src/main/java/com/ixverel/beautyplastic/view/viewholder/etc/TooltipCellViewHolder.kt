/*
 * Shows a tooltip with the model's title and removes it on tap. The tap first hides the view, and
 * only inside hide's callback does it call runDelete on the model.
 */
package com.ixverel.beautyplastic.view.viewholder.etc

import android.view.View
import com.ixverel.beautyplastic.databinding.ViewholderTooltipCellBinding
import com.ixverel.beautyplastic.model.content.etc.Tooltip
import com.ixverel.beautyplastic.view.custom.TooltipView
import com.ixverel.beautyplastic.view.viewholder.ModelBindingViewHolder

class TooltipCellViewHolder(
    itemView: View
) : ModelBindingViewHolder<ViewholderTooltipCellBinding, Tooltip>(itemView) {
    private val tooltipView: TooltipView by lazy {
        this.binding.tooltipView
    }

    override fun bindByModel(data: Tooltip) {
        this.tooltipView.text = data.title
        this.tooltipView.show()
        // Each bind replaces the listener, so a recycled cell deletes the Tooltip it currently
        // shows.
        this.tooltipView.setOnClickListener {
            this.tooltipView.hide {
                data.runDelete()
            }
        }
    }

    override fun createBinding(itemView: View): ViewholderTooltipCellBinding = ViewholderTooltipCellBinding.bind(itemView)
}

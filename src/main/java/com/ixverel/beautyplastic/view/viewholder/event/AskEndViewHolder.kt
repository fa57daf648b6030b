/*
 * Fills the completion cell from an Ask. The completion message is turned into HTML with the
 * primary_800 color and bold styling. The info line takes the info text and is hidden when that
 * text is null or empty.
 */
package com.ixverel.beautyplastic.view.viewholder.event

import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.databinding.ViewholderAskEndCellBinding
import com.ixverel.beautyplastic.extension.blockTextToHtml
import com.ixverel.beautyplastic.extension.fromHtml
import com.ixverel.beautyplastic.model.content.event.Ask
import com.ixverel.beautyplastic.view.viewholder.ModelBindingViewHolder

class AskEndViewHolder(itemView: View) : ModelBindingViewHolder<ViewholderAskEndCellBinding, Ask>(itemView) {
    override fun bindByModel(data: Ask) {
        // The message goes through blockTextToHtml and then fromHtml. If blockTextToHtml returns
        // null, the safe call yields null and the text is cleared.
        this.binding.askCompleteMessage.text = data.askCompleteMessage
            .blockTextToHtml(ContextCompat.getColor(this.binding.root.context, R.color.primary_800), isBold = true)
            ?.fromHtml()
        this.binding.askCompleteInfo.text = data.askCompleteInfo
        // The visibility is set on every bind, so a recycled cell does not keep an earlier Ask's
        // visibility.
        this.binding.askCompleteInfo.isVisible = data.askCompleteInfo.isNullOrEmpty().not()
    }

    override fun createBinding(itemView: View): ViewholderAskEndCellBinding = ViewholderAskEndCellBinding.bind(itemView)
}

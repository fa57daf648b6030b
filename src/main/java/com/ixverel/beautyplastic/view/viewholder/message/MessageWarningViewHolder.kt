/*
 * Shows a warning message row and spaces it from its neighbours, using tight margins when the
 * warning is grouped with an adjacent message and wider ones when it stands alone.
 */
package com.ixverel.beautyplastic.view.viewholder.message

import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import com.ixverel.beautyplastic.databinding.ViewholderMessageWarningBinding
import com.ixverel.beautyplastic.extension.dpToPx
import com.ixverel.beautyplastic.model.content.message.MessageWarning
import com.ixverel.beautyplastic.view.viewholder.ModelBindingViewHolder

class MessageWarningViewHolder(itemView: View) : ModelBindingViewHolder<ViewholderMessageWarningBinding, MessageWarning>(itemView) {
    private val messageWarningTextView: AppCompatTextView by lazy { binding.messageWarningText }

    override fun bindByModel(data: MessageWarning) {
        // bind text
        messageWarningTextView.text = data.message

        // margin
        val topMargin = if (data.hasGroupedMessageAfter) 5.dpToPx() else 22.dpToPx()
        // Example: with a grouped message after but none before, the row gets 5dp on top and 22dp
        // at the bottom.
        val bottomMargin = if (data.hasGroupedMessageBefore) 5.dpToPx() else 22.dpToPx()

        // Assigning the params back, rather than only mutating them, makes the view request a new
        // layout so the new margins take effect.
        itemView.layoutParams = (itemView.layoutParams as? ViewGroup.MarginLayoutParams)?.apply {
            this.topMargin = topMargin
            this.bottomMargin = bottomMargin
        }
    }

    override fun createBinding(itemView: View): ViewholderMessageWarningBinding = ViewholderMessageWarningBinding.bind(itemView)
}

/*
 * Shows the date header row between messages. bindByModel writes the model's messageDate into the
 * day label through view binding, and clearSubscriptions empties the label so the holder can be
 * reused.
 */
package com.ixverel.beautyplastic.view.viewholder.message

import android.view.View
import android.widget.TextView
import com.ixverel.beautyplastic.databinding.ViewholderMessageDayBinding
import com.ixverel.beautyplastic.model.content.message.MessageDay
import com.ixverel.beautyplastic.view.viewholder.ModelBindingViewHolder

class MessageDayViewHolder(itemView: View) : ModelBindingViewHolder<ViewholderMessageDayBinding, MessageDay>(itemView) {
    private val dayText by lazy { binding.dayText }
    override fun clearSubscriptions() {
        dayText.text = ""
    }

    override fun bindByModel(data: MessageDay) {
        dayText.text = data.messageDate
    }

    /**
     * Binds the views already inflated in itemView instead of inflating new ones.
     */
    override fun createBinding(itemView: View): ViewholderMessageDayBinding = ViewholderMessageDayBinding.bind(itemView)
}

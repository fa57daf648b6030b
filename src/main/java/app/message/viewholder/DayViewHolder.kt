/*
 * Shows a MessageDay's date string in the single text view of a RelativeItemBinding.
 * clearSubscriptions empties that text.
 */
package app.message.viewholder

import android.view.View
import android.widget.TextView
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.message.MessageDay
import com.ixverel.beautyplastic.view.viewholder.BindingViewHolder
import app.ui.binding.RelativeItemBinding

/**
 * [DayViewHolder] 日期
 */
class DayViewHolder(itemView: View) : BindingViewHolder<RelativeItemBinding>(itemView) {

    private val textView: TextView by lazy { binding.text }

    override fun createBinding(itemView: View) = RelativeItemBinding.bind(itemView)

    override fun clearSubscriptions() {

        textView.text = ""
    }

    override fun bindItem(model: Model) {

        // The cast is unchecked, so any model other than MessageDay throws ClassCastException.
        bindDay(model as MessageDay)
    }

    fun bindDay(data: MessageDay) {

        textView.text = data.messageDate
    }

}

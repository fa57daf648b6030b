/*
 * Shows a MessageWarning's text and sizes the item's vertical margins by whether neighbouring
 * messages are grouped with it.
 */
package app.message.viewholder

import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.message.MessageWarning
import com.ixverel.beautyplastic.view.viewholder.BindingViewHolder
import app.ui.binding.CaptionBinding
import app.ui.dpIntToPx

/**
 * [WarningViewHolder] 警告
 */
class WarningViewHolder(itemView: View) : BindingViewHolder<CaptionBinding>(itemView) {

    private val textView: AppCompatTextView by lazy { binding.messageText }

    override fun createBinding(itemView: View) = CaptionBinding.bind(itemView)

    override fun bindItem(model: Model) {

        bindWarning(model as MessageWarning)
    }

    fun bindWarning(data: MessageWarning) {

        textView.text = data.message

        // Each margin is 22dp on an ungrouped side and 5dp on a grouped side. Example: with only a
        // grouped message before it, the top margin is 22dp and the bottom margin is 5dp.
        val topMargin = if (!data.hasGroupedMessageAfter) dpIntToPx(22) else dpIntToPx(5)

        val bottomMargin = if (!data.hasGroupedMessageBefore) dpIntToPx(22) else dpIntToPx(5)

        // Assigning layoutParams back makes the view request a new layout with the updated
        // margins.
        itemView.layoutParams = (itemView.layoutParams as? ViewGroup.MarginLayoutParams)?.apply {

            this.topMargin = topMargin

            this.bottomMargin = bottomMargin
        }
    }

}

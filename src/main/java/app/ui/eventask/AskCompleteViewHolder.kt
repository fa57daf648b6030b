/*
 * Shows an Ask's completion state as a pair of texts. The subtitle holds the completion message,
 * styled with the ask_complete_text color and bold. The title holds the completion info and is
 * hidden when that info is null or empty.
 */
package app.ui.eventask

import com.ixverel.beautyplastic.R

import android.view.View
import androidx.core.content.ContextCompat
import app.resources3.ColorRes
import app.ui.binding.TextPairBinding
import com.ixverel.beautyplastic.extension.toSpanned
import com.ixverel.beautyplastic.extension.wrapHtmlColor
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.event.Ask
import com.ixverel.beautyplastic.view.viewholder.BindingViewHolder

class AskCompleteViewHolder(itemView: View) : BindingViewHolder<TextPairBinding>(itemView) {
    override fun bindItem(model: Model) {
        bindAskComplete(model as Ask)
    }

    fun bindAskComplete(data: Ask) {
        val context = binding.root.context
        // The message goes through wrapHtmlColor with the ask_complete_text color and bold set,
        // then toSpanned. The safe call leaves the subtitle text null when wrapping returns null.
        val message = data.askCompleteMessage.wrapHtmlColor(defaultColor = ContextCompat.getColor(context, R.color.ask_complete_text), bold = true)?.toSpanned()
        binding.subtitleText.text = message
        binding.titleText.text = data.askCompleteInfo
        binding.titleText.visibility = if (data.askCompleteInfo.isNullOrEmpty()) View.GONE else View.VISIBLE
    }

    override fun createBinding(itemView: View): TextPairBinding {
        return TextPairBinding.bind(itemView)
    }
}

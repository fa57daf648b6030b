/*
 * Binds an Ask item to a button bar so that tapping its action button runs the Ask's detail
 * handler. Each bind replaces the button's previous click listener with one tied to the new Ask.
 */
package app.ui.eventask

import android.view.View
import androidx.appcompat.widget.AppCompatButton
import app.ui.binding.ButtonBarBinding
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.event.Ask
import com.ixverel.beautyplastic.view.viewholder.BindingViewHolder

class AskButtonViewHolder(itemView: View) : BindingViewHolder<ButtonBarBinding>(itemView) {
    /**
     * Looked up on first access, which is the first bindAsk, and then reused for the holder's
     * lifetime.
     */
    private val button by lazy { findButton() }

    private fun findButton(): AppCompatButton {
        return binding.actionButton
    }

    private fun onAskClicked(ask: Ask, view: View) {
        ask.invokeDetailHandler()
    }

    override fun bindItem(model: Model) {
        bindAsk(model as Ask)
    }

    fun bindAsk(data: Ask) {
        button.setOnClickListener { onAskClicked(data, it) }
    }

    override fun createBinding(itemView: View): ButtonBarBinding {
        return ButtonBarBinding.bind(itemView)
    }
}

/*
 * Shows a call-out card. Each bind sets the action button to open a fixed in-app scheme through
 * SchemeHandler. It also loads a bundled icon into the left image with Glide. The bound CallOut's
 * fields are not read.
 */
package app.viewholder

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import app.ui.binding.CardButtonsBinding
import com.bumptech.glide.Glide
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.helper.SchemeHandler
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.etc.CallOut
import com.ixverel.beautyplastic.view.custom.RoundRectButton
import com.ixverel.beautyplastic.view.viewholder.BindingViewHolder

class CallOutViewHolder3(itemView: View) : BindingViewHolder<CardButtonsBinding>(itemView) {
    /**
     * Resolved from the binding on first access and then cached.
     */
    private val button : RoundRectButton by lazy {
        binding.actionButton
    }
    private val imageView : AppCompatImageView by lazy {
        binding.leftIcon
    }

    override fun bindItem(model: Model) {
        // Any model that is not a CallOut throws ClassCastException here.
        bindCallOut(model as CallOut)
    }

    fun bindCallOut(data: CallOut) {
        // setOnClickListener replaces the previous listener, so rebinding a recycled holder does
        // not stack click handlers.
        button.setOnClickListener {
            SchemeHandler.handleScheme(scheme = "babi://event_ask_reader")
        }
        Glide.with(imageView).asDrawable().load(R.drawable.call_out_icon).into(imageView)
    }

    override fun createBinding(itemView: View): CardButtonsBinding = CardButtonsBinding.bind(itemView)
}

/*
 * Shows a BlindInfo's blind message, parsed through fromHtml, in one text view found through the
 * binding on first use.
 */
package com.ixverel.beautyplastic.view.viewholder.etc

import android.view.View
import android.widget.TextView

import com.ixverel.beautyplastic.databinding.ViewholderBlindInfoTextBinding
import com.ixverel.beautyplastic.extension.fromHtml
import com.ixverel.beautyplastic.model.content.etc.BlindInfo
import com.ixverel.beautyplastic.view.viewholder.ModelBindingViewHolder

class BlindInfoTextViewHolder(itemView: View) : ModelBindingViewHolder<ViewholderBlindInfoTextBinding, BlindInfo>(itemView) {

    private val textViewBlindMessage: TextView by lazy { binding.textviewBlindMessage }

    override fun createBinding(itemView: View): ViewholderBlindInfoTextBinding {
        return ViewholderBlindInfoTextBinding.bind(itemView)
    }

    override fun bindByModel(data: BlindInfo) {
        // A null blindMessage sets the text to null, which clears the message left by the row this
        // view showed before.
        textViewBlindMessage.text = data.blindMessage?.fromHtml()
    }

}

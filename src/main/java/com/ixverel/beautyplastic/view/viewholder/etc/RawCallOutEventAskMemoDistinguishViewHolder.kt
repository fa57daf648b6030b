/*
 * Renders a fixed promotional call-out made of an animated banner from a bundled drawable and a
 * button that pushes a fixed in-app scheme through SchemeHandler; bindByModel never reads the
 * CallOut, so every bound item looks and acts the same.
 */
package com.ixverel.beautyplastic.view.viewholder.etc

import android.view.View

import androidx.appcompat.widget.AppCompatImageView

import com.bumptech.glide.Glide
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.databinding.ViewholderRawCallOutEventAskMemoDistinguishBinding
import com.ixverel.beautyplastic.helper.SchemeHandler
import com.ixverel.beautyplastic.model.content.etc.CallOut
import com.ixverel.beautyplastic.view.custom.RoundRectButton
import com.ixverel.beautyplastic.view.viewholder.ModelBindingViewHolder

class RawCallOutEventAskMemoDistinguishViewHolder(itemView: View) :
    ModelBindingViewHolder<ViewholderRawCallOutEventAskMemoDistinguishBinding, CallOut>(
        itemView
    ) {
    private val button: RoundRectButton by lazy { binding.button }
    private val gifImageView: AppCompatImageView by lazy { binding.gifImageView }

    override fun bindByModel(data: CallOut) {
        // The listener is set again on each bind and routes through the scheme string rather than
        // through the model's own actions.
        button.setOnClickListener {
            SchemeHandler.push(scheme = "babi://event_ask_reader")
        }

        // asGif comes before load so Glide decodes the drawable as an animated GIF, and the
        // request is started from the image view itself.
        Glide.with(gifImageView)
            .asGif()
            .load(R.drawable.img_banner_event_ask_memo_distinguish)
            .into(gifImageView)
    }

    override fun createBinding(itemView: View): ViewholderRawCallOutEventAskMemoDistinguishBinding = ViewholderRawCallOutEventAskMemoDistinguishBinding.bind(itemView)
}

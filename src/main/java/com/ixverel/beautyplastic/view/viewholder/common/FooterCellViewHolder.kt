/*
 * Binds a footer row whose scroll-to-top button calls the footer model's optional handler. The
 * binding is built from the already inflated item view, and bindByModel only attaches the click
 * listener.
 */
package com.ixverel.beautyplastic.view.viewholder.common

import android.view.View

import androidx.appcompat.widget.AppCompatImageButton

import com.ixverel.beautyplastic.databinding.ViewholderFooterBinding
import com.ixverel.beautyplastic.model.content.etc.Footer
import com.ixverel.beautyplastic.view.viewholder.ModelBindingViewHolder

class FooterCellViewHolder(itemView: View
) : ModelBindingViewHolder<ViewholderFooterBinding, Footer>(itemView) {

    private val scrollOnTopImageButton: AppCompatImageButton by lazy { binding.imagebuttonScrollOnTop }

    override fun bindByModel(data: Footer) {
        scrollOnTopImageButton.setOnClickListener {
            // The handler is read when the button is tapped, not when the row is bound, and a null
            // handler makes the tap do nothing.
            data.scrollOnTopHandler?.invoke()
        }
    }

    override fun createBinding(itemView: View): ViewholderFooterBinding {
        return ViewholderFooterBinding.bind(itemView)
    }
}

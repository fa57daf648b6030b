/*
 * Puts a ContentText's data into the row's root view, which is expected to be a TextView.
 */
package com.ixverel.beautyplastic.view.viewholder.prepaymentevent

import android.view.View
import android.widget.TextView

import com.ixverel.beautyplastic.databinding.ViewholderPaymentDescriptionBinding
import com.ixverel.beautyplastic.model.content.etc.ContentText
import com.ixverel.beautyplastic.view.viewholder.ModelBindingViewHolder

class PaymentDescriptionViewHolder(
    itemView: View
) : ModelBindingViewHolder<ViewholderPaymentDescriptionBinding, ContentText>(itemView) {

    /**
     * The safe cast means a root view that is not a TextView is left unchanged, and nothing is
     * shown for this model.
     */
    override fun bindByModel(data: ContentText) {
        (itemView as? TextView)?.text = data.data
    }

    override fun createBinding(itemView: View): ViewholderPaymentDescriptionBinding {
        return ViewholderPaymentDescriptionBinding.bind(itemView)
    }

}

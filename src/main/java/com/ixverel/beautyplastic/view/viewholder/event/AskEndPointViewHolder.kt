/*
 * Binds an Ask by passing its imageUrl to the image view's load call, so the cell shows only that
 * image and uses no other field of the model.
 */
package com.ixverel.beautyplastic.view.viewholder.event

import android.view.View
import com.ixverel.beautyplastic.databinding.ViewholderAskEndPointCellBinding
import com.ixverel.beautyplastic.model.content.event.Ask
import com.ixverel.beautyplastic.view.viewholder.ModelBindingViewHolder

class AskEndPointViewHolder(
    itemView: View
) : ModelBindingViewHolder<ViewholderAskEndPointCellBinding, Ask>(itemView) {
    override fun bindByModel(data: Ask) {
        this.binding.ivAskEndPoint.load(data.imageUrl)
    }

    override fun createBinding(itemView: View): ViewholderAskEndPointCellBinding = ViewholderAskEndPointCellBinding.bind(itemView)
}

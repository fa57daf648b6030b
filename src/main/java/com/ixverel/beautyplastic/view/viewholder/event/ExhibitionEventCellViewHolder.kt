/*
 * Binds one ExhibitionEvent into a cell that shows its thumbnail, name, hospital, formatted price
 * and discount rate. A tap pushes the event's scheme through SchemeHandler and then calls
 * runDetail.
 */
package com.ixverel.beautyplastic.view.viewholder.event

import android.view.View
import androidx.core.view.isVisible
import com.ixverel.beautyplastic.databinding.ViewholderExhibitionEventCellBinding
import com.ixverel.beautyplastic.helper.SchemeHandler
import com.ixverel.beautyplastic.model.content.event.ExhibitionEvent
import com.ixverel.beautyplastic.utils.StringUtil
import com.ixverel.beautyplastic.view.viewholder.ModelBindingViewHolder

class ExhibitionEventCellViewHolder(itemView: View) :
    ModelBindingViewHolder<ViewholderExhibitionEventCellBinding, ExhibitionEvent>(itemView) {
    override fun createBinding(itemView: View): ViewholderExhibitionEventCellBinding {
        return ViewholderExhibitionEventCellBinding.bind(itemView)
    }

    override fun bindByModel(data: ExhibitionEvent) {
        binding.thumbnailImage.load(data.imageUrl)
        binding.eventName.text = data.name
        binding.hospital.text = data.hospitalName
        binding.price.text = StringUtil.toPriceString(data.price)

        // The text is always set, but the view is hidden when the rate is 0. For example, a rate
        // of 15 shows as 15%, and a rate of 0 hides the view.
        binding.discountPercent.text = "${data.discountRate}%"
        binding.discountPercent.isVisible = (data.discountRate != 0)

        // The scheme push happens before runDetail on every tap.
        binding.container.setOnClickListener {
            SchemeHandler.push(scheme = data.scheme)
            data.runDetail()
        }
    }


}

/*
 * Binds an ExhibitionEvent into an alternate cell that joins region and hospital on one line and
 * shows no discount rate. A tap pushes the scheme and then calls runDetail.
 */
package com.ixverel.beautyplastic.view.viewholder.event

import android.view.View
import com.ixverel.beautyplastic.databinding.ViewholderExhibitionEventCellBBinding
import com.ixverel.beautyplastic.helper.SchemeHandler
import com.ixverel.beautyplastic.model.content.event.ExhibitionEvent
import com.ixverel.beautyplastic.utils.StringUtil
import com.ixverel.beautyplastic.view.viewholder.ModelBindingViewHolder

class ExhibitionEventCellViewHolderB(itemView: View) :
    ModelBindingViewHolder<ViewholderExhibitionEventCellBBinding, ExhibitionEvent>(itemView) {
    override fun createBinding(itemView: View): ViewholderExhibitionEventCellBBinding {
        return ViewholderExhibitionEventCellBBinding.bind(itemView)
    }

    override fun bindByModel(data: ExhibitionEvent) {
        binding.thumbnailImage.load(data.imageUrl)
        binding.eventName.text = data.name
        // Region and hospital are joined by a bullet with no spaces, so region A and hospital H
        // show as A•H.
        binding.regionHospital.text = "${data.region}•${data.hospitalName}"
        binding.price.text = StringUtil.toPriceString(data.price)

        binding.container.setOnClickListener {
            SchemeHandler.push(scheme = data.scheme)
            data.runDetail()
        }
    }


}

/*
 * Binds one hospital advertisement cell inside the category carousel, filling its title,
 * description, logo and background image and showing the ad badge only for ads, with a click that
 * forwards to the cell's handlers.
 */
package com.ixverel.beautyplastic.view.viewholder.category

import android.view.View
import com.ixverel.beautyplastic.databinding.ViewholderCategoryAdHospitalCarouselCellBinding
import com.ixverel.beautyplastic.model.content.category.CategoryAdHospitalCell
import com.ixverel.beautyplastic.view.viewholder.ModelBindingViewHolder

class CategoryAdHospitalCarouselCellViewHolder(itemView: View): ModelBindingViewHolder<ViewholderCategoryAdHospitalCarouselCellBinding, CategoryAdHospitalCell>(itemView) {

    override fun createBinding(itemView: View): ViewholderCategoryAdHospitalCarouselCellBinding {
        return ViewholderCategoryAdHospitalCarouselCellBinding.bind(itemView)
    }

    override fun bindByModel(data: CategoryAdHospitalCell) {
        // The popup handler is called before the click-event handler; either is skipped when null.
        binding.root.setOnClickListener {
            data.popupHandler?.invoke(data)
            data.onClickEventHandler?.invoke(data, itemView.context)
        }

        binding.title.text = data.title
        binding.subtitle.text = data.description
        binding.logoImage.load(data.logoImage)
        binding.image.load(data.backgroundImage)
        binding.badgeAd.visibility = if (data.isAd) View.VISIBLE else View.GONE
    }
}

/*
 * Loads an Image model's image into the layout's GlideImageView. On clearSubscriptions it clears
 * that view after the base cleanup, so a reused holder does not show the previous image while the
 * next one loads.
 */
package com.ixverel.beautyplastic.view.viewholder.etc

import android.view.View
import com.ixverel.beautyplastic.databinding.ViewholderImageBinding
import com.ixverel.beautyplastic.model.content.image.Image
import com.ixverel.beautyplastic.view.custom.GlideImageView
import com.ixverel.beautyplastic.view.viewholder.ModelBindingViewHolder

class ImageViewHolder(
    itemView: View
) : ModelBindingViewHolder<ViewholderImageBinding, Image>(itemView) {

    private val tableImage: GlideImageView by lazy { binding.image }

    override fun clearSubscriptions() {
        super.clearSubscriptions()
        tableImage.clear()
    }

    override fun bindByModel(data: Image) {
        tableImage.load(data.image)
    }

    override fun createBinding(itemView: View): ViewholderImageBinding =
        ViewholderImageBinding.bind(itemView)

}

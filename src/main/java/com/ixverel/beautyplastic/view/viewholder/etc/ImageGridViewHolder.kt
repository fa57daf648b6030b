/*
 * Binds an ImageGrid model to the layout's ImageGridView. On clearSubscriptions it resets that
 * view's images after the base cleanup, so a recycled holder does not keep showing the previous
 * grid.
 */
package com.ixverel.beautyplastic.view.viewholder.etc

import android.view.View
import com.ixverel.beautyplastic.databinding.ViewholderImageGridBinding
import com.ixverel.beautyplastic.model.content.image.ImageGrid
import com.ixverel.beautyplastic.view.custom.ImageGridView
import com.ixverel.beautyplastic.view.viewholder.ModelBindingViewHolder

class ImageGridViewHolder(
    itemView: View
) : ModelBindingViewHolder<ViewholderImageGridBinding, ImageGrid>(itemView) {

    /**
     * Looked up from the binding on first use and then reused for the life of the holder.
     */
    private val imageGridView: ImageGridView by lazy { binding.imageGrid }

    override fun clearSubscriptions() {
        super.clearSubscriptions()
        imageGridView.resetImages()
    }

    override fun bindByModel(data: ImageGrid) {
        imageGridView.bindModel(data)
    }

    override fun createBinding(itemView: View): ViewholderImageGridBinding =
        ViewholderImageGridBinding.bind(itemView)

}

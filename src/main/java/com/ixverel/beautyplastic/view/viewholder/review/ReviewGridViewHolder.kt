/*
 * Shows an ImageGrid model in a grid cell by handing it to its ImageGridView.
 */
package com.ixverel.beautyplastic.view.viewholder.review

import android.view.View
import com.ixverel.beautyplastic.databinding.ViewholderReviewGridcellBinding
import com.ixverel.beautyplastic.model.content.image.ImageGrid
import com.ixverel.beautyplastic.view.custom.ImageGridView
import com.ixverel.beautyplastic.view.viewholder.ModelBindingViewHolder

class ReviewGridViewHolder(itemView: View) : ModelBindingViewHolder<ViewholderReviewGridcellBinding, ImageGrid>(itemView) {

    private val reviewGridView: ImageGridView by lazy { binding.reviewGridView }

    /**
     * Besides the base clean-up, clears the grid's images so a recycled cell does not show images
     * from its previous model.
     */
    override fun clearSubscriptions() {
        super.clearSubscriptions()
        reviewGridView.resetImages()
    }

    override fun bindByModel(data: ImageGrid) {
        // All layout and image loading is left to ImageGridView.bindModel.
        reviewGridView.bindModel(data)
    }

    override fun createBinding(itemView: View): ViewholderReviewGridcellBinding =
        ViewholderReviewGridcellBinding.bind(itemView)
}

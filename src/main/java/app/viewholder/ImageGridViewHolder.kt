/*
 * Binds an ImageGrid model by passing it to the ImageGridView from the binding. In
 * clearSubscriptions, resetImages is called on that view after the base cleanup.
 */
package app.viewholder

import android.view.View
import app.ui.binding.ImageGridBinding2
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.image.ImageGrid
import com.ixverel.beautyplastic.view.custom.ImageGridView
import com.ixverel.beautyplastic.view.viewholder.BindingViewHolder

class ImageGridViewHolder(
    itemView: View
) : BindingViewHolder<ImageGridBinding2>(itemView) {
    private val gridView : ImageGridView by lazy {
        binding.imageGrid
    }

    override fun clearSubscriptions() {
        super.clearSubscriptions()
        gridView.resetImages()
    }

    override fun bindItem(model: Model) {
        // A model of any other type throws ClassCastException here.
        bindGrid(model as ImageGrid)
    }

    fun bindGrid(data: ImageGrid) {
        gridView.bindGrid(data)
    }

    override fun createBinding(itemView: View) : ImageGridBinding2 = ImageGridBinding2.bind(itemView)

}

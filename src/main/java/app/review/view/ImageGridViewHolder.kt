package app.review.view

import android.view.View
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.image.ImageGrid
import com.ixverel.beautyplastic.view.custom.ImageGridView
import com.ixverel.beautyplastic.view.viewholder.BindingViewHolder

/**
 * This class represents a ViewHolder for a gallery of images within a review.
 * It extends BindingViewHolder, parametrized with ImageGridBinding, to automatically
 * handle the view binding for this ViewHolder's layout file.
 */
class ImageGridViewHolder(itemView: View) :
    BindingViewHolder<app.ui.binding.ImageGridBinding>(itemView) {
    /**
     * Lazy, so the binding is read only when the grid is first used.
     */
    private val gridView: ImageGridView by lazy { binding.gridView }

    /**
     * Clears the base state and resets the images in the gridView.
     */
    override fun clearSubscriptions() {
        // Base cleanup runs first. Then the grid's images are reset so a recycled holder does not
        // show the previous review's pictures.
        super.clearSubscriptions()
        gridView.resetImages()
    }

    /**
     * Binds a Model to the ViewHolder.
     * It casts the provided model to an [ImageGrid] and passes it to the [bindGrid] method for further processing.
     *
     * @param model The Model instance containing data to be bound to the view.
     */
    override fun bindItem(model: Model) {
        // Throws ClassCastException if the model is not an ImageGrid.
        bindGrid(model as ImageGrid)
    }

    /**
     * Binds the image grid data to the gridView.
     *
     * @param data The [ImageGrid] containing the images to be displayed in the gallery.
     */
    fun bindGrid(data: ImageGrid) {
        // The grid is handed the whole model, and this holder does no filtering.
        gridView.bindModel(data)
    }

    /**
     * Creates and returns a binding instance for this ViewHolder.
     *
     * @param itemView The View from which the binding object will be created.
     * @return A binding instance for the view.
     */
    override fun createBinding(itemView: View) = app.ui.binding.ImageGridBinding.bind(itemView)
}

/*
 * Shows a ContentImage in a GlideImageView and runs the image's detail handler when the item is
 * tapped. bindItem casts the generic Model and hands it to bindImage.
 */
package app.viewholder

import android.view.View
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.etc.ContentImage
import com.ixverel.beautyplastic.view.viewholder.BindingViewHolder
import app.ui.binding.GlideImageBinding3

class ImageViewHolder2(itemView: View) : BindingViewHolder<GlideImageBinding3>(itemView) {

    private val imageView: com.ixverel.beautyplastic.view.custom.GlideImageView by lazy { binding.image }

    private fun onImageClicked(image: ContentImage, view: View) {
        image.invokeDetailHandler()
    }

    fun bindImage(data: ContentImage) {
        if (data == null) return
        imageView.load(data.image)
        // The listener sits on itemView rather than on the image view, so a tap anywhere on the
        // row opens the detail.
        itemView.setOnClickListener { onImageClicked(data, it) }
    }

    override fun createBinding(itemView: View): GlideImageBinding3 {
        return GlideImageBinding3.bind(itemView)
    }

    override fun bindItem(item: Model) {
        // A model that is not a ContentImage throws ClassCastException at this cast.
        bindImage(item as ContentImage)
    }
}

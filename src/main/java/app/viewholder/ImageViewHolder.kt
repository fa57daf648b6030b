/*
 * Loads an Image model's image into a GlideImageView. It clears that view when the holder's
 * subscriptions are cleared, so a recycled row does not keep showing or loading the previous
 * image.
 */
package app.viewholder

import android.view.View
import app.ui.binding.ImageItemBinding
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.image.Image
import com.ixverel.beautyplastic.view.custom.GlideImageView
import com.ixverel.beautyplastic.view.viewholder.BindingViewHolder

class ImageViewHolder(itemView: View) : BindingViewHolder<ImageItemBinding>(itemView) {
    
    private val glideImageView: GlideImageView by lazy { binding.image }
    
    override fun createBinding(itemView: View) : ImageItemBinding {
        return ImageItemBinding.bind(itemView)
    }
    
    override fun clearSubscriptions() {
        super.clearSubscriptions()
        
        glideImageView.clear()
    }
    
    override fun bindItem(item: Model) {
        // The unchecked cast throws ClassCastException if the adapter gives this holder a Model of
        // another type.
        bindImage(item as Image)
    }
    
    fun bindImage(data: Image) {
        // GlideImageView로 이미지 로드
        glideImageView.load(data.image)
    }
}

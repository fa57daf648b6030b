/*
 * Binds an ImageSlide model to an ImageSlideView and ties the view's blind-update subscription to
 * the holder's lifetime. When the slide list is null, nothing is set or subscribed. Otherwise
 * bindImages sets the images and then subscribes. clearSubscriptions releases the inherited
 * subscriptions and then resets the slide view, so a recycled holder starts empty.
 */
package app.viewholder

import android.view.View
import app.ui.binding.ImageSlideBinding
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.image.ImageSlide
import com.ixverel.beautyplastic.model.content.image.ImageSlideItem
import com.ixverel.beautyplastic.view.custom.ImageSlideView
import com.ixverel.beautyplastic.view.viewholder.BindingViewHolder

class ImageSlideViewHolder(itemView: View) : BindingViewHolder<ImageSlideBinding>(itemView) {
    
    private val imageSlideView: ImageSlideView by lazy { binding.slideView }
    
    override fun createBinding(itemView: View) : ImageSlideBinding {
        return ImageSlideBinding.bind(itemView)
    }
    
    override fun bindItem(item: Model) {
        bindImageSlide(item as ImageSlide)
    }
    
    fun bindImageSlide(data: ImageSlide) {
        // ImageSlide 데이터가 있으면 슬라이드 뷰에 설정
        val imageSlideList = data.imageSlideList
        if (imageSlideList != null) {
            bindImages(imageSlideList)
        }
    }
    
    private fun bindImages(images: List<ImageSlideItem>?) {
        if (images != null) {
            imageSlideView.setImages(images)
        }
        
        // The subscription is added to subscriptions and also to disposables when that bag is
        // non-null, so clearing either container can end it.
        imageSlideView.subscribeBlindUpdates().also {
            subscriptions.add(it)
            disposables?.add(it)
        }
    }
    
    override fun clearSubscriptions() {
        super.clearSubscriptions()
        
        // The reset runs after the parent clears subscriptions, so the view is not reset while its
        // blind-update subscription is still held.
        imageSlideView.reset()
    }
}

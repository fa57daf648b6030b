/*
 * Passes an ImageSlide's item list to the layout's ImageSlideView and keeps a blind-update
 * subscription open for the bound model. The subscription is held both in subscriptions and in
 * detachDisposable, so either clearSubscriptions or detaching disposes of it. clearSubscriptions
 * also resets the view.
 */
package com.ixverel.beautyplastic.view.viewholder.etc

import android.view.View
import com.ixverel.beautyplastic.databinding.ViewholderImageSlideBinding
import com.ixverel.beautyplastic.model.content.image.ImageSlide
import com.ixverel.beautyplastic.model.content.image.ImageSlideItem
import com.ixverel.beautyplastic.view.custom.ImageSlideView
import com.ixverel.beautyplastic.view.viewholder.ModelBindingViewHolder

class ImageSlideViewHolder(
    itemView: View
) : ModelBindingViewHolder<ViewholderImageSlideBinding, ImageSlide>(itemView) {

    private val imageSlideView: ImageSlideView by lazy { binding.imageScrollView }

    /**
     * bindByModel calls this only with a non-null list; a null list would skip setImages but still
     * subscribe.
     */
    private fun bindImageList(imageList: List<ImageSlideItem>?) {
        imageList?.run {
            imageSlideView.setImages(this)
        }
        val subscription = imageSlideView.subscribeBlindUpdates()
        subscriptions.add(subscription)
        // detachDisposable may be null, in which case only subscriptions holds the subscription.
        detachDisposable?.add(subscription)
    }

    override fun clearSubscriptions() {
        super.clearSubscriptions()
        imageSlideView.reset()
    }

    override fun bindByModel(data: ImageSlide) {
        data.imageSlideList?.run { bindImageList(this) }
    }

    override fun createBinding(itemView: View): ViewholderImageSlideBinding =
        ViewholderImageSlideBinding.bind(itemView)

}

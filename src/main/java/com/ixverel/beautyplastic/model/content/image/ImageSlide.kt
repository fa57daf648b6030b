/*
 * Models a slide or gallery block whose items Gson reads from the JSON key "data"; the type string
 * selects both the layout id and the Compose component. getImageSlideList always gives consumers a
 * non-null list.
 */
package com.ixverel.beautyplastic.model.content.image

import androidx.compose.runtime.Composable
import app.resources3.LayoutIds2
import com.google.gson.annotations.SerializedName
import com.ixverel.beautyplastic.compose.component.item.ImageGalleryItemComponent
import com.ixverel.beautyplastic.compose.component.item.ImageSlideItemComponent
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.ModelComposable
import com.ixverel.beautyplastic.model.ModelLayoutBindable

class ImageSlide : Model(), ModelLayoutBindable, ModelComposable, ImageSlideGettable {

    @SerializedName("data")
    @JvmField
    var imageSlideList: List<ImageSlideItem>? = null

    override fun getImageSlideList(): List<ImageSlideItem> {
        return imageSlideList.orEmpty()
    }

    /**
     * An unknown or null type yields the empty view, while ComposeModel draws nothing for it.
     */
    override fun getLayoutId(): Int? {
        return when (type) {
            "image.slide" -> LayoutIds2.imageSlide
            "image.gallery" -> LayoutIds2.imageGallery
            else -> LayoutIds2.emptyView
        }
    }

    /**
     * Grows only through collectImageUrls; each call appends again, so two calls list every URL
     * twice.
     */
    @JvmField
    val urlList = ArrayList<String>()

    // Appends the non-null image URLs of all slides
    fun collectImageUrls() {
        imageSlideList?.mapNotNull { it.image }?.toCollection(ArrayList())?.let { urlList.addAll(it) }
    }

    @JvmField
    var isDivShown: Boolean = false

    @Composable
    override fun ComposeModel() {
        when (type) {
            "image.slide" -> ImageSlideItemComponent(this)
            "image.gallery" -> ImageGalleryItemComponent(this)
        }
    }

    companion object {
        /**
         * Holds three items with no image set.
         */
        fun createSample() : ImageSlide {
            return ImageSlide().apply {
                imageSlideList = listOf(ImageSlideItem(), ImageSlideItem(), ImageSlideItem())
            }
        }
    }
}

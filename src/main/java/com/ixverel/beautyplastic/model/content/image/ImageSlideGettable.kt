/*
 * Gives read access to a model's slide items as a list.
 */
package com.ixverel.beautyplastic.model.content.image

import com.ixverel.beautyplastic.model.ModelGettable

interface ImageSlideGettable : ModelGettable {
    fun getImageSlideList() : List<ImageSlideItem>
}

/*
 * Reports whether a model needs blurring: either a ReviewImageBlur whose imageBlur is true, or an
 * ImageSlide with at least one slide whose imageBlur is true.
 */
package com.ixverel.beautyplastic.viewmodel

import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.image.ImageSlide
import com.ixverel.beautyplastic.model.content.review.ReviewImageBlur

internal object ReviewBlurCheck {
    operator fun invoke(model: Model?): Boolean {
        return (model as? ReviewImageBlur)?.imageBlur == true
                || (model as? ImageSlide)?.imageSlideList?.firstOrNull {
                    it?.imageBlur == true
                } != null
    }
}

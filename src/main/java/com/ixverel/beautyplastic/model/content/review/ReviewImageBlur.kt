/*
 * Contract for reading both image blur flags and for setting the current flag and its change
 * handler.
 */
package com.ixverel.beautyplastic.model.content.review

interface ReviewImageBlur {
    fun getIsImageBlur(): Boolean?
    fun setIsImageBlurHandler(isImageBlurHandler: ((Boolean) -> Unit)?)
    fun getImageBlur(): Boolean?

    fun setIsImageBlur(isImageBlur: Boolean?)
}

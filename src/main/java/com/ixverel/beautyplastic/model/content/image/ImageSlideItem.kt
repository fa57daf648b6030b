/*
 * Holds one slide image with its small version, a name, a surgery time and a report-blind flag,
 * plus the same blur flag pair that grid items carry. Gson reads small_image and is_report_blind
 * from those JSON keys.
 */
package com.ixverel.beautyplastic.model.content.image

import com.google.gson.annotations.SerializedName
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.review.ReviewImageBlur

class ImageSlideItem : Model, ReviewImageBlur {

    var isImageBlur: Boolean? = null
        set(value) {
            field = value
            isImageBlurHandler?.invoke(value == true)
        }

    var isImageBlurHandler: ((Boolean) -> Unit)? = null

    override fun getIsImageBlur(): Boolean? = isImageBlur

    override fun setIsImageBlur(isImageBlur: Boolean?) {
        this.isImageBlur = isImageBlur
    }

    override fun setIsImageBlurHandler(isImageBlurHandler: ((Boolean) -> Unit)?) {
        this.isImageBlurHandler = isImageBlurHandler
    }

    @SerializedName("is_report_blind")
    @JvmField
    var isReportBlind: Boolean = false

    @JvmField
    var name: String? = null

    @JvmField
    var surgeryTime: String? = null

    @JvmField
    val imageBlur: Boolean? = false

    override fun getImageBlur(): Boolean? = imageBlur

    @JvmField
    var image: String? = null

    @SerializedName("small_image")
    @JvmField
    var smallImage: String? = null

    /**
     * Runs after imageBlur is set to false, so isImageBlur starts false; no handler is attached
     * yet, so nothing is notified.
     */
    init {
        isImageBlur = imageBlur
    }

    constructor() : super()

    constructor(id: String?) : super(id)

    constructor(image: String?, smallImage: String?) : super() {
        this.image = image
        this.smallImage = smallImage
    }

    /**
     * Two items also differ when one is report-blinded and the other is not.
     */
    override fun isEqualTo(other: Model?): Boolean {
        return super.isEqualTo(other) && (other as? ImageSlideItem)?.isReportBlind == isReportBlind
    }
}

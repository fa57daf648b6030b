package com.ixverel.beautyplastic.model.content.hospital

/**
 * Every member has a default (null or zero), so implementers may leave any out.
 */
interface HospitalCarouselGettable : HospitalModelGettable {
    val carouselEventClickHandler: ((HospitalCarouselEvent) -> Unit)?
        get() = null
    val carouselEvent: HospitalCarouselEvent?
        get() = null
    fun getAskCount(): Int = 0
    fun getReviewTotal2(): Int = 0
    fun getRating(): Float = 0f
    fun getShortAddress(): String = ""
}

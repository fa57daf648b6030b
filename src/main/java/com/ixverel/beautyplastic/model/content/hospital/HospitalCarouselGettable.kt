package com.ixverel.beautyplastic.model.content.hospital

/**
 * Both members default to null, so implementers may leave either out.
 */
interface HospitalCarouselGettable : HospitalModelGettable {
    val carouselAction: ((Int) -> Unit)?
        get() = null
    val carouselEvent: HospitalCarouselEvent?
        get() = null
}

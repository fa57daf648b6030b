/*
 * Plain event record whose defaults let any field be omitted; only scheme is nullable.
 */
package com.ixverel.beautyplastic.model.content.hospital

data class HospitalCarouselEvent(
    val id: Int = 0,
    val name: String = "",
    val discountRate: Int = 0,
    val discountPrice: Int = 0,
    val image: String = "",
    val scheme: String? = null
)

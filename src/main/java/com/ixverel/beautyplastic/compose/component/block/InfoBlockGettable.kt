package com.ixverel.beautyplastic.compose.component.block

/**
 * The info line of a cell: hospital, region, rating and review count, and whom it is for. Empty
 * or zero by default.
 */
interface InfoBlockGettable {
    fun getHospitalNameText(): String = ""

    fun getRegionName(): String = ""

    fun getRegionText(): String = getRegionName()

    fun getRatingValue(): Float = 0f

    fun getReviewCount(): Int = 0

    val targetText: String
        get() = ""
}

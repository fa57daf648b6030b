/*
 * Fills CategoryAdHospitalWideGettable with constant placeholder strings, so a hospital-wide
 * category ad can be built without real data.
 */
package com.ixverel.beautyplastic.compose.component.item

import com.ixverel.beautyplastic.model.content.category.CategoryAdHospitalWideGettable

class HospitalWideCategoryAd : CategoryAdHospitalWideGettable {
    override fun GetHeaderTitle(): String = "타이틀"

    override fun GetHeaderSubTitle(): String = "서브타이틀"

    override fun GetImageThumbnail(): String = "https://images.sample-clinic.example/talks/sample/small/sample/0.jpg"

    /**
     * Reuses the thumbnail URL, so the logo and the thumbnail point at the same image.
     */
    override fun GetLogoImage(): String = "https://images.sample-clinic.example/talks/sample/small/sample/0.jpg"

    override fun GetTitle(): String = "타이틀"

    override fun GetSubTitle(): String = "서브타이틀"

    override fun getRegion(): String = "지역명"

    override fun GetHospitalName(): String = "병원이름"
}

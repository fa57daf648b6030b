/*
 * Implements CategoryAdHospitalWideGettable with fixed strings, so each getter returns the same
 * constant on every call and holds no state.
 */
package com.ixverel.beautyplastic.compose.component.item

import com.ixverel.beautyplastic.model.content.category.CategoryAdHospitalWideGettable

class CategoryAdHospitalWideGettableTest: CategoryAdHospitalWideGettable {

    /**
     * GetSubTitle and GetHeaderSubTitle return identical text, as do GetTitle and GetHeaderTitle,
     * so a view showing both pairs renders the same words twice.
     */
    override fun GetSubTitle(): String {
        return "서브타이틀"
    }

    override fun GetHeaderSubTitle(): String {
        return "서브타이틀"
    }

    override fun GetHeaderTitle(): String {
        return "타이틀"
    }

    override fun GetHospitalName(): String {
        return "병원이름"
    }

    override fun GetRegionInfo(): String {
        return "지역명"
    }

    override fun GetTitle(): String {
        return "타이틀"
    }

    /**
     * Thumbnail and logo return the same image address, so both image slots load one picture.
     */
    override fun GetImageThumbnail(): String {
        return "https://images.sample.example/talks/sample/small/0.jpg"
    }

    override fun GetLogoImage(): String {
        return "https://images.sample.example/talks/sample/small/0.jpg"
    }
}

/*
 * Declares the read-only view of a category ad background block. It adds the favorite flag and
 * action, the hospital ad cells and three banner lists to the title, background image and service
 * type getters it inherits.
 */
package com.ixverel.beautyplastic.model.content.category

import com.ixverel.beautyplastic.compose.component.block.BackgroundImageGettable
import com.ixverel.beautyplastic.compose.component.block.ModelServiceTypeGettable
import com.ixverel.beautyplastic.compose.component.block.TitleGettable
import com.ixverel.beautyplastic.model.ModelGettable
import com.ixverel.beautyplastic.model.content.etc.HighlightBannerDoctorItem
import com.ixverel.beautyplastic.model.content.etc.HighlightBannerEventItem
import com.ixverel.beautyplastic.model.content.etc.HighlightBannerTalkItem

interface CategoryAdBackgroundGettable :
    ModelGettable,
    TitleGettable,
    BackgroundImageGettable,
    ModelServiceTypeGettable {
    fun GetIsFavorite(): Boolean
    /**
     * The returned action takes no arguments; CategoryAdBackground supplies itself to its handler.
     */
    fun GetFavoriteHandler(): () -> Unit
    fun GetAdList(): List<CategoryAdHospitalCell>
    fun GetHighlightBannerTalkList(): List<HighlightBannerTalkItem>
    fun GetHighlightBannerEventList(): List<HighlightBannerEventItem>
    fun GetHighlightBannerDoctorList(): List<HighlightBannerDoctorItem>
}

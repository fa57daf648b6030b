/*
 * Bundles the getter interfaces that a hospital ad carousel item reads, plus its click and popup
 * callbacks, so CategoryAdHospitalCell can pass itself as the item's model. getOnClickHandler
 * takes the Context that the cell forwards to its click handler. Both callbacks are declared
 * nullable here, though the cell always returns a lambda.
 */
package com.ixverel.beautyplastic.model.content.category

import android.content.Context
import com.pritalix.com.core.ui.component.block.AdBadgeGettable
import com.ixverel.beautyplastic.compose.component.block.BackgroundGettable
import com.ixverel.beautyplastic.compose.component.block.DescriptionGettable2
import com.ixverel.beautyplastic.compose.component.block.HospitalNameGettable
import com.ixverel.beautyplastic.compose.component.block.LogoGettable
import com.ixverel.beautyplastic.compose.component.block.RegionGettable
import com.ixverel.beautyplastic.compose.component.block.TitleGettable2
import com.ixverel.beautyplastic.model.ModelGettable

interface CategoryAdHospitalCellModelGettable :
    ModelGettable,
    TitleGettable2,
    DescriptionGettable2,
    BackgroundGettable,
    LogoGettable,
    AdBadgeGettable,
    HospitalNameGettable,
    RegionGettable {
    fun getOnClickHandler(): ((Context) -> Unit)?
    fun getPopupAction(): (() -> Unit)?
}

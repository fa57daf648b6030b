/*
 * Previews the horizontal display-ad row with one mock ad for each of four animation types plus
 * one with no type.
 */
package com.ixverel.beautyplastic.compose.component.item

import androidx.compose.runtime.Composable
import com.ixverel.beautyplastic.compose.component.block.AnimationImagesGettable
import com.ixverel.beautyplastic.model.content.etc.DisplayAd
import com.ixverel.beautyplastic.model.content.etc.SectionTableHorizontal

@Composable
internal fun DisplayAdItemLambda1() {
    val mockDisplayAdList = listOf(
        DisplayAd.getMockDisplayAd(AnimationImagesGettable.AnimationType.SLIDE),
        DisplayAd.getMockDisplayAd(AnimationImagesGettable.AnimationType.ENLARGE),
        DisplayAd.getMockDisplayAd(AnimationImagesGettable.AnimationType.TRANSITION),
        DisplayAd.getMockDisplayAd(AnimationImagesGettable.AnimationType.CONTENTS_SWAP),
        DisplayAd.getMockDisplayAd(null),
    )
    // The five mock ads, in list order, form the sections of one SectionTableHorizontal.
    DisplayAdsRowItemComponent(sectionTable = SectionTableHorizontal(sections = mockDisplayAdList))
}

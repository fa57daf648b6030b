/*
 * Keeps composable lambdas for display ad items as properties of one internal object. Each lambda
 * is created when the object initializes and is then read by reference. Because they are vars,
 * they can be replaced at runtime. The second lambda lists five mock ads, so every animation type
 * and the case with no type appear together in one slide.
 */
package com.ixverel.beautyplastic.compose.component.item

import androidx.compose.runtime.Composable
import com.ixverel.beautyplastic.compose.component.block.AnimationImagesGettable
import com.ixverel.beautyplastic.model.content.banner.DisplayAdSlide
import com.ixverel.beautyplastic.model.content.etc.DisplayAd

@Suppress("ktlint:standard:property-naming", "ClassName")
internal object ComposableSingletonsDisplayAdItemKt {
    /**
     * Takes its composable from displayAdItemLambda1 instead of an inline block.
     */
    internal var lambda_1: @Composable () -> Unit = displayAdItemLambda1()

    /**
     * Preview of [DisplayAdLargeItemComponent] with a slide of mock display ads, one per animation type
     */
    internal var lambda_2: @Composable () -> Unit = {
        val displayAdList =
            listOf(
                DisplayAd.getMockDisplayAd(AnimationImagesGettable.AnimationType.SLIDE),
                DisplayAd.getMockDisplayAd(AnimationImagesGettable.AnimationType.ENLARGE),
                DisplayAd.getMockDisplayAd(AnimationImagesGettable.AnimationType.TRANSITION),
                DisplayAd.getMockDisplayAd(AnimationImagesGettable.AnimationType.CONTENTS_SWAP),
                DisplayAd.getMockDisplayAd(null),
            )
        DisplayAdLargeItemComponent(model = DisplayAdSlide(displayAdList))
    }
}

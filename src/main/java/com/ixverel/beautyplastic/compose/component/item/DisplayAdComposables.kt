/*
 * Provides two composable lambdas that render display-ad components from the same five sample ads.
 * One wraps the ads in a DisplayAdSlide for the large item component. The other wraps them in a
 * SectionTableHorizontal for the row component. The sample lists are built inside the composable
 * bodies without remember, so every recomposition creates them again.
 */
package com.ixverel.beautyplastic.compose.component.item

import androidx.compose.runtime.Composable
import com.ixverel.beautyplastic.compose.component.block.AnimationImagesGettable
import com.ixverel.beautyplastic.model.content.banner.DisplayAdSlide
import com.ixverel.beautyplastic.model.content.etc.DisplayAd
import com.ixverel.beautyplastic.model.content.etc.SectionTableHorizontal

/**
 * 통합 디스플레이 광고 컴포저블 객체
 *
 * 섹션 테이블과 개별 광고 아이템을 통합한 컴포저블을 제공합니다.
 */
object DisplayAdComposables {

    val sectionTableLambda: @Composable () -> Unit = { SectionTableContent() }
    val displayAdSlideLambda: @Composable () -> Unit = { DisplayAdSlideContent() }

    @Composable
    private fun DisplayAdSlideContent() {
        // There is one sample for each listed animation type, in the order SLIDE, ENLARGE,
        // TRANSITION and CONTENTS_SWAP, then a fifth sample created with null, so the set also
        // covers an ad with no animation type.
        val displayAdSlide = DisplayAdSlide(
            listOf(
                DisplayAd.createSample(AnimationImagesGettable.AnimationType.SLIDE),
                DisplayAd.createSample(AnimationImagesGettable.AnimationType.ENLARGE),
                DisplayAd.createSample(AnimationImagesGettable.AnimationType.TRANSITION),
                DisplayAd.createSample(AnimationImagesGettable.AnimationType.CONTENTS_SWAP),
                DisplayAd.createSample(null)
            )
        )
        DisplayAdLargeItemComponent(displayAdSlide)
    }

    @Composable
    private fun SectionTableContent() {
        // This is the same five-sample list as the slide content, so the large item and the row
        // component render identical data and can be compared directly.
        val sectionTable = SectionTableHorizontal(
            listOf(
                DisplayAd.createSample(AnimationImagesGettable.AnimationType.SLIDE),
                DisplayAd.createSample(AnimationImagesGettable.AnimationType.ENLARGE),
                DisplayAd.createSample(AnimationImagesGettable.AnimationType.TRANSITION),
                DisplayAd.createSample(AnimationImagesGettable.AnimationType.CONTENTS_SWAP),
                DisplayAd.createSample(null)
            )
        )
        DisplayAdsRowItemComponent(sectionTable)
    }
}

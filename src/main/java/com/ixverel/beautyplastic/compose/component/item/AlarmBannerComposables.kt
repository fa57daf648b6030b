/*
 * Exposes three ready-made composable lambdas that show the alarm banner in fixed states: a
 * title-only placeholder, a banner built from one sample slide, and a banner built from several
 * sample slides.
 */
package com.ixverel.beautyplastic.compose.component.item

import androidx.compose.runtime.Composable
import com.ixverel.beautyplastic.compose.component.unit.previewTitle
import com.ixverel.beautyplastic.model.content.banner.Slide

/**
 * 알림 배너 컴포저블 객체
 *
 * 다양한 상태의 알림 배너를 제공합니다.
 */
object AlarmBannerComposables {
    /**
     * The lambdas are held as vals, so callers can pass them straight into a composable slot
     * without calling the private functions.
     */
    val placeholderLambda: @Composable () -> Unit = { AlarmBannerPlaceholder() }
    val slideLambda: @Composable () -> Unit = { AlarmBannerSlide() }
    val secondSlideLambda: @Composable () -> Unit = { AlarmBannerSecondSlide() }

    @Composable
    private fun AlarmBannerSlide() {
        AlarmBannerComponent(Slide.createSingle())
    }

    @Composable
    private fun AlarmBannerPlaceholder() {
        previewTitle("AlarmBannerComponent")
    }

    @Composable
    private fun AlarmBannerSecondSlide() {
        AlarmBannerComponent(Slide.createMultiple())
    }
}

/*
 * Caches ten @Composable preview lambdas as fields of a singleton object, and each lambda only
 * calls one private composable. In declaration order they form five pairs: a previewTitle label
 * followed by the banner sample it describes. For example, the 10-slide carousel label comes
 * before createSlideBigBanner(count = 10). The first two pairs render
 * SlideBigBannerHomeItemComponent and the last three render bigBannerHomeItemComponent.
 */
package com.ixverel.beautyplastic.compose.component.item

import androidx.compose.runtime.Composable
import com.ixverel.beautyplastic.compose.component.unit.previewTitle
import com.ixverel.beautyplastic.model.content.banner.SlideBigBanner

/**
 * SlideBigBannerHomeItem 프리뷰용 composable lambda 캐시.
 */
object SlideBigBannerHomeItemSingletons {

    val carouselLabelLambda: @Composable () -> Unit = {
        CarouselLabelContent()
    }

    val carouselItemsLambda: @Composable () -> Unit = {
        CarouselItemsContent()
    }

    val carouselIndicatorLambda: @Composable () -> Unit = {
        CarouselIndicatorContent()
    }

    val carouselDefaultLambda: @Composable () -> Unit = {
        CarouselDefaultContent()
    }

    val defaultTitleLambda: @Composable () -> Unit = {
        DefaultTitleBannerContent()
    }

    val aiConsultLambda: @Composable () -> Unit = {
        AiConsultBannerContent()
    }

    val defaultTitleOnlyLambda: @Composable () -> Unit = {
        DefaultTitleOnlyContent()
    }

    val aiConsultSentenceLambda: @Composable () -> Unit = {
        AiConsultSentenceContent()
    }

    val emptyTextLambda: @Composable () -> Unit = {
        EmptyTextContent()
    }

    val defaultLambda: @Composable () -> Unit = {
        DefaultBannerContent()
    }

    @Composable
    private fun CarouselLabelContent() {
		previewTitle("Banner.Carousel — 10장")
    }

    @Composable
    private fun CarouselItemsContent() {
        // Builds a ten-slide carousel, matching the preceding label.
        SlideBigBannerHomeItemComponent(
            slidingBigBanner = createSlideBigBanner(count = 10),
        )
    }

    @Composable
    private fun CarouselIndicatorContent() {
		previewTitle("Banner.Carousel — 1장 (인디케이터 미노출)")
    }

    @Composable
    private fun CarouselDefaultContent() {
        // Uses SlideBigBanner.createSingle for the one-slide case. Its label notes that the
        // indicator is not shown.
        SlideBigBannerHomeItemComponent(
            slidingBigBanner = SlideBigBanner.createSingle(),
        )
    }

    @Composable
    private fun DefaultTitleBannerContent() {
		previewTitle("Banner.Default — 제목 2줄 + 설명 + AD")
    }

    @Composable
    private fun AiConsultBannerContent() {
		// Supplies title, description, subDescription and isAd = true, the fullest banner case in
		// this object.
		bigBannerHomeItemComponent(
			createBigBanner(
				title = "AI 기반 상담",
				description = "후기가 말하는 결과",
				subDescription = "바바 인기 이벤트",
				isAd = true,
			)
		)
    }

    @Composable
    private fun DefaultTitleOnlyContent() {
		previewTitle("Banner.Default — 제목만")
    }

    @Composable
    private fun AiConsultSentenceContent() {
		// Uses createBigBannerGettable with only a title and a description, matching the
		// title-only label.
		bigBannerHomeItemComponent(
			createBigBannerGettable(
				title = "AI 기반 상담",
				description = "후기가 말하는 결과",
			)
		)
    }

    @Composable
    private fun EmptyTextContent() {
		previewTitle("Banner.Default — 텍스트 없음 (딤도 미노출)")
    }

    @Composable
    private fun DefaultBannerContent() {
		// Calls createBigBannerGettable with no arguments. It is paired with the label for the
		// banner with no text and no dim layer.
		bigBannerHomeItemComponent(
			banner = createBigBannerGettable(),
		)
    }
}

/*
 * Keeps two fixed composable lambdas in one object, so each is created once and then reused. One
 * is a heading naming ReviewCarouselItemComponent, and the other renders that component with
 * sample data.
 */
package com.ixverel.beautyplastic.compose.component.item

import androidx.compose.runtime.Composable
import com.ixverel.beautyplastic.compose.component.unit.PreviewTitle
import com.ixverel.beautyplastic.model.content.image.Image
import com.ixverel.beautyplastic.model.content.review.ReviewCarousel

// Shared composable lambdas used by the ReviewCarouselItem previews
internal object ComposableSingletonsReviewCarouselItem {

    val reviewCarouselItemTitle: @Composable () -> Unit = {
        PreviewTitle("ReviewCarouselItemComponent")
    }

    /**
     * The arguments are passed by position, so they must follow the order of ReviewCarousel's
     * constructor. The text is a long Korean sample review.
     */
    val reviewCarouselItemPreview: @Composable () -> Unit = {
        ReviewCarouselItemComponent(
            ReviewCarousel(
                3,
                "병원 알아보고 상담다니고 그럴때는 시간 안가더니 수술받으니까 진짜 빠르게 지나가는거 실화?? 벌써 지금 예시병원 홍길동원장님한테 수술 받은지 10일이나 됐 는데 눈에 있는 멍도 거의다 빠지고 붓기 빠져서 모양 딱 내가 원하던대로 만들어진게 보여서 찐 행복느끼는중 이야",
                3,
                Image().apply {
                    smallImage = ""
                },
                null,
                false,
                false,
                null
            )
        )
    }
}

/*
 * Supplies two composable lambdas for the ReviewCarouselItemComponent preview. One draws the title
 * with previewTitle. The other builds a ReviewCarousel from positional sample values and renders
 * it with ReviewCarouselItemComponent.
 */
package com.ixverel.beautyplastic.compose.component.item

import androidx.compose.runtime.Composable
import com.ixverel.beautyplastic.compose.component.unit.previewTitle
import com.ixverel.beautyplastic.model.content.image.Image
import com.ixverel.beautyplastic.model.content.review.ReviewCarousel

object ReviewCarouselItemSingletons {
    // Lambdas shown side by side in the component preview
    val componentLambda: @Composable () -> Unit =
        @Composable {
            previewTitle("ReviewCarouselItemComponent")
        }

    val previewLambda: @Composable () -> Unit =
        @Composable {
            // Creates the Image with its no-argument constructor and sets smallImage inside apply.
            // The object is then passed as the fourth ReviewCarousel argument.
            val image =
                Image().apply {
                    smallImage = ""
                }
            // The arguments are positional, so they must keep the order of the ReviewCarousel
            // constructor parameters. The second argument is a long Korean review text.
            ReviewCarouselItemComponent(
                review =
                    ReviewCarousel(
                        3,
                        "병원 알아보고 상담다니고 그럴때는 시간 안가더니 수술받으니까 진짜 빠르게 지나가는거 실화?? 벌써 지금 가나다 홍길동원장님한테 수술 받은지 10일이나 됐 는데 눈에 있는 멍도 거의다 빠지고 붓기 빠져서 모양 딱 내가 원하던대로 만들어진게 보여서 찐 행복느끼는중 이야",
                        3,
                        image,
                        null,
                        false,
                        false,
                        null,
                    ),
            )
        }
}

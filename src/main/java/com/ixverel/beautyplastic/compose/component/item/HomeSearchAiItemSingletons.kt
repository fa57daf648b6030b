/*
 * Keeps two @Composable lambdas as fields of a singleton object so preview code can reuse the same
 * instances. Each lambda only calls a private composable: one draws a preview title, the other
 * draws the search item component with sample sentences.
 */
package com.ixverel.beautyplastic.compose.component.item

import androidx.compose.runtime.Composable
import com.ixverel.beautyplastic.compose.component.unit.previewTitle
import com.ixverel.beautyplastic.model.content.search.SearchAiWhiteSentences

/**
 * HomeSearchAiItem 프리뷰용 composable lambda 캐시.
 */
object HomeSearchAiItemSingletons {

    val homeAiSearchItemLambda: @Composable () -> Unit = {
        HomeAiSearchItemContent()
    }

    val aiSearchSentencesLambda: @Composable () -> Unit = {
        AiSearchSentencesContent()
    }


    @Composable
    private fun HomeAiSearchItemContent() {
		previewTitle("HomeAiSearchItemComponent")
    }

    @Composable
    private fun AiSearchSentencesContent() {
		// Four fixed sample sentences, wrapped in SearchAiWhiteSentences, are passed to the
		// component.
		HomeSearchAiItemComponent(
			SearchAiWhiteSentences(
				listOf(
					"뉴라미스 필러 1cc 당 평균 가격 얼마야?",
					"겨울철 보습에 좋은 시술 추천해줘",
					"쌍꺼풀 수술 후 붓기관리 어떻게 하지?",
					"뉴라미스 필러 3cc 당 평균 가격 얼마야?",
				)
			),
		)
    }
}

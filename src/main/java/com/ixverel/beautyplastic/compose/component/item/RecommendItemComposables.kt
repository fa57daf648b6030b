/*
 * Pairs lambdas that draw only a previewTitle with lambdas that render RecommendEventItem and
 * recommendReviewItem. Those two get their data from the createSample factories of the section
 * table models.
 */
package com.ixverel.beautyplastic.compose.component.item

import androidx.compose.runtime.Composable
import com.ixverel.beautyplastic.compose.component.unit.previewTitle
import com.ixverel.beautyplastic.model.content.etc.SectionTableHorizontalEvent
import com.ixverel.beautyplastic.model.content.etc.SectionTableHorizontalReview

/**
 * RecommendItemComposables: 추천 이벤트와 후기 아이템을 표시하는 컴포저블 람다 모음
 */
object RecommendItemComposables {

    val recommendEventListLambda: @Composable () -> Unit = {
        RecommendEventItem(gettable = SectionTableHorizontalEvent.createSample())
    }

    /**
     * Draws only the component name as a title, with no item.
     */
    val recommendEventLambda: @Composable () -> Unit = {
        previewTitle("RecommendEventItemComponent")
    }

    val recommendReviewLambda: @Composable () -> Unit = {
        previewTitle("RecommendReviewItemComponent")
    }

    /**
     * The review item is called through the lowercase recommendReviewItem function, given sample
     * data from SectionTableHorizontalReview.
     */
    val recommendReviewListLambda: @Composable () -> Unit = {
        recommendReviewItem(gettable = SectionTableHorizontalReview.createSample())
    }

}

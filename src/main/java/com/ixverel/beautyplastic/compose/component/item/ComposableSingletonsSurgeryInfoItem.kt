/*
 * Keeps two preview lambdas: one shows the title SurgeryInfoItemComponent, and the other draws a
 * surgery info item built from CategoryRankingEventListData test data.
 */
package com.ixverel.beautyplastic.compose.component.item

import androidx.compose.runtime.Composable
import com.ixverel.beautyplastic.compose.component.unit.PreviewTitle
import com.ixverel.beautyplastic.model.content.etc.CategoryRankingEventListData

/**
 * 시술 정보 아이템
 * */
internal object ComposableSingletonsSurgeryInfoItem {
    val lambda_1: @Composable () -> Unit = {
        PreviewTitle("SurgeryInfoItemComponent")
    }
    /**
     * Test data is fetched again each time this lambda composes.
     */
    val lambda_2: @Composable () -> Unit = {
        val params = CategoryRankingEventListData.testData()
        SurgeryInfoItemComponent(params)
    }
}

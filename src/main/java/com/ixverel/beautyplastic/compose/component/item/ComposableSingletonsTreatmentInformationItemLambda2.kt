/*
 * Renders TreatmentDetailInfoItemComponent with TreatmentDetailInfo.testData() as its only
 * argument, building that data again on each composition.
 */
package com.ixverel.beautyplastic.compose.component.item

import androidx.compose.runtime.Composable
import com.ixverel.beautyplastic.model.content.search.TreatmentDetailInfo

internal object ComposableSingletonsTreatmentInformationItemLambda2 {

    @Composable
    fun invoke() {
        TreatmentDetailInfoItemComponent(TreatmentDetailInfo.testData())
    }
}

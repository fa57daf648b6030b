/*
 * One lambda draws only a title, and the other renders HospitalAdWideItemComponent with a default
 * HospitalWideCategoryAd.
 */
package com.ixverel.beautyplastic.compose.component.item

import androidx.compose.runtime.Composable
import com.ixverel.beautyplastic.compose.component.unit.previewTitle

object HospitalAdWideItemComposables {
    val hospitalTitleLambda: @Composable () -> Unit = {
        previewTitle("HospitalAdWideItemComponent")
    }

    val hospitalAdLambda: @Composable () -> Unit = {
        HospitalAdWideItemComponent(HospitalWideCategoryAd())
    }
}

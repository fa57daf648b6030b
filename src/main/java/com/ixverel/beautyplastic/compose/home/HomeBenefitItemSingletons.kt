/*
 * Holds a single preview composable that draws a fixed title for the home benefit item component.
 */
package com.ixverel.beautyplastic.compose.home

import androidx.compose.runtime.Composable
import com.ixverel.beautyplastic.compose.component.unit.previewTitle

/** 홈 혜택 아이템 미리보기 콘텐츠. */
object HomeBenefitItemSingletons {

    val HomeBenefitItemComposable: @Composable () -> Unit = {
        previewTitle("HomeBenefitItemComponent - Default")
    }
}

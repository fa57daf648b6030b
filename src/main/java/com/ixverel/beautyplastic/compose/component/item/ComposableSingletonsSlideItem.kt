/*
 * Holds composable lambdas as shared values. The first draws a large grouped slide list from a
 * BrariZo list and a pager state. The others show a preview title and a large slide item filled
 * with either of two Slide test data sets, and lambda_5 to lambda_7 repeat lambda_2 to lambda_4 in
 * shorter form.
 */
package com.ixverel.beautyplastic.compose.component.item

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import com.ixverel.beautyplastic.compose.component.unit.PreviewTitle
import com.ixverel.beautyplastic.model.content.banner.BrariZo
import com.ixverel.beautyplastic.model.content.banner.Slide

internal object ComposableSingletonsSlideItem {
    /**
     * Both arguments go straight through, so the caller's pager state drives the paging and this
     * lambda keeps no state of its own.
     */
    val lambda_1: @Composable (List<BrariZo>, PagerState) -> Unit = { params: List<BrariZo>, pagerState: PagerState ->
        SlideListLargeGroupItemComponent(params, pagerState)
    }
    val lambda_2: @Composable () -> Unit = {
        PreviewTitle("SlideListLargeItemComponent")
    }
    val lambda_3: @Composable () -> Unit = {
        val params = Slide.testData1()
        SlideListLargeItemComponent(params)
    }
    val lambda_4: @Composable () -> Unit = {
        val params = Slide.testData2()
        SlideListLargeItemComponent(params)
    }
    val lambda_5 = @Composable { PreviewTitle("SlideListLargeItemComponent") }
    val lambda_6 = @Composable { SlideListLargeItemComponent(Slide.testData1()) }
    val lambda_7 = @Composable { SlideListLargeItemComponent(Slide.testData2()) }
}

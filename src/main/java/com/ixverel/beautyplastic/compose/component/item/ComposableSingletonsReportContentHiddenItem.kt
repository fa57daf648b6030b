package com.ixverel.beautyplastic.compose.component.item

import androidx.compose.runtime.Composable
import com.ixverel.beautyplastic.model.content.talk.Talk

// Shared composable lambdas used by the ReportContentHiddenItem previews
internal object ComposableSingletonsReportContentHiddenItem {

    /**
     * Renders from Talk.testData(), so this preview follows whatever that fixture holds. No title
     * lambda goes with it.
     */
    val reportContentHiddenBItemPreview: @Composable () -> Unit = {
        ReportContentHiddenBItemComponent(Talk.testData())
    }
}

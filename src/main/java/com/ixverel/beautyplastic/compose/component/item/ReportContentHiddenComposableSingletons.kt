/*
 * Holds two stored composable lambdas for previews: one draws a heading for the hidden-report B
 * item, and the other renders that item through ReportContentHiddenItem with a sample Talk.
 */
package com.ixverel.beautyplastic.compose.component.item

import androidx.compose.runtime.Composable

import com.ixverel.beautyplastic.compose.component.unit.BlockUnits
import com.ixverel.beautyplastic.model.content.talk.Talk

internal object ReportContentHiddenComposableSingletons {
    val reportContentHiddenBLambda: @Composable () -> Unit = {
        GetReportContentHiddenB()
    }

    val reportContentHiddenTalkLambda: @Composable () -> Unit = {
        GetReportContentHiddenTalk()
    }

    @Composable
    private fun GetReportContentHiddenB() {
        BlockUnits.previewTitle("ReportContentHiddenBItemComponent")
    }

    @Composable
    private fun GetReportContentHiddenTalk() {
        // Talk.createSample() runs each time this lambda composes, not once when the object is
        // created.
        ReportContentHiddenItem.showReportContentHiddenBItem(
            Talk.createSample()
        )
    }
}

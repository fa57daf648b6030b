/*
 * Holds composable lambdas used as previews: one draws a title label naming
 * AgreementBlockBlockComponent, the other renders that component.
 */
package com.ixverel.beautyplastic.compose.component.block

import androidx.compose.runtime.Composable
import com.ixverel.beautyplastic.compose.component.unit.previewTitle
import com.ixverel.beautyplastic.model.content.event.Event

internal object AgreementBlockSingletons {
    val agreementPreview: @Composable () -> Unit = {
        previewTitle("AgreementBlockBlockComponent")
    }
    /**
     * Renders the component with the data returned by Event.createSample().
     */
    val eventPreview: @Composable () -> Unit = {
        AgreementBlockBlockComponent(
            Event.createSample()
        )
    }
}

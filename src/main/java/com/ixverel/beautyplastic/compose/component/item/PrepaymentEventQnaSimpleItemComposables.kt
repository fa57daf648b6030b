/*
 * Builds preview content for the prepayment event Q&A simple item. One private renderer draws the
 * shared SimpleItemComponent with a preview data item, and the other draws only a title caption.
 * Each renderer is exposed as a composable lambda for launcher use.
 */
package com.ixverel.beautyplastic.compose.component.item

import androidx.compose.runtime.Composable
import com.ixverel.beautyplastic.compose.component.unit.previewTitle

/**
 * Common component 도메인 미리보기 layer
 *
 */
internal object PrepaymentEventQnaSimpleItemComposables {
    // region composable renderers

    @Composable
    private fun renderPrepaymentEventQnaSimpleItem() {
        // SimpleItemComponent is the generic item renderer, and the Q&A specifics come from the
        // preview item passed to it.
        SimpleItemComponent(PrepaymentEventQnaPreviewItem())
    }

    @Composable
    private fun renderPrepaymentEventQnaComponent() {
        previewTitle("PrepaymentEventQnaSimpleItemComponent")
    }

    // endregion

    // region launcher lambdas

    val prepaymentEventQnaSimpleLambda: @Composable () -> Unit = { renderPrepaymentEventQnaSimpleItem() }
    val prepaymentEventQnaComponentLambda: @Composable () -> Unit = { renderPrepaymentEventQnaComponent() }

    // endregion
}

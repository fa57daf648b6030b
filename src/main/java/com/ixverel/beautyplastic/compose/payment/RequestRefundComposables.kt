/*
 * Exposes refund-request UI pieces as composable lambdas: the full request screen in a default and
 * an all-unchecked variant, the option selector alone, a centered notice text, and a spinner
 * usable as AnimatedVisibility content. The screen and selector variants render the shared
 * previewState through showRefundContent or showRefundOptions. Their callbacks are no-ops, so
 * nothing reacts to input.
 */
package com.ixverel.beautyplastic.compose.payment

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import com.ixverel.beautyplastic.R
import com.pritalix.com.core.ui.theme.BdsTypography
import com.pritalix.com.core.ui.theme.color.SemanticColorToken

internal object RequestRefundComposables {
    val refundScreenLambda: @Composable () -> Unit = { RefundScreenPreview() }

    val loadedRefundScreenLambda: @Composable () -> Unit = { RefundScreenContent() }

    val paymentOptionLambda: @Composable () -> Unit = { OptionSelectorPreview() }

    /**
     * Typed with an AnimatedVisibilityScope receiver so it can be passed directly as the content
     * block of AnimatedVisibility.
     */
    val animatedVisibilityContent: @Composable AnimatedVisibilityScope.() -> Unit = { AnimatedLoadingContent() }

    val titleTextLambda: @Composable () -> Unit = { TitleTextContent() }

    @Composable
    private fun RefundScreenContent() {
        // The options are copied rather than changed in place, so previewState keeps its own
        // checked flags for the other previews.
        val options = previewState.paymentOptionList.map { option ->
            // 선택되지 않은 상태로 preview
            option.copy(isChecked = false)
        }

        val uiState =  previewState.copy(paymentOptions = options)

        showRefundContent(
            uiState = uiState,
            isLoading = false,
            onPaymentOptionChange = { _, _ -> },
            onOpenTerms   = {},
            onOpenPrivacy = {},
            onAlertAgreed = {},
            onReasonChange= {},
            onRetry       = {},
            onDismiss     = {},
            onSubmit      = {}
        )
    }

    @Composable
    private fun OptionSelectorPreview() {
        // The trailing lambda is the option-change callback, and both of its arguments are
        // ignored.
        showRefundOptions(previewState) { _, _ -> }
    }

    @Composable
    private fun RefundScreenPreview() {
        // Uses previewState unchanged, so each option keeps whatever checked state it already
        // holds, unlike in RefundScreenContent.
        showRefundContent(
            uiState = previewState,
            isLoading = false,
            onPaymentOptionChange = { _, _ -> },
            onOpenTerms = {},
            onOpenPrivacy = {},
            onAlertAgreed = {},
            onReasonChange = {},
            onRetry = {},
            onDismiss = {},
            onSubmit = {}
        )
    }

    @Composable
    private fun TitleTextContent() {
        Text(
            text = stringResource(R.string.request_refund_notice),
            style = BdsTypography.bodySDefault,
            color = SemanticColorToken.Content.Neutral.default,
            textAlign = TextAlign.Center
        )
    }

    @Composable
    private fun AnimatedVisibilityScope.AnimatedLoadingContent() {
        // Fills the space it is given and centers the spinner. The scope receiver is not otherwise
        // used.
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.Center
        ) {
            CircularProgressIndicator()
        }
    }
}

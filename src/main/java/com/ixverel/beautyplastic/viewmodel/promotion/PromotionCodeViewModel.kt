/*
 * Holds the promotion code the user types and redeems it through PromotionCodeUseCase in
 * viewModelScope. updatePromotionCode writes into uiState, and redeemPromotionCode reads it back
 * and sets isLoading around the call. Success and Failure end in a one-button dialog, while Error
 * goes to NetworkErrorHandler. A success also emits on a companion-level shared flow, so
 * collectors hear it whichever instance redeemed the code.
 */
package com.ixverel.beautyplastic.viewmodel.promotion

import androidx.lifecycle.viewModelScope
import com.pritalix.android.ui.delegate.SideEffect
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.domain.usecase.promotion.PromotionCodeUseCase
import com.ixverel.beautyplastic.domain.usecase.promotion.PromotionRedeemResult
import com.ixverel.beautyplastic.helper.NetworkErrorHandler
import com.ixverel.beautyplastic.user_tracking.babitracker.UblCategory
import com.ixverel.beautyplastic.user_tracking.babitracker.UblNavigation
import com.ixverel.beautyplastic.user_tracking.babitracker.UblTracker
import com.ixverel.beautyplastic.viewmodel.ActionViewModel
import com.ixverel.beautyplastic.extension.showToast
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONObject
import resources.StringRes
import app.tracking.BrazeTracker

// ViewModel for promotion code functionality
class PromotionCodeViewModel : ActionViewModel() {
    companion object {
        /**
         * In the companion, so all instances share it. With no replay, an emit while nobody
         * collects is lost. The single extra slot lets tryEmit buffer one pending event for a slow
         * collector; further emits return false and are dropped.
         */
        private val mutableEventFlow = MutableSharedFlow<Unit>(extraBufferCapacity = 1)
        val eventFlow: SharedFlow<Unit> = mutableEventFlow.asSharedFlow()
    }
    private val promotionCodeUseCase = PromotionCodeUseCase()

    private val uiStateFlow = MutableStateFlow(PromotionCodeUiState())
    val uiState: StateFlow<PromotionCodeUiState> = uiStateFlow.asStateFlow()

    fun updatePromotionCode(code: String) {
        uiStateFlow.update { it.copy(promotionCode = code) }
    }

    fun redeemPromotionCode() {
        // The trimmed code is used for the request and tracking, while the state keeps the text as
        // typed.
        val code = uiStateFlow.value.promotionCode.trim()
        // Whitespace-only input shows a toast and sends no request.
        if (code.isBlank()) {
            showToast(Global.requireAppContext().getString(StringRes.prepayment_promotion_code_empty_msg))
            return
        }
        // Ignores repeated taps while a request runs. It comes after the blank check, so empty
        // input still shows the toast.
        if (uiStateFlow.value.isLoading) return

        uiStateFlow.update { it.copy(isLoading = true) }

        viewModelScope.launch {
            val result = promotionCodeUseCase(code)

            // Cleared before the result is handled in every branch, so the user can submit again
            // while the dialog is showing.
            uiStateFlow.update { it.copy(isLoading = false) }

            when (result) {
                is PromotionRedeemResult.Success -> {
                    val redeemInfo = result.promotionCode
                    // Emitted before tracking and the dialog.
                    mutableEventFlow.tryEmit(Unit)
                    trackPointImpressionEvent(code, redeemInfo.pointAmount, redeemInfo.impressionKey)
                    // Success also sends the POPUP event, carrying the server message (empty when
                    // null) as error_msg.
                    trackPromotionError(redeemInfo.message.orEmpty(), code)
                    showResultDialog(redeemInfo.title.orEmpty(), redeemInfo.message.orEmpty())
                }

                is PromotionRedeemResult.Failure -> {
                    trackPromotionError(result.message, code)
                    showResultDialog(result.title, result.message)
                }

                is PromotionRedeemResult.Error -> {
                    // No dialog is shown here. The status code and the throwable's message go to
                    // NetworkErrorHandler.
                    NetworkErrorHandler.handleError(
                        statusCode = result.errorInfo.code,
                        error = result.errorInfo.throwable?.message
                    )
                }
            }
        }
    }

    private fun showResultDialog(title: String, message: String) {
        // One-button dialog whose button uses the OK string.
        showDialog(
            SideEffect.Dialog.ComposeCheckDialog(
                title = title,
                msg = message,
                positiveButtonStr = Global.requireAppContext().getString(StringRes.ok)
            )
        )
    }

    private fun trackPromotionError(message: String, promotionCode: String) {
        UblTracker.send(
            navigation = UblNavigation.MAIN_MYBABITALK_POINT,
            category = UblCategory.POPUP,
            extra = JSONObject().apply {
                put("error_msg", message)
                put("promotion_code", promotionCode)
            }.toString()
        )
    }

    private fun trackPointImpressionEvent(
        codeName: String,
        pointAmount: Int?,
        impressionKey: String?
    ) {
        // A missing, zero or negative amount skips both events; for example, pointAmount 0 sends
        // nothing.
        if (pointAmount == null || pointAmount <= 0) return
        BrazeTracker.logEvent(
            "register_promotion_code",
            JSONObject().apply {
                put("code_name", codeName)
                put("point_amount", pointAmount)
            }
        )
        UblTracker.send(
            navigation = UblNavigation.MAIN_MYBABITALK_POINT,
            category = UblCategory.IMPRESSION,
            extra = JSONObject().apply {
                // Builds {"impression":[{"point_amount":…,"impression_key":…}]}. With org.json,
                // putting a null value removes the key, so a null impressionKey leaves
                // impression_key out.
                put(
                    "impression",
                    JSONArray().apply {
                        put(
                            JSONObject().apply {
                                put("point_amount", pointAmount)
                                put("impression_key", impressionKey)
                            }
                        )
                    }
                )
            }.toString()
        )
    }
}

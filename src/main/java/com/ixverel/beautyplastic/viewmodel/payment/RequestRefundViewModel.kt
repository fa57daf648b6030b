/*
 * Holds the state of a refund request screen for one payment and sends the refund, with two flows
 * chosen by refundType. PREPAYMENT_EVENT loads options from the payment's scheme URL or a default
 * path and relies on terms returned with them. EVENT loads coupon-book options through a use case
 * and fetches separate terms. Every user edit (option toggles, reasons, terms agreement) goes
 * through update on one UiState flow, from which the totals are computed. requestRefund first runs
 * isRefundValid, then builds a type-specific request, and resumes the caller on success or cancels
 * it otherwise.
 */
package com.ixverel.beautyplastic.viewmodel.payment

import androidx.lifecycle.viewModelScope
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.domain.usecase.prepaymentevent.GetEventRefundOptionsUseCase
import com.ixverel.beautyplastic.domain.usecase.prepaymentevent.GetPaymentTermsUseCase
import com.ixverel.beautyplastic.extension.orElseIfBlank
import com.ixverel.beautyplastic.extension.parseDataObject
import com.ixverel.beautyplastic.extension.stripScheme
import com.ixverel.beautyplastic.helper.PaymentUpdateHelper
import com.ixverel.beautyplastic.model.content.prepaymentevent.Payment
import com.ixverel.beautyplastic.model.content.prepaymentevent.PaymentOption
import com.ixverel.beautyplastic.model.content.prepaymentevent.PaymentTerms
import com.ixverel.beautyplastic.model.content.prepaymentevent.Refund
import com.ixverel.beautyplastic.model.content.prepaymentevent.hasMultipleOptionsWithPoints
import com.ixverel.beautyplastic.networks.ServerUrlConfig
import com.ixverel.beautyplastic.utils.GsonUtils
import com.ixverel.beautyplastic.utils.ProxyRetrofitQueryMap
import com.ixverel.beautyplastic.view.custom.LoadingStatus
import com.ixverel.beautyplastic.viewmodel.ActionViewModel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import app.navigation2.AppNavigator
import app.ui.CollectionUtils
import resources.ResourceIds
import navigation.navigate
import com.ixverel.beautyplastic.extension.showToast
import kotlin.coroutines.resume

/**
 * refundType defaults to PREPAYMENT_EVENT, so callers that omit it get the legacy-terms flow.
 */
class RequestRefundViewModel(
    val payment: Payment?,
    private val refundType: RefundType = RefundType.PREPAYMENT_EVENT
) : ActionViewModel() {

    /**
     * Mirrors the base class loading calls through the showLoading and hideLoading overrides
     * below, so observers of this flow see every show and dismiss.
     */
    private val loadingStatusState = MutableStateFlow(LoadingStatus.DISMISS)
    val loadingStatus2: StateFlow<LoadingStatus> = loadingStatusState.asStateFlow()

    /**
     * isLegacyTerms is true only for PREPAYMENT_EVENT, which makes isRefundValid skip the
     * terms-agreement check for that type.
     */
    private val uiStateState = MutableStateFlow(
        UiState(
            isLegacyTerms = refundType == RefundType.PREPAYMENT_EVENT
        )
    )
    val uiState: StateFlow<UiState> = uiStateState.asStateFlow()

    /**
     * With no replay, an emission made while no collector is subscribed is lost. The one-slot
     * buffer lets tryEmit succeed without suspending while a collector is busy.
     */
    private val eventFlow = MutableSharedFlow<Unit>(extraBufferCapacity = 1)
    val events: SharedFlow<Unit> = eventFlow.asSharedFlow()
    private val paymentTermsUseCase = GetPaymentTermsUseCase()
    private val eventRefundOptionsUseCase = GetEventRefundOptionsUseCase()

    /**
     * Options load for both types, but terms only for EVENT. For PREPAYMENT_EVENT, isTermsLoading
     * stays true and terms stays null, while hasTermsOrLegacy is still true through isLegacyTerms.
     */
    init {
        fetchRefundOptions()
        if (refundType == RefundType.EVENT) {
            fetchTerms()
        }
    }

    private fun fetchEventRefundOptions() {
        // Without a payment id nothing is requested and the loading indicator is never shown.
        val paymentId = payment?.id ?: return
        showLoading()
        viewModelScope.launch {
            // A null result leaves the state untouched, but loading is still hidden afterwards.
            eventRefundOptionsUseCase(paymentId)
                ?.let { refundOptions ->
                    uiStateState.update {
                        it.copy(
                            paymentOptions = refundOptions.couponBooks,
                            refundPolicyVersion = refundOptions.policyVersion
                        )
                    }
                }
            hideLoading()
        }
    }

    private fun fetchRefundOptions() {
        if (refundType == RefundType.EVENT) {
            fetchEventRefundOptions()
            return
        }
        // A non-empty scheme, passed through stripScheme, takes precedence over the default refund
        // path built from the payment id.
        val call = if (payment?.scheme.isNullOrEmpty()) {
            ServerUrlConfig.apiService.getUrl("/prepayment_events/payments/${payment?.id}/refund")
        } else {
            ServerUrlConfig.apiService.getUrl(payment?.scheme?.stripScheme().orEmpty())
        }

        request(
            api = call,
            startHandler = { showLoading() },
            successHandler = { response ->
                response.body()?.parseDataObject()?.let { data ->
                    val refund = GsonUtils.getGson().fromJson(data, Refund::class.java)
                    // Only a sideEffectInsuranceAgree of exactly 1 counts as agreed.
                    // selectedOptionIds is not reset here, so an earlier selection order survives
                    // a reload.
                    uiStateState.update {
                        it.copy(
                            paymentOptions = refund.paymentOptions ?: emptyList(),
                            isAgreedSideEffectInsurance = refund.sideEffectInsuranceAgree == 1,
                            hasInvalidPaymentOptions = refund.hasInvalidPaymentOptions(),
                            legacyTerms = refund.terms
                        )
                    }
                }
            },
            endHandler = { hideLoading() })
    }

    data class UiState(
        val paymentOptions: List<PaymentOption> = emptyList(),
        val selectedOptionIds: List<String> = emptyList(),
        val isAgreedSideEffectInsurance: Boolean = false,
        val hasInvalidPaymentOptions: Boolean = false,
        val refundReason: String = "",
        val refundCustomReason: String? = null,
        val terms: PaymentTerms? = null,
        val isTermsLoading: Boolean = true,
        val isTermsAgreed: Boolean = false,
        val refundPolicyVersion: Int = 0,
        val isLegacyTerms: Boolean = false,
        val legacyTerms: List<String>? = null,
    ) {
        /**
         * True for the legacy type even before any terms have loaded.
         */
        fun hasTermsOrLegacy() = isLegacyTerms || terms != null

        // Checked options, ordered by the order in which they were selected
        fun getSortedPaymentOptions(): List<PaymentOption> =
            paymentOptions.filter { it.isChecked }.sortedBy { option ->
                selectedOptionIds.indexOf(option.id).takeIf { it >= 0 } ?: Int.MAX_VALUE
            }

        fun getAvailablePaymentOptions(): List<PaymentOption> =
            getSortedPaymentOptions().filter { it.hasMultipleOptionsWithPoints() }

        fun getEnabledPaymentOptions(): List<PaymentOption> =
            getSortedPaymentOptions().filter { it.isUsed && it.hasMultipleOptionsWithPoints() }

        fun getPaymentOptionsWithPoints(): List<PaymentOption> =
            getSortedPaymentOptions().filter { (it.usedCountOrZero) > 0 }

        /**
         * For each checked option this uses expectedRefundPrice when present, otherwise
         * paymentPrice minus the treatments' usedPrice sum, with nulls counting as 0. Example:
         * paymentPrice 100000 with treatments used at 30000 and null gives 70000.
         */
        fun getRefundableAmount(): Int =
            getSortedPaymentOptions().sumOf { option ->
                option.expectedRefundPrice ?: run {
                    val remainingPrice = option.paymentPrice - (option.treatments?.sumOf {
                        it.usedPrice ?: 0
                    } ?: 0)
                    remainingPrice
                }
            }

        /**
         * The policy version is checked before the amount. Version 0 gives LEGACY whatever the
         * amount, while version 2 with a refundable amount of 0 gives NO_AMOUNT.
         */
        val refundConfirmType: RefundConfirmType
            get() = when {
                refundPolicyVersion <= 0 -> RefundConfirmType.LEGACY
                getRefundableAmount() <= 0 -> RefundConfirmType.NO_AMOUNT
                else -> RefundConfirmType.DEFAULT
            }

        /**
         * Sums pointDiscountAmount over the checked options, with null counted as 0.
         */
        fun getTotalPrice(): Int =
            getSortedPaymentOptions().sumOf { it.pointDiscountAmount ?: 0 }

        fun getDiscountTotal(): Int =
            getSortedPaymentOptions().sumOf { it.discountVoucherDiscountAmount ?: 0 }

        /**
         * Sums paymentPrice over the checked options.
         */
        fun getPointTotal(): Int =
            getSortedPaymentOptions().sumOf { it.paymentPrice }

        fun getAdjustedTotal(): Int =
            getSortedPaymentOptions().sumOf { it.beforePrice ?: 0 }

        /**
         * Example: beforePrice values 50000 and 30000 with discountedPrice values 10000 and null
         * give 80000 - 10000 = 70000.
         */
        fun getNetTotal(): Int =
            getAdjustedTotal() - getSortedPaymentOptions().sumOf { it.discountedPrice ?: 0 }
    }

    /**
     * The base class is notified first, then the screen's own flow.
     */
    override fun showLoading() {
        super.showLoading()
        loadingStatusState.update { LoadingStatus.SHOW }
    }

    override fun hideLoading() {
        super.hideLoading()
        loadingStatusState.update { LoadingStatus.DISMISS }
    }

    /**
     * Suspends until a successful response resumes it. Any early exit cancels it instead, so the
     * caller receives a CancellationException when validation fails or the payment id is missing.
     */
    suspend fun requestRefund() = suspendCancellableCoroutine<Unit> { continuation ->
        if (isRefundValid()) {
            continuation.cancel()
            return@suspendCancellableCoroutine
        }
        val paymentId = payment?.id ?: run {
            continuation.cancel()
            return@suspendCancellableCoroutine
        }
        // State is read once, so every field in the request comes from the same snapshot even if
        // the user keeps editing.
        val uiStateValue = uiStateState.value

        // EVENT sends a body whose coupon_book_ids are integers, dropping options whose id is null
        // or not numeric. refund_reason is the custom reason unless that is blank, in which case
        // the preset reason is used.
        val call = if (refundType == RefundType.EVENT) {
            val body = CollectionUtils.toRequestBody(
                "coupon_book_ids" to uiStateValue.getSortedPaymentOptions()
                    .mapNotNull { it.id?.toIntOrNull() },
                "refund_reason" to uiStateValue.refundCustomReason.orElseIfBlank { uiStateValue.refundReason }
            )
            ServerUrlConfig.apiService.postUrl("/v2/events/payments/$paymentId/refund", body ?: return@suspendCancellableCoroutine)
        } else {
            // The form request sends option ids as strings under payment_options[] and total_price
            // from getRefundableAmount, in selection order.
            ServerUrlConfig.apiService.postFormUrl(
                "/prepayment_events/payments/$paymentId/refund",
                ProxyRetrofitQueryMap(
                    hashMapOf(
                        "payment_options[]" to uiStateValue.getSortedPaymentOptions()
                            .mapNotNull { it.id },
                        "refund_reason" to uiStateValue.refundCustomReason.orElseIfBlank { uiStateValue.refundReason },
                        "total_price" to uiStateValue.getRefundableAmount()
                    )
                )
            )
        }

        request(
            api = call,
            startHandler = { showLoading() },
            endHandler = {
                hideLoading()
                // Still waiting after the response or failure means the refund failed; the caller
                // gets a cancellation, as for an invalid request.
                if (continuation.isActive) continuation.cancel()
            },
            successHandler = {
                try {
                    // The completion is published before navigating. The destination receives a
                    // Payment built from the id alone.
                    PaymentUpdateHelper.publish(PaymentUpdateHelper.PaymentType.REFUND_COMPLETED)
                    navigate {
                        navigatePrepaymentRefundCompleted(
                            Payment(payment?.id.orEmpty())
                        )
                    }
                    // Once the request is sent, the caller resumes normally only after a successful
                    // response.
                    continuation.resume(Unit)
                } catch (e: Exception) {
                }
            }
        )
    }

    // Returns true when the refund request cannot be sent
    fun isRefundValid(): Boolean {
        // Checks run in a fixed order: at least one checked option, a non-empty reason, a custom
        // reason when the last cancel reason is chosen, then terms agreement for non-legacy types.
        // Each failure shows a toast, and the first failure returns.
        val uiStateValue = uiStateState.value
        uiStateValue.paymentOptions.find { it.isChecked }?.let {
            if (uiStateValue.refundReason.isEmpty()) {
                showToast(Global.instance.getString(ResourceIds.refundReasonRequired))
                return true
            } else if (uiStateValue.refundReason == getCancelReasons().last()) {
                if (uiStateValue.refundCustomReason.isNullOrEmpty()) {
                    showToast(Global.instance.getString(ResourceIds.customReasonRequired))
                    return true
                }
            }
            if (!uiStateValue.isLegacyTerms && !uiStateValue.isTermsAgreed) {
                showToast(Global.instance.getString(ResourceIds.termsAgreementRequired))
                // Only the missing terms agreement also emits on events, which lets the screen
                // react beyond the toast.
                eventFlow.tryEmit(Unit)
                return true
            }
            return false
        } ?: run {
            showToast(Global.instance.getString(ResourceIds.paymentOptionRequired))
            return true
        }
    }

    fun setRefundReason(reason: String) {
        uiStateState.update { it.copy(refundReason = reason) }
    }

    fun setCustomReason(customReason: String) {
        uiStateState.update { it.copy(refundCustomReason = customReason) }
    }

    /**
     * Public, so the screen can call it again. A null result keeps any terms loaded earlier, and
     * isTermsLoading is cleared in both cases.
     */
    fun fetchTerms() {
        uiStateState.update { it.copy(isTermsLoading = true) }
        viewModelScope.launch {
            val terms = paymentTermsUseCase(
                screen = GetPaymentTermsUseCase.Screen.REFUND,
                id = payment?.id,
            )
            uiStateState.update { it.copy(terms = terms ?: it.terms, isTermsLoading = false) }
        }
    }

    fun setAgreed(isAgreed: Boolean) {
        uiStateState.update { it.copy(isTermsAgreed = isAgreed) }
    }

    /**
     * The web view opens with back navigation enabled, through the navigator given by navigate.
     */
    fun openUrl(url: String) {
        navigate {
            navigateToPublicWebView(url, this)
        }
    }

    private fun navigateToPublicWebView(url: String, navigator: AppNavigator) =
        navigator.goPublicWebView(url = url, canGoBack = true)

    /**
     * An option whose id is not in the current list is ignored, and the state does not change.
     */
    fun togglePaymentOption(option: PaymentOption, isChecked: Boolean) {
        val currentState = uiStateState.value
        val currentList = currentState.paymentOptions.toMutableList()
        val index = currentList.indexOfFirst { it.id == option.id }

        if (index != -1) {
            // copy() only carries primary-constructor values, so id, type and scheme are set again
            // to keep the updated item identical apart from isChecked.
            val updatedItem = currentList[index].copy(isChecked = isChecked).apply {
                id = currentList[index].id
                type = currentList[index].type
                scheme = currentList[index].scheme
            }
            // The item is replaced at the same index, so the display order of options never
            // changes; only selectedOptionIds records the selection order.
            currentList.apply {
                removeAt(index)
                add(index, updatedItem)
            }

            // 선택 순서 업데이트
            val optionId = updatedItem.id
            // The id is removed and then appended when checked, so re-checking moves it last.
            // Example: [a, b] with a re-checked becomes [b, a], then unchecking b leaves [a].
            val updatedSelectedIds = currentState.selectedOptionIds
                .filter { it != optionId } +
                    (if (isChecked && optionId != null) listOf(optionId) else emptyList())

            uiStateState.update {
                it.copy(
                    paymentOptions = currentList,
                    selectedOptionIds = updatedSelectedIds
                )
            }
        }
    }

}

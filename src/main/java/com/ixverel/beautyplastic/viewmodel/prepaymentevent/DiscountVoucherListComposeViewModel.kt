/*
 * Loads the discount voucher list and tracks which voucher the user has chosen, exposing that
 * choice through uiState. When minimumPrice is non-null the screen is a picker; otherwise it is a
 * browse-and-issue list. On load, a coroutine fetches "new_join" vouchers into newJoinVouchersFlow
 * and pendingItems, while a separate request fetches the user's issued vouchers, which parseJson
 * turns into typed, sorted models for appendData. onModelUpdated keeps one voucher applied across
 * both lists, re-sorts items and bumps the counter. checkVoucherUsable then validates the
 * selection and writes apply, or shows a payment-error dialog whose confirm clears the selection
 * and refreshes.
 */
package com.ixverel.beautyplastic.viewmodel.prepaymentevent

import androidx.lifecycle.viewModelScope
import app.core.ModelBinder
import com.pritalix.android.ui.delegate.SideEffect
import com.google.gson.JsonParser
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.helper.DrawerTimeState
import com.ixverel.beautyplastic.helper.NetworkErrorHandler
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.prepaymentevent.DiscountVoucher
import com.ixverel.beautyplastic.model.content.prepaymentevent.DiscountVoucherIssueResult
import com.ixverel.beautyplastic.model.content.prepaymentevent.sortForDisplay
import com.ixverel.beautyplastic.model.network.NetworkErrorEnum
import com.ixverel.beautyplastic.networks.NetworkManager
import com.ixverel.beautyplastic.networks.ServerUrlConfig
import com.ixverel.beautyplastic.utils.GsonUtils
import com.ixverel.beautyplastic.viewmodel.DataListViewModel
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import com.ixverel.beautyplastic.R
import retrofit2.Response
import com.ixverel.beautyplastic.extension.showToast
import app.voucher.DiscountVoucherIssuer
import app.voucher.DiscountVoucherRepository

/**
 * A non-null minimumPrice switches every voucher to the checkable type and enables disabling by
 * price. selectedDiscountVoucherIssuedId preselects a voucher only in that mode, and a non-empty
 * secretVoucherId is issued before the first list load.
 */
class DiscountVoucherListComposeViewModel(
    private val type: DiscountVoucherListType = DiscountVoucherListType.DEFAULT,
    private val minimumPrice: Int?,
    private val selectedDiscountVoucherIssuedId: String?,
    private val secretVoucherId: String?,
    customBinders: List<ModelBinder<*>>,
    private val getDiscountVouchersUseCase: DiscountVoucherRepository = DiscountVoucherRepository(NetworkManager)
) : DataListViewModel(customBinders) {

    /**
     * apply is null until checkVoucherUsable runs, then holds true plus the voucher to apply, or
     * null to continue without one. discountVoucher is the last model passed to onModelUpdated.
     */
    data class UiState(
        val discountVoucher: DiscountVoucher?,
        val apply: Pair<Boolean, DiscountVoucher?>?,
        val isBottomButtonEnabled: Boolean
    )

    /**
     * The bottom button starts enabled only in picker mode; parseJson and onModelUpdated recompute
     * it later.
     */
    private val _uiState = MutableStateFlow(
        UiState(
            discountVoucher = null,
            apply = null,
            isBottomButtonEnabled = minimumPrice != null
        )
    )

    val uiState: StateFlow<UiState> = _uiState.asStateFlow()

    /**
     * Held only for the new-join fetch, so a repeated load cancels the earlier coroutine before it
     * can overwrite newer results.
     */
    private var fetchJob: Job? = null

    /**
     * Kept apart from items so onModelUpdated can also clear applied flags on new-join vouchers.
     */
    private val _newJoinVouchers = MutableStateFlow<List<DiscountVoucher>>(emptyList())
    val newJoinVouchersFlow: StateFlow<List<DiscountVoucher>> = _newJoinVouchers.asStateFlow()

    private fun fetchNewJoinVouchers() {
        fetchJob?.cancel()
        fetchJob = viewModelScope.launch {
            val vouchers = getDiscountVouchersUseCase.fetchVouchersByType("new_join")

            // This local type is a string that shadows the constructor's DiscountVoucherListType
            // inside the coroutine.
            val type = if (hasMinimumPrice()) "prepayment_event.detail.checkable_discount_voucher_list"
                    else "prepayment_event.detail.discount_voucher_list"
            vouchers.forEach { it.type = type}

            val sorted = if (minimumPrice != null) {
                // Example: with minimumPrice 30000, a voucher needing 50000 is disabled, while one
                // needing exactly 30000 stays enabled because the test is strict.
                vouchers.sortForDisplay(minimumPrice).onEach { voucher ->
                    voucher.disable = voucher.minimumPurchaseAmount > minimumPrice
                }
            } else {
                vouchers.sortForDisplay(null)
            }

            // A voucher is preselected only in picker mode, with a non-empty saved issued id that
            // matches, and only if the price meets its minimum; disabled vouchers therefore never
            // come back applied.
            val applied = sorted.firstOrNull { voucher ->
                !selectedDiscountVoucherIssuedId.isNullOrEmpty() &&
                        minimumPrice != null &&
                        selectedDiscountVoucherIssuedId == voucher.discountVoucherIssuedId &&
                        voucher.minimumPurchaseAmount <= minimumPrice
            }

            applied?.applied = true

            _newJoinVouchers.value = sorted

            // onModelUpdated bumps the counter itself, so the direct incrementCounter runs only
            // when nothing was preselected.
            applied?.also { onModelUpdated(it) } ?: run { incrementCounter() }

            pendingItems.value = sorted
        }
    }

    override fun onLoadCallbacks(
        preHandler: Runnable?,
        successHandler: Runnable?,
        failureHandler: Runnable?,
        postHandler: Runnable?
    ) {
        fetchNewJoinVouchers()

        // is_usable is always sent; include_issuable is true only outside picker mode, so the
        // picker lists just usable issued vouchers.
        var requestBody = emptyMap<String, Any>()
        requestBody = requestBody.plus(Pair("is_usable", true))
        requestBody = requestBody.plus(Pair("include_issuable", !hasMinimumPrice()))

        val call = ServerUrlConfig.apiService.getUrlWithParams(
            "users/me/issued_discount_vouchers",
            HashMap(requestBody)
        )
        // preHandler is run here before request is called.
        runCallback(preHandler)
        request(call, preHandler, { onVoucherListSuccess(successHandler, it) }, { onVoucherListFailure(failureHandler, it) }, postHandler)
    }

    private fun onVoucherListSuccess(handler: Runnable?, response: Response<String>) {
        // The handler runs before the parsed models are appended.
        runCallback(handler)
        appendData(parseJson(response.body()))
    }

    private fun onVoucherListFailure(handler: Runnable?, response: Response<String>) {
        // The generic error handler runs before the failure handler.
        NetworkErrorHandler.handleResponseError(response, null)
        runCallback(handler)
    }

    // 최소 결제 금액이 있으면 쿠폰을 선택하는 화면
    private fun hasMinimumPrice(): Boolean = minimumPrice != null

    // 발행 가능한 쿠폰 발행받기
    fun issueSelectedVouchers() {
        // Only vouchers not yet issued are sent; their voucher ids, not issued ids, are what the
        // issuer takes.
        val issuableIds = items.filterIsInstance<DiscountVoucher>()
            .filter { it.isIssuable }
            .map { it.discountVoucherId }

        // Success patches the matching items in place, while any issuer failure shows the
        // "unavailable" dialog instead.
        DiscountVoucherIssuer().issueVouchers(
            discountVoucherIdList = issuableIds,
            successHandler = { results ->
                onIssueResultsReceived(results)
            },
            failureHandler = {
                showNoVouchersDialog()
            }
        )
    }

    override fun initDataListIfEmpty(callback: (() -> Unit)?) {
        // A secret voucher is issued before the list loads. Both outcomes end in
        // super.initDataListIfEmpty, so the list loads either way.
        if (!secretVoucherId.isNullOrEmpty()) {
            DiscountVoucherIssuer().issueVouchers(
                discountVoucherIdList = listOf(secretVoucherId),
                successHandler = { results ->
                    onIssueVouchersResult(callback, results)
                },
                failureHandler = {
                    super.initDataListIfEmpty(callback)
                }
            )
            // Without this return the list would load a second time, before issuing finished.
            return
        }
        super.initDataListIfEmpty(callback)
    }

    private fun onIssueVouchersResult(
        callback: (() -> Unit)?,
        results: List<DiscountVoucherIssueResult>
    ) {
        // Only the first result is read, since a single id was sent; an empty list shows no toast
        // but still loads.
        when (val result = results.firstOrNull()) {
            is DiscountVoucherIssueResult.DiscountVoucherIssueResultError -> {
                Global.requireAppContext().showToast(result.errorReason)
            }
            is DiscountVoucherIssueResult.DiscountVoucherIssueResultSuccess -> {
                Global.requireAppContext().showToast(Global.requireAppContext().getString(R.string.prepayment_event_item_voucher_immediate_issue_success))
                DrawerTimeState.updateVoucherTime()
            }
            null -> {}
        }

        super.initDataListIfEmpty(callback)
    }

    private fun onIssueResultsReceived(results: List<DiscountVoucherIssueResult>) {
        results.forEach { result ->
            if (result is DiscountVoucherIssueResult.DiscountVoucherIssueResultSuccess) {
                val voucher = items.filterIsInstance<DiscountVoucher>()
                    .firstOrNull { it.discountVoucherId == result.discountVoucherId }
                // The matched voucher becomes an issued one in place. Changing its type moves it
                // from the issuable layout to the plain list layout.
                voucher?.discountVoucherIssuedId = result.discountVoucherIssuedId
                voucher?.issuedAt = result.issuedAt
                voucher?.expiryAt = result.expiryAt
                voucher?.type = "prepayment_event.detail.discount_voucher_list"

                DrawerTimeState.updateVoucherTime()
            }
        }

        // Runs even when nothing succeeded, so the list redraws after every issue attempt.
        incrementCounter()

        val context = Global.requireAppContext()
        val anySuccess = results.any { it is DiscountVoucherIssueResult.DiscountVoucherIssueResultSuccess }
        // all() is true for an empty list, so an empty results list shows the failure dialog.
        val allFail = results.all { it is DiscountVoucherIssueResult.DiscountVoucherIssueResultError }

        if (anySuccess) {
            context.showToast(context.getString(R.string.discount_voucher_issue_success))
        } else if (allFail) {
            showDialog(
                SideEffect.Dialog.ComposeCheckDialog(
                    title = context.getString(R.string.discount_voucher_issue_failure_title),
                    msg = context.getString(R.string.discount_voucher_issue_failure_message),
                    positiveButtonStr = context.getString(R.string.dialog_confirm),
                    cancelable = true
                )
            )
        }

        // The button is disabled only when every result succeeded, or when there were no results.
        // A single failure leaves it enabled so the user can retry.
        val hasDisabled = results.any { it !is DiscountVoucherIssueResult.DiscountVoucherIssueResultSuccess }
        if (hasDisabled) return

        _uiState.update { it.copy(isBottomButtonEnabled = false) }
    }

    private fun showNoVouchersDialog() {
        val context = Global.requireAppContext()
        showDialog(
            SideEffect.Dialog.ComposeCheckDialog(
                title = context.getString(R.string.discount_voucher_issue_failure_title),
                msg = context.getString(R.string.discount_voucher_issue_unavailable_message),
                positiveButtonStr = context.getString(R.string.dialog_confirm),
                cancelable = true
            )
        )
    }

    // 최소 결제 금액보다 비싼 쿠폰은 사용 불가로 표시
    private fun sortVouchers(vouchers: List<DiscountVoucher>): List<DiscountVoucher> {
        // The disable flags are set on the sorted objects themselves, so items holding them see
        // the change.
        val sorted = vouchers.sortForDisplay(minimumPrice)
        if (minimumPrice != null) {
            sorted.forEach { voucher ->
                voucher.disable = voucher.minimumPurchaseAmount > minimumPrice
            }
        }
        return sorted
    }

    override fun onModelUpdated(model: Model) {
        if (model !is DiscountVoucher) return

        // Clearing happens only when the incoming model is applied; un-applying one voucher leaves
        // the others as they are.
        if (model.applied) {
            items
                .withIndex()
                .asSequence()
                .filter { indexedValue ->
                    val item = indexedValue.value
                    // Targets other objects that share the model's id, such as the same voucher
                    // appearing as a separate instance.
                    item?.id == model.id && item !== model
                }
                .forEach { indexedValue ->
                    (indexedValue.value as? DiscountVoucher)?.let { voucher ->
                        if (voucher.applied) {
                            voucher.applied = false
                            // Each cleared copy emits its index so that row redraws.
                            updateSubject.onNext(indexedValue.index)
                        }
                    }
                }

            // A second pass over items and new-join vouchers leaves only the model applied. It
            // emits no per-row updates; the counter bump below covers the redraw.
            with(items.filterIsInstance<DiscountVoucher>().plus(_newJoinVouchers.value)) {
                filter { it !== model && it.applied }
                    .forEach { it.applied = false }
            }
        }

        // Read before items is rebuilt, though sorting does not change which vouchers are present.
        val isAnyIssuable = items.filterIsInstance<DiscountVoucher>()
            .any { it.isIssuable }

        val sorted = sortVouchers(items.filterIsInstance<DiscountVoucher>())

        // items is refilled in place with the sorted order so disable flags and order stay in step
        // with pendingItems.
        items.clear()
        items.addAll(sorted)

        pendingItems.value = sorted

        incrementCounter()

        // Outside picker mode the button stays enabled only while some voucher can still be
        // issued.
        _uiState.update { current ->
            current.copy(
                discountVoucher = model,
                isBottomButtonEnabled = isAnyIssuable
                        || hasMinimumPrice()
            )
        }
    }

    override fun parseJson(json: String?): List<Model> {
        val models = mutableListOf<Model>()
        try {
            // A null body, a missing "data" key, a non-array "data" or any malformed item throws
            // or skips. Models are added only at the end, so any failure returns an empty list.
            val root = JsonParser.parseString(json).asJsonObject
            if (root.get("data").isJsonArray) {

                val discountVoucherList = mutableListOf<DiscountVoucher>()

                root.get("data").asJsonArray.forEach { item ->
                    val voucher: DiscountVoucher

                    // In picker mode every voucher is checkable, issued or not, and a preselected
                    // match is pushed through onModelUpdated at once.
                    if (hasMinimumPrice()) {
                        voucher = GsonUtils.getGson().fromJson(item, DiscountVoucher::class.java)
                        voucher.type = "prepayment_event.detail.checkable_discount_voucher_list"

                        val selectedVoucherId = selectedDiscountVoucherIssuedId
                        val minimumPrice = minimumPrice
                        if (!selectedVoucherId.isNullOrEmpty() && minimumPrice != null) {
                            if (selectedVoucherId == voucher.discountVoucherIssuedId &&
                                voucher.minimumPurchaseAmount <= minimumPrice) {
                                voucher.applied = true
                                onModelUpdated(voucher)
                            }
                        }
                    } else {
                        // Outside picker mode, a missing or JSON-null discount_voucher_issued_id
                        // marks a voucher the user can still issue.
                        val issued = item.asJsonObject.get("discount_voucher_issued_id")
                        if ((issued == null) || (issued.isJsonNull)) {
                            voucher = GsonUtils.getGson().fromJson(item, DiscountVoucher::class.java)
                            voucher.type = "prepayment_event.detail.issuable_discount_voucher_list"
                            if (type == DiscountVoucherListType.WALLET) {
                                voucher.fromDrawer = true
                            }
                        } else {
                            voucher = GsonUtils.getGson().fromJson(item, DiscountVoucher::class.java)
                            voucher.type = "prepayment_event.detail.discount_voucher_list"
                            if (type == DiscountVoucherListType.WALLET) {
                                voucher.fromDrawer = true
                            }
                        }
                    }

                    discountVoucherList.add(voucher)
                }

                val sorted = sortVouchers(discountVoucherList)

                // Picker mode always enables the button; otherwise it needs at least one issuable
                // voucher in this page.
                val isAnyIssuable = sorted.any { it.isIssuable } || hasMinimumPrice()

                _uiState.update {
                    it.copy(isBottomButtonEnabled = isAnyIssuable)
                }

                models.addAll(sorted)
            }
        } catch (e: Exception) {
            // no op
        }
        return models
    }

    // 할인 쿠폰 발행 이슈 조회
    fun checkVoucherUsable(preHandler: Runnable?, postHandler: Runnable?) {
        val discountVoucher = _uiState.value.discountVoucher
        // With no selection, no issued id, or a voucher not applied, apply is set straight to true
        // with null, meaning continue without a voucher and skip the server check.
        if (
            discountVoucher == null ||
            discountVoucher.discountVoucherIssuedId.isNullOrEmpty() ||
            discountVoucher.applied.not()
        ) {
            _uiState.update { it.copy(apply = Pair(true, null)) }
            return
        }

        // The server decides usability for the selected issued id; the voucher is passed on only
        // if this call succeeds.
        request(
            ServerUrlConfig.apiService.getUrl("users/me/issued_discount_vouchers/${discountVoucher.discountVoucherIssuedId}/is_usable"),
            preHandler,
            { response ->
                onUsableCheckSuccess(response)
            },
            { response ->
                onUsableCheckFailure(response)
            },
            postHandler
        )
    }

    private fun onUsableCheckSuccess(response: Response<String>) {
        // The voucher is read from state when the response arrives, not when the check was
        // started.
        _uiState.update {
            it.copy(
                apply = Pair(true, it.discountVoucher)
            )
        }
    }

    private fun onUsableCheckFailure(response: Response<String>) {
        handleIssueError(response)
    }

    private fun handleIssueError(response: Response<String>) {
        // Only the PAYMENT status code gets the custom dialog; every other error goes to the
        // generic handler.
        if (response.code() != NetworkErrorEnum.PAYMENT.getStatusCode()) {
            NetworkErrorHandler.handleResponseError(response)
            return
        }

        try {
            // A missing error body throws here and, like a parse failure, falls through to the
            // generic handler.
            val json = response.errorBody()!!.string()
            val errorPopup: NetworkErrorEnum.PAYMENT.ErrorPopup = GsonUtils.getGson().fromJson(json, NetworkErrorEnum.PAYMENT.ErrorPopup::class.java)
            // 해당 쿠폰은 선택할 수 없으므로 선택 해제
            if (errorPopup.getErrorCode() == NetworkErrorEnum.PAYMENT.ErrorCode.DISCOUNT_VOUCHER_ERROR.getCode()) {
                // For a voucher error the selection is dropped at once, before the dialog is even
                // confirmed.
                _uiState.update { it.copy(discountVoucher = null) }
            }

            // The dialog is not cancelable, so the user must confirm; confirming resets state and
            // reloads.
            showDialog(
                SideEffect.Dialog.ComposeCheckDialog(
                    title = errorPopup.getTitle(),
                    msg = errorPopup.getDescription(),
                    positiveButtonStr = Global.requireAppContext().getString(R.string.payment_error_confirm),
                    positiveButtonClickListener = {
                        onCheckDialogConfirmed()
                    },
                    cancelable = false
                )
            )
        } catch (e: Exception) {
            // Reached when the payment error body cannot be read or parsed.
            NetworkErrorHandler.handleResponseError(response)
        }
    }

    private fun onCheckDialogConfirmed() {
        // The button goes back to its starting rule, so the state matches a fresh screen before
        // refresh reloads the list.
        _uiState.update {
            it.copy(
                discountVoucher = null,
                isBottomButtonEnabled = minimumPrice != null
            )
        }

        refresh()
    }
}

/*
 * Loads the user's usable issued discount vouchers into a selectable list, keeps track of the
 * applied one, and asks the server whether the chosen voucher can still be used. parseJson builds
 * DiscountVoucher rows, pre-applies the voucher whose issued id was passed in when its minimum
 * purchase fits, and orders them through applyMinimumPriceFilter. onModelUpdated clears any other
 * applied row and pushes the choice into selectedVoucherSubject. checkVoucherUsable reads that
 * subject and answers on voucherCheckSubject, while payment errors are sent to errorPopupSubject;
 * callers observe all three through the stream getters.
 */
package com.ixverel.beautyplastic.viewmodel.prepaymentevent

import com.google.gson.JsonParser
import com.ixverel.beautyplastic.helper.NetworkErrorHandler
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.prepaymentevent.DiscountVoucher
import com.ixverel.beautyplastic.model.content.prepaymentevent.sortByDiscountAndDate
import com.ixverel.beautyplastic.model.content.prepaymentevent.sortIssuable
import com.ixverel.beautyplastic.model.network.NetworkErrorEnum
import com.ixverel.beautyplastic.networks.ApiFactory
import com.ixverel.beautyplastic.utils.GsonUtils
import com.ixverel.beautyplastic.viewmodel.DataListViewModel
import retrofit2.Response
import rx.subjects.BehaviorSubject

class PrepaymentDiscountVoucherViewModel(
    private val minimumPrice: Int?,
    private val selectedDiscountVoucherIssuedId: String?
) : DataListViewModel() {

    // PS: 用來保存選擇的優惠券。
    private val selectedVoucherSubject = BehaviorSubject.create<DiscountVoucher?>()

    /**
     * Carries the title and description parsed from a payment error body in handlePaymentError.
     */
    private val errorPopupSubject = BehaviorSubject.create<Pair<String?, String?>>()
    /**
     * Always emits true, with null when there is no applied selection, or with the current
     * selection after a successful is_usable request; a failed request emits nothing here.
     */
    private val voucherCheckSubject = BehaviorSubject.create<Pair<Boolean, DiscountVoucher?>>()

    override fun onLoadCallbacks(
        onInitialCallback: Runnable?,
        onSuccessCallback: Runnable?,
        onErrorCallback: Runnable?,
        onCompleteCallback: Runnable?
    ) {
        // The map is passed to getUrlWithParams as the request parameters, so only is_usable=true
        // vouchers are requested.
        val headerParams = hashMapOf<String, Any>("is_usable" to true)
        val service = ApiFactory.getApiService()
            .getUrlWithParams("users/me/issued_discount_vouchers", headerParams)
        runCallback(onInitialCallback)

        request(
            service,
            onInitialCallback,
            { response -> onVoucherListLoaded(onSuccessCallback, response) },
            { response -> onVoucherListFailed(onErrorCallback, response) },
            onCompleteCallback
        )
    }

    /**
     * Reached both from a row tap and from parseJson while pre-applying; the model is emitted even
     * when applied is false, so a deselect also reaches the selected-voucher stream.
     */
    override fun onModelUpdated(model: Model) {
        // PS: 當選中後，只會有一個 applied 為 true。
        if (model is DiscountVoucher) {
            if (model.applied) {
                // Every other entry is cleared, and each cleared row index is pushed so that row
                // redraws.
                dataList.asSequence()
                    .withIndex()
                    .filter { it.value !== model }
                    .forEach { (index, otherModel) ->
                        val voucherModel = otherModel as? DiscountVoucher ?: return@forEach
                        // Only rows that really change are redrawn: if row 3 was applied and row 5
                        // is applied now, only index 3 is pushed.
                        if (voucherModel.applied) {
                            voucherModel.applied = false
                            updateSubject.onNext(index)
                        }
                    }
            }
            selectedVoucherSubject.onNext(model)
        }
    }

    /**
     * Any failure, such as null json, a non-object root or a missing "data" key, is caught and
     * yields an empty list.
     */
    override fun parseJson(json: String?): List<Model> {
        val dataList = ArrayList<Model>()
        val needMinimumPriceFilter = minimumPrice != null

        try {
            val jsonObject = JsonParser.parseString(json).asJsonObject
            if (jsonObject["data"].isJsonArray) {
                val dataArray = jsonObject["data"].asJsonArray
                val models = ArrayList<DiscountVoucher>(dataArray.size())

                for (item in dataArray) {
                    val jsonEl = item
                    val model = GsonUtils.getGson().fromJson(jsonEl, DiscountVoucher::class.java)
                    model.type =
                        if (needMinimumPriceFilter)
                            "prepayment_event.detail.checkable_discount_voucher_list"
                        else
                            "prepayment_event.detail.discount_voucher_list"

                    // Example: a selected id of "A" with minimumPrice 1000 pre-applies voucher A
                    // when its minimumPurchaseAmount is 800; at 1200 it stays unapplied and is
                    // later disabled.
                    if (!selectedDiscountVoucherIssuedId.isNullOrEmpty() && minimumPrice != null &&
                        selectedDiscountVoucherIssuedId == model.discountVoucherIssuedId &&
                        model.minimumPurchaseAmount <= minimumPrice) {
                        model.applied = true
                        // Inside onModelUpdated, dataList is the view model's current list rather
                        // than the local list being built, so only rows already shown get cleared.
                        onModelUpdated(model)
                    }
                    models.add(model)
                }
                // Rows keep server order until this point; the filter decides the final order and
                // the disabled state.
                dataList.addAll(applyMinimumPriceFilter(models))
            }
        } catch (e: Exception) {
            // PS: 解析失敗不處理，返回空的 dataList
        }

        return dataList
    }

    /**
     * Only an applied selection with a non-empty issued id triggers a network check; every other
     * case answers true with null at once.
     */
    fun checkVoucherUsable(onInitialCallback: Runnable?, onCompleteCallback: Runnable?) {
        val selectedVoucher = selectedVoucherSubject.value ?: run {
            voucherCheckSubject.onNext(true to null)
            return
        }

        val voucherId = selectedVoucher.discountVoucherIssuedId
        if (voucherId.isNullOrEmpty() || !selectedVoucher.applied) {
            voucherCheckSubject.onNext(true to null)
            return
        }

        val service = ApiFactory.getApiService()
            .getUrl("users/me/issued_discount_vouchers/$voucherId/is_usable")

        runCallback(onInitialCallback)
        request(
            service,
            onInitialCallback,
            { _ ->
                val currentVoucher = selectedVoucherSubject.value
                // The subject is read again when the response arrives, so a selection changed or
                // cleared during the request is what gets emitted.
                voucherCheckSubject.onNext(true to currentVoucher)
            },
            { response -> onVoucherCheckResponse(response) },
            onCompleteCallback
        )
    }

    fun getVoucherCheckStream() = voucherCheckSubject.asObservable()

    fun getErrorPopupStream() = errorPopupSubject.asObservable()

    fun getSelectedVoucherStream() = selectedVoucherSubject.asObservable()

    /**
     * The success callback runs before the parsed rows are appended.
     */
    private fun onVoucherListLoaded(onSuccessCallback: Runnable?, response: Response<String>) {
        runCallback(onSuccessCallback)
        appendData(parseJson(response.body()))
    }

    private fun onVoucherListFailed(onErrorCallback: Runnable?, response: Response<String>) {
        NetworkErrorHandler.handleResponseError(response, null)
        runCallback(onErrorCallback)
    }

    /**
     * Example with minimumPrice 1000 and minimums 500, 1500 and 1000: 500 and 1000 qualify,
     * because equal counts, and are sorted by sortByDiscountAndDate; 1500 follows, sorted by
     * sortIssuable and disabled.
     */
    private fun applyMinimumPriceFilter(models: List<DiscountVoucher>): List<DiscountVoucher> {
        // Without a price, no row is disabled and the whole list is only sorted by sortIssuable.
        if (minimumPrice == null) {
            return models.sortIssuable()
        }

        val finalList = ArrayList<DiscountVoucher>()
        // PS: 進行第一次分類，將優惠券分為符合和不符合最低消費門檻的兩類
        val (aboveMinPrice, belowMinPrice) = models.partition {
            it.minimumPurchaseAmount <= minimumPrice
        }
        // PS: 對符合最低消費的優惠券進行排序
        finalList.addAll(aboveMinPrice.sortByDiscountAndDate())
        // PS: 處理不符合最低消費的優惠券，先對它們進行排序
        val sortedBelowMin = belowMinPrice.sortIssuable()
        // PS: 將列表中的所有項目都設為禁用
        sortedBelowMin.forEach { it.disable = true }
        finalList.addAll(sortedBelowMin)

        return finalList
    }

    private fun handlePaymentError(response: Response<String>) {
        // Only the PAYMENT status code has its body parsed into a popup; every other code goes to
        // the generic handler.
        if (response.code() == NetworkErrorEnum.PAYMENT.statusCode) {
            try {
                // A missing error body or unparseable JSON throws here and falls back to the
                // generic handler.
                val errorResponse = GsonUtils.getGson()
                    .fromJson(response.errorBody()!!.string(), NetworkErrorEnum.PAYMENT.ErrorPopup::class.java)
                // PS: 如果是優惠券錯誤，將 selectedVoucher 設為 null
                if (errorResponse.getErrorCode() == NetworkErrorEnum.PAYMENT.ErrorCode.DISCOUNT_VOUCHER_ERROR.getCode()) {
                    // Once cleared, a later checkVoucherUsable emits true with null; the rows'
                    // applied flags are left as they are.
                    selectedVoucherSubject.onNext(null)
                }
                errorPopupSubject.onNext(errorResponse.getTitle() to errorResponse.getDescription())
            } catch (e: Exception) {
                NetworkErrorHandler.handleResponseError(response)
            }
        } else {
            NetworkErrorHandler.handleResponseError(response)
        }
    }

    private fun onVoucherCheckResponse(response: Response<String>) {
        handlePaymentError(response)
    }

    /**
     * True for an entry that shares currentModel's id but is a different instance; a null entry
     * matches only when currentModel's id is also null.
     */
    private fun isOtherVoucherWithSameId(
        currentModel: Model,
        indexedModel: IndexedValue<Model?>
    ): Boolean {
        val (_, otherModel) = indexedModel
        return otherModel?.id == currentModel.id && otherModel !== currentModel
    }
}

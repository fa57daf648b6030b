/*
 * Loads the user's usable issued discount vouchers, marks a preselected one as applied when the
 * price allows, and orders the list so usable vouchers lead. State is shared through three
 * BehaviorSubjects: the current voucher, popup texts, and apply results. updateByModel feeds the
 * current voucher, and checkDiscountVoucher reads it back, so a selection must be pushed before
 * the check hits the server. Without one, the check emits (true, null) at once. Payment errors
 * from the check become popup messages and may clear the selection.
 */
package com.ixverel.beautyplastic.viewmodel.prepaymentevent

import com.google.gson.JsonParser
import com.ixverel.beautyplastic.helper.NetworkErrorHelper
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.prepaymentevent.DiscountVoucher
import com.ixverel.beautyplastic.model.content.prepaymentevent.sort
import com.ixverel.beautyplastic.model.content.prepaymentevent.sortUsable
import com.ixverel.beautyplastic.model.network.NetworkErrorEnum
import com.ixverel.beautyplastic.networks.DataRequestService
import com.ixverel.beautyplastic.user_tracking.EventTracker
import com.ixverel.beautyplastic.utils.GsonUtil
import com.ixverel.beautyplastic.viewmodel.DataListViewModel
import retrofit2.Response
import rx.Observable
import rx.subjects.BehaviorSubject

class DiscountVoucherListViewModel(
        private val minimumPrice: Int?,
        private val selectedDiscountVoucherIssuedId: String?,
) : DataListViewModel() {

    /**
     * Holds the last voucher passed to updateByModel; checkDiscountVoucher reads it through value,
     * and late subscribers get it replayed.
     */
    private val _discountVoucher = BehaviorSubject.create<DiscountVoucher?>()
    private val _checkPopup = BehaviorSubject.create<Pair<String, String>>()
    /**
     * The shown code only ever emits true as the first element; the second is the voucher to
     * apply, or null when none is applied.
     */
    private val _apply = BehaviorSubject.create<Pair<Boolean, DiscountVoucher?>>()

    fun getDiscountVoucher(): Observable<DiscountVoucher?> = _discountVoucher.asObservable()

    /**
     * @return 할인 쿠폰 팝업의 메세지. (title, desc) 형식.
     */
    fun getCheckPopup(): Observable<Pair<String, String>> = _checkPopup.asObservable()

    fun getApply(): Observable<Pair<Boolean, DiscountVoucher?>> = _apply.asObservable()

    override fun getDataList(startHandler: Runnable?, successHandler: Runnable?, failureHandler: Runnable?, endHandler: Runnable?) {
        // The server is asked only for vouchers flagged usable; price checks happen later in
        // getSortedVouchers.
        val params = hashMapOf<String, Any>("is_usable" to true)
        val url = DataRequestService
                .api()
                .getUrl("users/me/issued_discount_vouchers", params)
        bindHandler(startHandler)

        request(
                url,
                startHandler,
                {
                    bindHandler(successHandler)
                    appendDataList(parseModels(it.body()))
                },
                {
                    NetworkErrorHelper.handleError(it, null)
                    bindHandler(failureHandler)
                },
                endHandler
        )

    }

    override fun parseModels(jsonString: String?): MutableList<Model> {
        val result = mutableListOf<Model>()
        // Vouchers get a checkbox only when there is a price to check them against.
        val checkable = minimumPrice != null
        try {
            val response = JsonParser.parseString(jsonString).asJsonObject
            if (response["data"].isJsonArray) {
                val data = response["data"].asJsonArray
                val models = ArrayList<DiscountVoucher>(10)
                for (json in data) {
                    val model = GsonUtil.getDateConvertGson().fromJson(json, DiscountVoucher::class.java)
                    model.type = "prepayment_event.detail.discount_voucher_list"
                    model.checkable = checkable
                    // A voucher is preselected only if the id is non-empty, the price is known,
                    // the ids match, and the voucher's minimum fits. For example, a minimum of
                    // 30000 against a price of 25000 stays unapplied.
                    if (!selectedDiscountVoucherIssuedId.isNullOrEmpty() &&
                            minimumPrice != null &&
                            selectedDiscountVoucherIssuedId == model.discountVoucherIssuedId &&
                            model.minimumPurchaseAmount <= minimumPrice) {
                        model.applied = true
                        // Pushes the preselected voucher into _discountVoucher so a later
                        // checkDiscountVoucher call validates it without any user tap.
                        updateByModel(model)
                    }
                    models.add(model)
                }
                result.addAll(getSortedVouchers(models))
            }
        } catch (e: Exception) {
        }
        return result
    }

    /**
     * Without a minimum price all vouchers are sorted; otherwise usable vouchers come first
     * and the rest are sorted and disabled.
     */
    private fun getSortedVouchers(vouchers: List<DiscountVoucher>): List<DiscountVoucher> {
        val result: MutableList<DiscountVoucher>
        if (minimumPrice == null) {
            result = vouchers.sort().toMutableList()
            EventTracker.shared.sendViewPrepaymentDetailVoucherList(result.size)
        } else {
            result = mutableListOf<DiscountVoucher>()
            // partition keeps the input order, and the comparison is inclusive. With a price of
            // 50000, a 50000 minimum is usable but a 50001 minimum is not.
            val (usableVoucher, unUsableVoucher) = vouchers.partition {
                it.minimumPurchaseAmount <= minimumPrice
            }

            result.addAll(usableVoucher.sortUsable())
            unUsableVoucher.sort().forEach {
                it.disable = true
                result.add(it)
            }
            // Only the usable count is reported here, unlike the branch above, which reports every
            // voucher.
            EventTracker.shared.sendViewPaymentVoucherList(usableVoucher.size)
        }
        return result
    }

    /**
     * 할인 쿠폰 사용시, 에러가 발생한 경우이 메소드를 호출.
     */
    private fun handlePaymentFail(it: Response<String>) {
        // Only the payment status code is parsed into a popup; any other status, or a body that
        // fails to parse, goes to the generic handler.
        if (it.code() == NetworkErrorEnum.PAYMENT.statusCode) {
            try {
                val result = GsonUtil.getDateConvertGson().fromJson(it.errorBody()!!.string(), NetworkErrorEnum.PAYMENT.ErrorPopup::class.java)
                // Only the voucher-specific error code clears the selection, but every parsed
                // payment error still shows its popup.
                if (result.errorCode == NetworkErrorEnum.PAYMENT.ErrorCode.DISCOUNT_VOUCHER_ERROR.code) {
                    _discountVoucher.onNext(null)
                }
                _checkPopup.onNext(Pair(result.title, result.description))
            } catch (e: java.lang.Exception) {
                NetworkErrorHelper.handleError(it)
            }
        } else {
            NetworkErrorHelper.handleError(it)
        }
    }

    fun checkDiscountVoucher(startHandler: Runnable?, endHandler: Runnable?) {
        val discountVoucher = _discountVoucher.value
        // When there is no selection, an empty id, or a voucher that is not applied, the server
        // check is skipped and apply is reported with a null voucher.
        if (discountVoucher == null || discountVoucher.discountVoucherIssuedId.isEmpty() || !discountVoucher.applied) {
            _apply.onNext(Pair(true, null))
            return
        }
        val request =
                DataRequestService
                        .api()
                        .getUrl("users/me/issued_discount_vouchers/" +
                        "${discountVoucher.discountVoucherIssuedId}/is_usable")
        bindHandler(startHandler)
        request(request, startHandler, {
            // Emits the subject's value at response time, which may differ from the
            // discountVoucher captured before the request.
            _apply.onNext(Pair(true, _discountVoucher.value))
        }, {
            handlePaymentFail(it)
        }, endHandler)
    }

    override fun updateByModel(model: Model) {
        if (model is DiscountVoucher) {
            if (model.applied) {
                // When a voucher is applied, every other object in dataList with the same id that
                // is still applied is unmarked, and its index is emitted so that row can refresh.
                dataList.asSequence().withIndex().filter {
                    it.value?.id == model.id && it.value !== model
                }.forEach { (i, m) ->
                    val item = (m as? DiscountVoucher)?.takeIf { it.applied }
                    item?.run {
                        (m as? DiscountVoucher)?.applied = false
                        getDataUpdated().onNext(i)
                    }
                }
            }
            // Pushed even when applied is false, so a deselected voucher becomes current and
            // checkDiscountVoucher then treats it as no selection.
            _discountVoucher.onNext(model)
        }
    }
}

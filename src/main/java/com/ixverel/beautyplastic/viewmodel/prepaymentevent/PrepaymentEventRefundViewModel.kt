/*
 * Drives the refund screen for a prepaid-event payment. It fetches the refund form, turns its JSON
 * into an ordered list of row models (option picker, amounts, expected refund, reason, policy,
 * button) and posts the chosen options back. Each row is its own Refund parsed from the same
 * payload, while `refund` is a further copy that collects the user's input. updateByModel copies
 * option changes into the amount rows and shows or hides a three-row point block at pointIndex.
 * checkInValid and requestRefund read `refund`, which is null until a load has parsed
 * successfully.
 */
package com.ixverel.beautyplastic.viewmodel.prepaymentevent

import androidx.core.content.ContextCompat
import com.google.gson.JsonParser
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.extension.showToast
import com.ixverel.beautyplastic.helper.NetworkErrorHelper
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.etc.ContentButton
import com.ixverel.beautyplastic.model.content.etc.ContentText
import com.ixverel.beautyplastic.model.content.etc.SectionHeader
import com.ixverel.beautyplastic.model.content.etc.SeparatorLine
import com.ixverel.beautyplastic.model.content.prepaymentevent.Payment
import com.ixverel.beautyplastic.model.content.prepaymentevent.Refund
import com.ixverel.beautyplastic.networks.DataRequestService
import com.ixverel.beautyplastic.networks.NetworkManager
import com.ixverel.beautyplastic.utils.GsonUtil
import com.ixverel.beautyplastic.utils.ProxyRetrofitQueryMap
import com.ixverel.beautyplastic.viewmodel.DataListViewModel

class PrepaymentEventRefundViewModel(val payment: Payment) : DataListViewModel() {
    /**
     * Set before a request starts and cleared only in its end callback, so getDataList never runs
     * two loads at once.
     */
    private var isLoading: Boolean = false
    /**
     * Not itself a row in dataList: updateByModel merges row edits into it, and validation,
     * submission and the point-block decision all read it.
     */
    private var refund: Refund? = null
    /**
     * Built during parsing but kept out of the list until shouldAddPointRefundInformation allows
     * it.
     */
    private var pointModel: Model? = null
    /**
     * List position where the point block (header, point row, separator) is inserted and later
     * removed.
     */
    private var pointIndex: Int = 0

    private fun addPointRefundInformation() {
        // The none check keeps repeated option changes from inserting the block a second time.
        if (pointModel != null && dataList.none { it?.type == "refund.detail.expected_point" }) {
            val list: MutableList<Model> = mutableListOf()
            list.add(
                SectionHeader().also {
                    it.type = "section.header.toggle"
                    it.title =
                        Global.appContext.getString(R.string.title_refund_point_info)
                }
            )
            list.add(pointModel!!)
            list.add(
                SeparatorLine(
                    8,
                    R.color.grey_100
                )
            )
            dataListToAdd.set(list)
            // With the standard layout pointIndex is 8, so the block fills positions 8 to 10 and
            // the reason header moves to 11.
            addList(pointIndex, list)
        }
    }

    private fun removePointRefundInformation() {
        // Only used to tell whether the block is present; the removal itself works by position.
        var removeList = mutableListOf<Model>()
        dataList.forEach {
            it?.let { model ->
                if (model.type == "refund.detail.expected_point") {
                    removeList.add(model)
                }
            }
        }
        // Clears exactly three positions from pointIndex, which assumes nothing was inserted or
        // removed before the block since it was added.
        if (removeList.isNotEmpty()) {
            // Header, point model and separator inserted by addPointRefundInformation
            dataList.subList(
                pointIndex,
                pointIndex + 3
            ).clear()
            dataChanged.set(true)
        }
    }

    /**
     * True only when every option is checked, no coupon was used, no option is invalid and at
     * least one option has a positive point discount. A null refund or option list gives false.
     * Example: two checked options, one with a point discount of 500, and no coupons give true;
     * unchecking either gives false.
     */
    private fun shouldAddPointRefundInformation(): Boolean {
        val isAllChecked = refund?.paymentOptions?.all { it.isChecked} ?: false
        val isUsedCouponsEmpty = refund?.let {
            !it.hasInvalidPaymentOptions && it.usedCoupons.isNullOrEmpty()
        } ?: false
        val enableAddPointRefundInformation =
            refund?.paymentOptions?.any {
                // A null point discount counts as 0.
                if ((it.pointDiscountAmount ?: 0) > 0) return@any true else return@any false
            } ?: false
        if (isAllChecked && isUsedCouponsEmpty && enableAddPointRefundInformation) {
            return true
        }
        return false

    }

    /**
     * A non-object "data" yields an empty list, as does a missing "data", whose null access throws
     * into the catch. An exception partway through returns only the rows added so far.
     */
    override fun parseModels(jsonString: String?): MutableList<Model> {
        val dataList = mutableListOf<Model>()
        try {
            val json = JsonParser.parseString(jsonString).asJsonObject
            if (json["data"].isJsonObject) {
                val payload = json["data"].asJsonObject
                // A separate instance from every row below, so row edits reach it only through
                // updateByModel.
                refund = GsonUtil.getDateConvertGson().fromJson(payload, Refund::class.java)
                dataList.add(
                    GsonUtil.getDateConvertGson().fromJson(payload, Refund::class.java).also {
                        it.type = "refund.detail.options"
                        // Only the options row's options are made checkable; the other copies keep
                        // their parsed state.
                        it.paymentOptions?.forEach { option ->
                            option.isCheckable = true
                        }
                    }
                )

                dataList.add(
                    SeparatorLine(
                        8,
                        R.color.grey_100
                    )
                )
                dataList.add(
                    SectionHeader().also {
                        it.type = "section.header.toggle"
                        it.title =
                            Global.appContext.getString(R.string.title_payment_information)
                    }
                )
                dataList.add(
                    GsonUtil.getDateConvertGson().fromJson(payload, Refund::class.java).also {
                        it.type = "refund.detail.amount"
                        // The amount row starts with zeroed prices; updateByModel fills them in
                        // from the options row.
                        it.beforePrice = 0
                        it.discountPrice = 0
                    }
                )
                dataList.add(
                    SeparatorLine(
                        8,
                        R.color.grey_100
                    )
                )
                dataList.add(
                    SectionHeader().also {
                        it.type = "section.header.toggle"
                        it.title =
                            Global.appContext.getString(R.string.title_refund_info)
                    }
                )
                dataList.add(
                    GsonUtil.getDateConvertGson().fromJson(payload, Refund::class.java).also {
                        it.type = "refund.detail.expected_info"
                    }
                )
                dataList.add(
                    SeparatorLine(
                        8,
                        R.color.grey_100
                    )
                )
                // Recorded before the reason header is added, so the point block lands between the
                // expected-info separator and the reason section.
                pointIndex = dataList.size
                pointModel = GsonUtil.getDateConvertGson().fromJson(payload, Refund::class.java).also {
                    it.type = "refund.detail.expected_point"
                }
                dataList.add(
                    SectionHeader().also {
                        it.type = "section.header.toggle"
                        it.title =
                            Global.appContext.getString(R.string.title_refund_reason)
                    }
                )
                dataList.add(
                    GsonUtil.getDateConvertGson().fromJson(payload, Refund::class.java).also {
                        it.type = "refund.detail.select_reason"
                    }
                )
                dataList.add(
                    SectionHeader().also {
                        it.type = "section.header.toggle"
                        it.title = Global.appContext.getString(R.string.title_refund_policy)
                        it.backgroundColorRes = ContextCompat.getColor(Global.appContext, R.color.grey_150)
                    }
                )
                dataList.add(
                    ContentText(text = refund?.terms?.joinToString("\n") ?: Global.appContext.getString(R.string.refund_policy)).also {
                        it.type = "refund.detail.policy"
                    }
                )
                dataList.add(
                    ContentButton(text = Global.appContext.getString(R.string.do_refund)).also {
                        it.type = "refund.detail.button"
                    }
                )
            }
        } catch (e: Exception) {}
        return dataList
    }

    /**
     * Returns true and shows a toast for the first failing rule. If paymentOptions is null, the
     * first check passes. When a comment is required, its message takes precedence over the
     * generic select-reason message.
     */
    fun checkInValid(): Boolean {
        if (refund?.paymentOptions?.none { it.isChecked } == true) {
            Global.appContext.showToast(
                Global.appContext.getString(R.string.error_select_refund_option)
            )
            return true
        }

        if (refund?.isWriteComment == true && refund?.refundReason.isNullOrEmpty()) {
            Global.appContext.showToast(
                Global.appContext.getString(R.string.error_write_refund_reason)
            )
            return true
        }

        if (refund?.refundReason.isNullOrEmpty()) {
            Global.appContext.showToast(
                Global.appContext.getString(R.string.error_select_refund_reason)
            )
            return true
        }
        return false

    }

    override fun getDataList(
        startHandler: Runnable?,
        successHandler: Runnable?,
        failureHandler: Runnable?,
        endHandler: Runnable?
    ) {
        // A call made while a load is in progress still runs endHandler, so callers can stop their
        // progress indicators.
        if (isLoading) {
            runCallback(endHandler)
            return
        }

        isLoading = true

        // Uses the scheme-derived URL only for a non-empty scheme; a null or empty scheme falls
        // back to the default refund path built from the payment id.
        val request = payment.scheme?.let {
            if (it.isNotEmpty()) {
                DataRequestService.api().getUrl(payment.getUrlFromScheme())
            } else {
                DataRequestService.api().getUrl(
                    "prepayment_events/payments/${payment.id}/refund"
                )
            }
        } ?: DataRequestService.api().getUrl(
            "prepayment_events/payments/${payment.id}/refund"
        )

        NetworkManager.cancelableRequest(this, request,
            startHandler,
            {
                // successHandler runs before the parsed rows are appended.
                runCallback(successHandler)
                appendDataList(parseModels(it.body()))
            },
            {
                NetworkErrorHelper.handleError(it, null)
                runCallback(failureHandler)
            },
            {
                runCallback(endHandler)
                isLoading = false
            }
        )
    }

    fun requestRefund(
        startHandler: Runnable?,
        successHandler: ((Payment) -> Unit)?,
        endHandler: Runnable?
    ) {
        // Sends the ids of the checked options, dropping options with no id, plus the reason,
        // defaulting to "", and the refund price as a string, defaulting to "0". Example: options
        // a and b with only b checked send ["b"].
        val map = hashMapOf<String, Any>(
            "payment_options[]" to (refund?.paymentOptions?.asSequence()?.filter {
                it.isChecked
            }?.mapNotNull {
                it.id
            }?.toList() ?: emptyList()),
            "refund_reason" to (refund?.refundReason ?: ""),
            "total_price" to (refund?.refundPrice?.toString() ?: "0")
        )

        NetworkManager.request(
            DataRequestService.api().postUrl("prepayment_events/payments/${payment.id}/refund", ProxyRetrofitQueryMap(map)),
            startHandler,
            {
                try {
                    // If the response lacks a string "scheme" or fails to parse, the exception is
                    // swallowed and successHandler is not called.
                    val scheme = JsonParser.parseString(it.body()).asJsonObject.get("scheme").asString
                    // Hands back a new Payment with the same id (empty if null) and the returned
                    // scheme.
                    successHandler?.invoke(Payment(payment.id ?: "").also { it.scheme = scheme })
                } catch (e: Exception) {}
            },
            endHandler = endHandler
        )
    }

    /**
     * Every Refund change is merged into refund, but only changes from the options row are copied
     * into the amount and expected-info rows and trigger the point-block update.
     */
    override fun updateByModel(model: Model) {
        if (model is Refund) {
            refund?.updateByModel(model)
            if (model.type == "refund.detail.options") {
                for (it in dataList.asSequence().withIndex().filter {
                        it.value?.type == "refund.detail.amount" || it.value?.type == "refund.detail.expected_info"
                    }) {
                    it.value?.let { vm ->
                        (vm as? Refund)?.let { refund ->
                            refund.beforePrice = model.beforePrice
                            refund.discountPrice = model.discountPrice
                            refund.discountVoucherDiscountAmount = model.discountVoucherDiscountAmount
                            refund.pointInfo = model.pointInfo
                        }
                    }


                    if (it.value?.type == "refund.detail.expected_info") {
                        (it.value as? Refund)?.let { refund ->
                            refund.paymentPrice = model.paymentPrice
                            refund.wrapPaymentOptions = model.wrapPaymentOptions
                        }
                    }

                    // Emits the index of each updated row so that only that row is redrawn.
                    dataUpdated.onNext(it.index)
                }

                // Checked after the merge, because the decision reads the updated refund.
                if (shouldAddPointRefundInformation()) {
                    addPointRefundInformation()
                } else {
                    removePointRefundInformation()
                }
            }
        }
    }
}

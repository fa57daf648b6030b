package com.ixverel.beautyplastic.domain.usecase.prepaymentevent

import com.ixverel.beautyplastic.extension.parseDataObject
import com.ixverel.beautyplastic.model.content.prepaymentevent.PaymentTerms
import com.ixverel.beautyplastic.networks.NetworkManager
import com.ixverel.beautyplastic.utils.GsonUtils
import network.ApiResult

/**
 * Fetches the payment/refund agreement terms from
 * `GET /v2/events/payments/terms`.
 *
 * `screen` selects which agreements are returned; screens that require a
 * resource id need it passed via [id] (`payment_id` for refund, purchase detail,
 * `coupon_book_id` for refund detail).
 *
 * Failures return null.
 */
class GetPaymentTermsUseCase {

    /** The payment-flow stage whose agreements to fetch. */
    enum class Screen(val value: String, val idParam: String?) {
        PAYMENT("payment", null),
        PAYMENT_COMPLETE("payment_complete", null),
        REFUND("refund", "payment_id"),
        PURCHASE_DETAIL("purchase_detail", "payment_id"),
        REFUND_DETAIL("refund_detail", "coupon_book_id")
    }

    suspend operator fun invoke(screen: Screen, id: String? = null): PaymentTerms? {
        val params = buildMap {
            put("screen", screen.value)
            // Screens without an idParam ignore [id]. For screens with one, a null id still sends
            // the parameter, with an empty value.
            screen.idParam?.let { put(it, id.orEmpty()) }
        }
        // Unlike requestEventPaymentRoot, a Failure here is not passed to NetworkErrorHandler. It
        // just becomes null.
        return when (val result = NetworkManager.requestWithParams(
            NetworkManager.HttpMethod.GET,
            "/v2/events/payments/terms",
            params
        )) {
            is ApiResult.Success -> runCatching {
                // runCatching covers both extracting `data` and Gson mapping, so any malformed
                // body gives null instead of an exception.
                val dataObj = result.data?.toString()?.parseDataObject()
                dataObj?.let { GsonUtils.gson.fromJson(it, PaymentTerms::class.java) }
            }.getOrNull()
            is ApiResult.Failure -> null
        }
    }
}

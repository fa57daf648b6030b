/*
 * Builds the coupon-book path, lets requestEventPaymentRoot run the GET and report failures, then
 * decodes the root's data element into EventRefundDetail with the shared Gson instance.
 */
package com.ixverel.beautyplastic.domain.usecase.prepaymentevent

import common.getJsonElement
import com.google.gson.reflect.TypeToken
import com.ixverel.beautyplastic.model.content.prepaymentevent.EventRefundDetail
import com.ixverel.beautyplastic.utils.GsonUtils

/**
 * Fetches a single refund's detail via
 * `GET /v2/events/payments/coupon_books/{coupon_book_id}`.
 * Failures return null.
 */
class GetEventRefundDetailUseCase {

    suspend operator fun invoke(couponBookId: String): EventRefundDetail? {
        val root =
            requestEventPaymentRoot("/v2/events/payments/coupon_books/$couponBookId") ?: return null
        // A response lacking data stops here, before any decoding.
        val dataEl = getJsonElement(root, "data") ?: return null
        // runCatching turns a Gson decoding exception into null, so a malformed payload looks like
        // a failed request.
        return runCatching {
            GsonUtils.gson.fromJson<EventRefundDetail>(
                dataEl,
                object : TypeToken<EventRefundDetail>() {}.type
            )
        }.getOrNull()
    }
}

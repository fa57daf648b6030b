package com.ixverel.beautyplastic.domain.usecase.prepaymentevent

import common.getJsonElement
import com.google.gson.reflect.TypeToken
import com.ixverel.beautyplastic.model.content.prepaymentevent.EventPaymentDetail
import com.ixverel.beautyplastic.utils.GsonUtils

/**
 * Fetches a single event payment's detail via
 * `GET /v2/events/payments/{payment_id}`.
 *
 * The response `data` is decoded into [EventPaymentDetail]. Failures (network,
 * missing or unparsable `data`) return null.
 */
class GetEventPaymentDetailUseCase {

    suspend operator fun invoke(paymentId: String): EventPaymentDetail? {
        val root = requestEventPaymentRoot("/v2/events/payments/$paymentId") ?: return null
        // A response without `data` gives null, just like a failed request.
        val dataEl = getJsonElement(root, "data") ?: return null
        return runCatching {
            // runCatching turns a Gson mapping error on a malformed `data` into null instead of
            // throwing to the caller.
            GsonUtils.gson.fromJson<EventPaymentDetail>(dataEl, object : TypeToken<EventPaymentDetail>() {}.type)
        }.getOrNull()
    }
}

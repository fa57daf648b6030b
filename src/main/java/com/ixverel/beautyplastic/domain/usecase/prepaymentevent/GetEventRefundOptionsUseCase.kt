package com.ixverel.beautyplastic.domain.usecase.prepaymentevent

import common.getJsonElement
import com.google.gson.reflect.TypeToken
import com.ixverel.beautyplastic.model.content.prepaymentevent.PaymentOption
import com.ixverel.beautyplastic.utils.GsonUtils

/**
 * Returns the refund options from `data` and the top-level `policy_version`
 * (0 when absent or unreadable). Null when the request fails or `data` is
 * missing or unparsable.
 */
class GetEventRefundOptionsUseCase {

    companion object

    data class Result(val couponBooks: List<PaymentOption>, val policyVersion: Int)

    suspend operator fun invoke(paymentId: String): Result? {
        val root = requestEventPaymentRoot("/v2/events/payments/$paymentId/refund") ?: return null
        val dataEl = getJsonElement(root, "data") ?: return null
        /**
         * A bad `data` list discards the whole result, policy version included. An empty JSON
         * array still gives an empty list, not null.
         */
        val couponBooks = try {
            GsonUtils.gson.fromJson<List<PaymentOption>>(
                dataEl,
                object : TypeToken<List<PaymentOption>>() {}.type
            )
        } catch (e: Exception) {
            null
        } ?: return null
        /**
         * Read from the root, not `data`. A missing key or a non-numeric value, which makes asInt
         * throw, falls back to 0.
         */
        val policyVersion = runCatching {
            getJsonElement(root, "policy_version")?.asInt
        }.getOrNull() ?: 0
        return Result(couponBooks = couponBooks, policyVersion = policyVersion)
    }
}

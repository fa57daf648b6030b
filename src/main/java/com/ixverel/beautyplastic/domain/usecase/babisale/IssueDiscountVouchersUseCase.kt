package com.ixverel.beautyplastic.domain.usecase.babisale

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.ixverel.beautyplastic.helper.DrawerTimeState
import com.ixverel.beautyplastic.user_tracking.EventTracker
import com.ixverel.beautyplastic.utils.GsonUtils
import network.ApiRequest
import network.ApiResult
import network.ApiService2
import org.json.JSONArray
import java.util.Date

/**
 * `POST /discount_voucher/issue` — issues the given discount vouchers to the customer.
 *
 * An empty request, a failed request or an unreadable body yields [Outcome.Failure]. Otherwise
 * every item of the response's `data` array that carries a `discount_voucher_id` maps to an
 * [ItemResult]: an item with `error_reason` is an [ItemResult.Error], any other item an
 * [ItemResult.Success]. A response without any such item is also an [Outcome.Failure].
 */
class IssueDiscountVouchersUseCase(
    private val apiService: ApiService2,
) {
    enum class IssueType(
        val value: String,
    ) {
        DOWNLOAD("download"),

        HIDDEN_DOWNLOAD("hidden_download"),
    }

    enum class IssueErrorCode(
        val value: String,
    ) {
        ISSUED("ISSUED"),

        EXHAUSTED("EXHAUSTED"),

        NOT_LIVE("NOT_LIVE"),

        OTHER_REASON("OTHER_REASON"),
        ;

        companion object {
            /** Reverse lookup from the wire string, ignoring case; null when no constant matches. */
            fun fromCode(code: String?): IssueErrorCode? =
                entries.firstOrNull { it.value.equals(code, ignoreCase = true) }
        }
    }

    /**
     * Per-item outcome of an issue request.
     */
    sealed interface ItemResult {
        /**
         * The item was issued. [discountVoucherIssuedId], [issuedAt] and [expiryAt] are present when
         * the backend returned them and null otherwise.
         */
        data class Success(
            val discountVoucherId: String,
            val discountVoucherIssuedId: String?,
            val issuedAt: Date?,
            val expiryAt: Date?,
        ) : ItemResult

        /**
         * The item failed to issue. [code] is the parsed [IssueErrorCode] when recognised (null when
         * the backend sends an unknown code); [message] is the backend's `error_reason`, kept verbatim.
         */
        data class Error(
            val discountVoucherId: String,
            val code: IssueErrorCode?,
            val message: String,
        ) : ItemResult
    }

    sealed interface Outcome {
        /** Request failed or the response carried no usable item. */
        data object Failure : Outcome

        /**
         * The 2xx response. [results] holds one entry per response item that carries a
         * `discount_voucher_id`: [ItemResult.Success] or [ItemResult.Error].
         */
        data class Success(
            val results: List<ItemResult>,
        ) : Outcome
    }

    /**
     * Issue [voucherIds] with [issueType] in a single request and return its [Outcome].
     *
     * @param voucherIds an empty list returns [Outcome.Failure] without a request.
     */
    suspend fun issueVouchers(
        voucherIds: List<String>,
        issueType: IssueType,
    ): Outcome {
        // Returns before any network call, so the server never receives an empty `voucher_ids`.
        if (voucherIds.isEmpty()) return Outcome.Failure

        val body =
            mapOf(
                "voucher_ids" to JSONArray(voucherIds),
                "issue_type" to issueType.value,
            )
        return when (val result = apiService.post(PATH, ApiRequest.Body(body))) {
            // Failed request → failure without reading the body.
            is ApiResult.Failure -> Outcome.Failure
            is ApiResult.Success -> {
                try {
                    val root = JsonParser.parseString(result.data as String).asJsonObject
                    // A missing `data` gives null and a non-array `data` throws; both end in the
                    // catch as Failure.
                    val dataArray = root.getAsJsonArray("data")
                    // Per item: success carries the server identifiers; error carries the reason.
                    // An item without `discount_voucher_id` is skipped silently.
                    val results =
                        buildList {
                            for (item in dataArray) {
                                // A non-object item throws and fails the whole batch rather than
                                // being skipped.
                                val obj = item.asJsonObject
                                // Only an absent key skips the item; an explicit JSON null throws
                                // on `asString` and fails the whole batch.
                                val discountVoucherId = obj["discount_voucher_id"]?.asString ?: continue
                                // An explicit null `error_reason` also throws; only an absent key
                                // counts as success.
                                val errorReason = obj["error_reason"]?.asString
                                // Any present `error_reason` marks an error, even an empty string.
                                if (errorReason == null) {
                                    add(
                                        ItemResult.Success(
                                            discountVoucherId = discountVoucherId,
                                            discountVoucherIssuedId = obj["discount_voucher_issued_id"]?.takeUnless { it.isJsonNull }?.asString,
                                            issuedAt = parseDate(obj, "issued_at"),
                                            expiryAt = parseDate(obj, "expiry_at"),
                                        ),
                                    )
                                } else {
                                    add(
                                        ItemResult.Error(
                                            discountVoucherId = discountVoucherId,
                                            code = IssueErrorCode.fromCode(obj["error_code"]?.takeUnless { it.isJsonNull }?.asString),
                                            message = errorReason,
                                        ),
                                    )
                                }
                            }
                        }
                    // An HTTP success whose items all lacked `discount_voucher_id` is treated as a
                    // failed request.
                    if (results.isEmpty()) {
                        Outcome.Failure
                    } else {
                        // Tracked once per batch, for the issued items only; the caller still gets
                        // the full per-item breakdown (errors included) in the Outcome.
                        val successes = results.filterIsInstance<ItemResult.Success>()
                        if (successes.isNotEmpty()) {
                            // The ids are comma-joined, e.g. issued "a" and "b" give "a,b". An
                            // all-error batch skips tracking but still returns Outcome.Success.
                            EventTracker.trackDiscountVouchersIssued(successes.joinToString(",", transform = ::voucherIdOf))
                            // Runs only when at least one voucher was actually issued.
                            DrawerTimeState.updateVoucherTime()
                        }
                        Outcome.Success(results)
                    }
                } catch (e: Exception) {
                    // Response was 2xx but the body is unexpected — collapse to failure.
                    Outcome.Failure
                }
            }
        }
    }

    /** Parses [key] as a Date via the shared [GsonUtils] config, or null when absent/unparseable. */
    private fun parseDate(
        obj: JsonObject,
        key: String,
    ): Date? {
        // A JSON null is treated the same as an absent key.
        val element =
            obj[key]
                ?.takeUnless { it.isJsonNull }
                ?: return null
        // Uses the shared Gson date format. An unparseable date becomes null instead of failing
        // the item or the batch.
        return runCatching { GsonUtils.gson.fromJson(element, Date::class.java) }.getOrNull()
    }

    private fun voucherIdOf(item: ItemResult.Success) = item.discountVoucherId

    private companion object {
        const val PATH = "/discount_voucher/issue"
    }
}

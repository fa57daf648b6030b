/*
 * Fetches the current user's issued discount vouchers as a suspending call. It builds a query map
 * with null entries removed, gets a call from the API service, and hands it to the injected
 * network manager. It then resumes the coroutine with whatever vouchers parse from the response
 * data array. This method resumes only from the success callback it passes to executeWithSuccess.
 */
package account

import app.ui.CollectionUtils
import com.ixverel.beautyplastic.extension.parseDataArray
import com.ixverel.beautyplastic.model.content.prepaymentevent.DiscountVoucher
import com.ixverel.beautyplastic.networks.ApiFactory
import com.ixverel.beautyplastic.networks.NetworkManager
import com.ixverel.beautyplastic.utils.GsonUtils
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

/**
 * 메소드 설명
 * 할인 쿠폰 내역 리스트 조회
 */
class DiscountVoucherFetcher(private val networkManager: NetworkManager) {

    suspend fun fetchIssuedVouchers(
        isUsable: Boolean,
        includeIssuable: Boolean?
    ): List<DiscountVoucher> {
        return suspendCancellableCoroutine { continuation ->
            val query = CollectionUtils.removeNullValues(
                hashMapOf(
                    "is_usable" to isUsable,
                    "include_issuable" to includeIssuable
                )
            ).toMap(HashMap<String, Any>())

            val call = ApiFactory.apiService.getUrlWithParams(
                url = "/users/me/issued_discount_vouchers",
                param = query
            )

            networkManager.executeWithSuccess(
                call
            ) { response ->
                val body = response.body()
                val dataArray = body?.parseDataArray()

                // A missing, JSON-null or empty data array resumes with an empty list rather than
                // an error.
                if (dataArray != null && !dataArray.isJsonNull && !dataArray.isEmpty) {
                    val cupons = dataArray.mapNotNull { json ->
                        try {
                            GsonUtils.gson.fromJson(json, DiscountVoucher::class.java)
                        } catch (e: Exception) {
                            // Elements that fail to deserialize are skipped, so a three-element
                            // array with one malformed item yields two vouchers.
                            null
                        }
                    }
                    continuation.resume(cupons)
                } else {
                    continuation.resume(emptyList())
                }
            }
        }
    }
}

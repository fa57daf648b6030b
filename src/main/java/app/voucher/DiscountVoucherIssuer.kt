/*
 * Sends a list of discount voucher ids to the issue endpoint and turns each returned entry into a
 * success or an error result. The ids are serialized with the shared Gson into a JSON body under
 * voucher_ids and posted through NetworkManager, and each item of the reply's data array is then
 * mapped. Successful voucher ids are reported to EventTracker before the caller's successHandler
 * receives the full list. A transport failure and a missing data array both end in failureHandler.
 */
package app.voucher

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.ixverel.beautyplastic.extension.parseDataArray
import com.ixverel.beautyplastic.model.content.prepaymentevent.DiscountVoucherIssueResult
import com.ixverel.beautyplastic.networks.ApiFactory
import com.ixverel.beautyplastic.networks.NetworkManager
import com.ixverel.beautyplastic.user_tracking.EventTracker
import com.ixverel.beautyplastic.utils.GsonUtils
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody

class DiscountVoucherIssuer {

	/**
	 * 할인쿠폰 발급을 요청하는 함수. 응답의 각 항목은 발급에 성공하면 DiscountVoucherIssueResultSuccess 타입으로, 실패하면 DiscountVoucherIssueResultError 타입으로 변환되어 successHandler 로 전달됩니다.
	 * 요청 자체가 실패한 경우에는 failureHandler() 를 호출합니다.
	 */
	fun issueVouchers(
		discountVoucherIdList: List<*>,
		successHandler: (List<DiscountVoucherIssueResult>) -> Unit,
		failureHandler: () -> Unit
	) {
		val requestBody = JsonObject().apply {
			// toJsonTree takes the untyped List<*>, so Gson serializes each element by its runtime
			// type.
			add("voucher_ids", GsonUtils.gson.toJsonTree(discountVoucherIdList))
		}.run {
			toString().toRequestBody("application/json".toMediaType())
		}
		val apiService = ApiFactory.apiService

		NetworkManager.enqueueRequest(
			apiService.postUrl("discount_voucher/issue", requestBody),
			successHandler = { response ->
				val dataArray = response.body()?.parseDataArray()
				if (dataArray != null) {
					// If the body or its data array is null, failureHandler is called
					// instead of successHandler.
					val discountVoucherIssueResultList: List<DiscountVoucherIssueResult> =
						dataArray.map { jsonElement: JsonElement ->
							if (jsonElement.asJsonObject.has("error_reason")) {
								// An entry counts as an error exactly when its object has an
								// error_reason key. asJsonObject requires every element to be a
								// JSON object.
								GsonUtils.gson.fromJson(
									jsonElement.toString(),
									DiscountVoucherIssueResult.DiscountVoucherIssueResultError::class.java
								)
							} else {
								GsonUtils.gson.fromJson(
									jsonElement.toString(),
									DiscountVoucherIssueResult.DiscountVoucherIssueResultSuccess::class.java
								)
							}
						}

					// Only success results contribute ids, kept in response order. For example,
					// successes for ids 12 and 34 with one error between them yield "12,34".
					val issuedVoucherIdList = discountVoucherIssueResultList
						.filterIsInstance<DiscountVoucherIssueResult.DiscountVoucherIssueResultSuccess>()
						.joinToString(",") { it.discountVoucherId }

					// Tracking runs before successHandler, so the event is recorded even if the
					// caller's handler throws.
					EventTracker.trackIssued(issuedVoucherIdList)
					successHandler.invoke(discountVoucherIssueResultList)
				} else {
					failureHandler.invoke()
				}
			},
			failureHandler = {
				failureHandler.invoke()
			}
		)
	}
}

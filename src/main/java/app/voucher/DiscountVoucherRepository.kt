/*
 * Loads the discount vouchers of one type by turning NetworkManager's callback API into a suspend
 * function. A shared Ref holds the result. It starts as an empty list, VoucherListCallback
 * replaces it when the response is usable, and ResumeRunnable, passed as the end handler, resumes
 * the coroutine with whatever the Ref holds at that point. A failed request or an unusable body
 * therefore yields an empty list, not an exception.
 */
package app.voucher

import com.ixverel.beautyplastic.extension.parseDataArray
import com.ixverel.beautyplastic.model.content.prepaymentevent.DiscountVoucher
import com.ixverel.beautyplastic.networks.ApiFactory
import com.ixverel.beautyplastic.networks.NetworkManager
import com.ixverel.beautyplastic.utils.GsonUtils
import kotlin.coroutines.resume
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine
import retrofit2.Response

class DiscountVoucherRepository (
	private val networkManager: NetworkManager
)
{
	companion object {}

	suspend fun fetchVouchersByType(type: String): List<DiscountVoucher> =
		suspendCancellableCoroutine<List<DiscountVoucher>> { cont ->
			val out = Ref.ObjectRef<List<DiscountVoucher>>()
			out.element = listOf()

			// The result is read when endHandler runs, so the success callback must fill it
			// before then.
			networkManager.enqueueRequest(
				ApiFactory.apiService.getUrlWithParams("/v2/discount_vouchers", hashMapOf<String, Any>("type" to type)),
				successHandler = VoucherListCallback(out),
				failureHandler = EmptyResponseCallback,
				endHandler = ResumeRunnable(cont, out)
			)
		}

	private class ResumeRunnable(
		private val cont: CancellableContinuation<List<DiscountVoucher>>,
		private val vouchers: Ref.ObjectRef<List<DiscountVoucher>>
	) : Runnable {
		override fun run() {
			// The isActive check stops a cancelled or already resumed continuation from being
			// resumed again.
			if (cont.isActive) cont.resume(vouchers.element)
		}
	}

	private object EmptyResponseCallback : (Response<String>) -> Unit {
		override fun invoke(response: Response<String>) {
		}

	}

	private class VoucherListCallback(
		private val vouchers: Ref.ObjectRef<List<DiscountVoucher>>
	) : (Response<String>) -> Unit {
		override fun invoke(response: Response<String>) {
			// 응답 본문 문자열에서 JSON 배열을 추출한다.
			val dataArray = response.body()?.let { body ->
				body.parseDataArray()
			}
			// A null, JSON-null or empty array leaves the Ref at its empty default.
			if (dataArray == null || dataArray.isJsonNull || dataArray.isEmpty){
				return
			}
			val out = ArrayList<DiscountVoucher>()
			for (el in dataArray) {
				// Elements that Gson cannot parse are skipped one at a time. For example, three
				// elements with one bad element give a two-item list.
				val v = try {
					GsonUtils.gson.fromJson(el, DiscountVoucher::class.java)
				} catch (e: Exception) { null }
				v?.let{
					out.add(v)
				}
			}
			vouchers.element = out
		}
	}
}

/*
 * Loads a coupon book's coupons page by page, optionally limited to available ones, and keeps the
 * totals of all and available coupons in observable Variables. getDataList follows the paging link
 * held by the base class when there is one, and otherwise requests the first page for
 * couponBookId. getCouponBook separately fetches the book itself, stores it in couponBook and
 * sends a view tracking event for it.
 */
package com.ixverel.beautyplastic.viewmodel.prepaymentevent

import com.google.gson.JsonParser
import com.ixverel.beautyplastic.model.ModelMapper
import com.ixverel.beautyplastic.model.content.prepaymentevent.PrepaymentCouponBook
import com.ixverel.beautyplastic.networks.DataRequestService
import com.ixverel.beautyplastic.networks.NetworkManager
import com.ixverel.beautyplastic.user_tracking.EventTracker
import com.ixverel.beautyplastic.utils.Variable
import com.ixverel.beautyplastic.viewmodel.DataListViewModel

class PrepaymentCouponListViewModel(var couponBookId: String) : DataListViewModel() {
    var couponBook: PrepaymentCouponBook? = null
    /**
     * Only first-page requests carry the filter; a non-empty nextLink is requested as is, without
     * the params map.
     */
    var onlyAvailable = false
    var allCount = Variable(0)
    var availableCount = Variable(0)

    override fun getDataList(
        startHandler: Runnable?,
        successHandler: Runnable?,
        failureHandler: Runnable?,
        endHandler: Runnable?
    ) {
        runCallback(startHandler)
        val params = HashMap<String, Any>()

        if (onlyAvailable) {
            params["filter"] = "available"
        }

        val call = if (!nextLink.isNullOrEmpty()) {
            //다음 페이지 요청
            DataRequestService.api().getUrl(nextLink)
        } else {
            DataRequestService.api().getUrl("prepayment_events/coupon/book/${couponBookId}/coupon/list", params)
        }

        // startHandler already ran above, so null goes in the slot where the other view models
        // pass their start callback.
        NetworkManager.request(call, null, {
            runCallback(successHandler)
            appendDataList(makeSpaceDataList(parseModels(it.body())))

            // The counts are set one after the other, so if total_coupon_count parses but
            // available_coupon_count is missing or not a number, allCount changes while
            // availableCount keeps its old value; parse errors are swallowed.
            try {
                val body = JsonParser.parseString(it.body()).asJsonObject
                allCount.set(body.get("total_coupon_count").asInt)
                availableCount.set(body.get("available_coupon_count").asInt)
            } catch (e: Exception) {

            }
        }, { runCallback(failureHandler) }, endHandler)
    }

    fun getCouponBook(endHandler: Runnable?) {
        val url = DataRequestService.api().getUrl("prepayment_events/coupon/book/${couponBookId}")

        NetworkManager.request(url, null, {
            try {
                val body = JsonParser.parseString(it.body()).asJsonObject
                // If data is absent or not an object, couponBook keeps any earlier value, which is
                // then tracked again below; if the mapped model is not a PrepaymentCouponBook, the
                // safe cast sets it to null and nothing is tracked.
                if (body.has("data") && body.get("data").isJsonObject) {
                    val modelDataJson = body.get("data").asJsonObject
                    couponBook = ModelMapper.map(modelDataJson) as? PrepaymentCouponBook
                }

                //쿠폰북 정보 받아온 후 Tracking
                couponBook?.let { book ->
                    EventTracker.shared.sendViewPrepaymentCouponBook(book)
                }
            } catch (e: Exception) {

            }
        }, null, endHandler)
    }
}

/*
 * Loads pages of the user's purchased prepayment events, optionally limited to a period in months.
 * Changing the period bumps a generation counter and refreshes, so responses from older requests
 * are ignored.
 */
package com.ixverel.beautyplastic.viewmodel.mypage

import com.ixverel.beautyplastic.networks.DataRequestService
import com.ixverel.beautyplastic.viewmodel.DataListViewModel
import retrofit2.Call
import kotlin.properties.Delegates

class PrepaymentEventPurchasedListViewModel : DataListViewModel() {

    enum class PeriodFilter(val numberOfMonths: Int) {
        /**
         * DEFAULT (-1) adds no before_month parameter.
         */
        DEFAULT(-1),
        ONE_MONTH(1),
        SIX_MONTH(6),
        ONE_YEAR(12),
        TWO_YEAR(24)
    }

    private var isLoading: Boolean = false

    /**
     * Captured at request start and compared again when the response arrives.
     */
    private var requestGeneration: Int = 0

    var periodFilter: PeriodFilter by Delegates.observable(PeriodFilter.DEFAULT) { _, _, _ ->
        requestGeneration++
        isLoading = false
        refresh()
    }

    override fun getDataList(startHandler: Runnable?, successHandler: Runnable?, failureHandler: Runnable?, endHandler: Runnable?) {
        // While a request is in flight, a new call only runs the end handler.
        if (isLoading) {
            runCallback(endHandler)
            return
        }
        isLoading = true
        val generation = requestGeneration

        val params = hashMapOf<String, Any>().apply {
            if (periodFilter != PeriodFilter.DEFAULT) {
                put("before_month", periodFilter.numberOfMonths)
            }
        }

        // Later pages follow nextLink but still send the same period parameter.
        val serviceCall: Call<String> = if (!nextLink.isNullOrEmpty()) {
            DataRequestService.api().getUrl(nextLink, params)
        } else {
            DataRequestService.api().getUrl("users/me/prepayment_events/payments", params)
        }

        request(serviceCall, startHandler, { response ->
            if (generation == requestGeneration) {
                runCallback(successHandler)
                appendDataList(makeSpaceDataList(parseModels(response.body())))
            }
        }, null, Runnable {
            runCallback(endHandler)
            // A stale request must not clear the flag, because the setter already reset it for the
            // newer request.
            if (generation == requestGeneration) {
                isLoading = false
            }
        })
    }
}

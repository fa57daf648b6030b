/*
 * Loads the detail of one prepayment-event question as a single list load. onLoadCallbacks
 * requests the question's normalized scheme when it has one, and otherwise builds a path from its
 * id. On success the handler runs and the parsed body is appended. On failure the handler runs,
 * the response goes to the network error handler, and nothing is appended.
 */
package com.ixverel.beautyplastic.viewmodel.prepaymentevent

import com.ixverel.beautyplastic.helper.NetworkErrorHandler
import com.ixverel.beautyplastic.model.content.prepaymentevent.PrepaymentEventQna
import com.ixverel.beautyplastic.networks.NetworkManager
import com.ixverel.beautyplastic.networks.ServerUrlConfig
import com.ixverel.beautyplastic.viewmodel.DataListViewModel
import retrofit2.Call
import retrofit2.Response

/**
 * QnA 상세 조회 ViewModel
 */
class PrepaymentEventQnaViewModel(
    val prepaymentEventQna: PrepaymentEventQna,
) : DataListViewModel() {
    override fun onLoadCallbacks(
        startHandler: Runnable?,
        successHandler: Runnable?,
        failureHandler: Runnable?,
        endHandler: Runnable?,
    ) {
        val apiCall: Call<String> =
            if (prepaymentEventQna.scheme?.isNotEmpty() == true) {
                ServerUrlConfig.apiService.getUrl(prepaymentEventQna.getNormalizedScheme())
            } else {
                ServerUrlConfig.apiService.getUrl("users/me/prepayment_events/questions/${prepaymentEventQna.id}")
            }

        // Sent straight through NetworkManager, with the start and end handlers passed along
        // unchanged.
        NetworkManager.enqueueRequest(
            apiCall,
            startHandler,
            { handleQnaResponse(this, successHandler, it) },
            { handleQnaError(this, failureHandler, it) },
            endHandler,
        )
    }

    private fun handleQnaResponse(
        vm: PrepaymentEventQnaViewModel,
        successHandler: Runnable?,
        response: Response<*>,
    ) {
        // successHandler runs before the body is parsed and appended.
        vm.runCallback(successHandler)
        val resultList = vm.parseJson(response.body() as String?)
        vm.appendData(resultList)
    }

    private fun handleQnaError(
        vm: PrepaymentEventQnaViewModel,
        failureHandler: Runnable?,
        response: Response<*>,
    ) {
        // Unlike success, no data is appended, so the list keeps whatever it already held.
        vm.runCallback(failureHandler)
        NetworkErrorHandler.handleResponseError(response, null)
    }
}

/*
 * Loads the detail of one of the user's prepayment-event questions into the list. It prefers the
 * question's own scheme, turned into a URL path, and falls back to a path built from the question
 * id. On success it runs successHandler and then appends the parsed models; on failure it runs
 * failureHandler before handing the error to NetworkErrorHelper.
 */
package com.ixverel.beautyplastic.viewmodel.prepaymentevent

import com.ixverel.beautyplastic.extension.schemeToUrlPath
import com.ixverel.beautyplastic.helper.NetworkErrorHelper
import com.ixverel.beautyplastic.model.content.prepaymentevent.PrepaymentEventQna
import com.ixverel.beautyplastic.networks.DataRequestService
import com.ixverel.beautyplastic.networks.NetworkManager
import com.ixverel.beautyplastic.viewmodel.DataListViewModel

class PrepaymentEventMyQnaDetailViewModel(val prepaymentEventQna: PrepaymentEventQna) : DataListViewModel() {
    override fun getDataList(
        startHandler: Runnable?,
        successHandler: Runnable?,
        failureHandler: Runnable?,
        endHandler: Runnable?
    ) {
        // A null scheme and an empty one both take the id-based path.
        val call = if (prepaymentEventQna.scheme?.isNotEmpty() == true) {
            DataRequestService.api().getUrl(prepaymentEventQna.scheme?.schemeToUrlPath())
        } else {
            DataRequestService.api().getUrl("users/me/prepayment_events/questions/${prepaymentEventQna.id}")
        }

        NetworkManager.request(call, startHandler, {
            runCallback(successHandler)

            appendDataList(parseModels(it.body()))
        }, {
            runCallback(failureHandler)

            NetworkErrorHelper.handleError(it, null)
        }, endHandler)
    }
}

/*
 * Loads the question list of one prepayment event page by page through the shared list base class.
 * It also lets callers remove every row equal to a given model.
 */
package com.ixverel.beautyplastic.viewmodel.prepaymentevent

import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.prepaymentevent.PrepaymentEvent
import com.ixverel.beautyplastic.networks.NetworkManager
import com.ixverel.beautyplastic.networks.ServerUrlConfig
import com.ixverel.beautyplastic.viewmodel.DataListViewModel
import retrofit2.Call

class PrepaymentQuestionsViewModel(private val prepaymentEvent: PrepaymentEvent?) : DataListViewModel() {

    override fun onLoadCallbacks(
        startHandler: Runnable?, successHandler: Runnable?,
        failureHandler: Runnable?, endHandler: Runnable?
    ) {

        // The first page is requested by the event id, which is passed on even when null. Later
        // pages use the stored next-page link for as long as it is neither null nor empty.
        val call: Call<String> = if (!nextPageLink.isNullOrEmpty()) {
            ServerUrlConfig.apiService.getUrl(nextPageLink.orEmpty())
        } else {
            ServerUrlConfig.apiService.getAction("prepayment_events", prepaymentEvent?.id, "questions")
        }

        NetworkManager.enqueueRequest(call, startHandler, { response ->
            runCallback(successHandler)
            val responseJson = response.body()
            val tempList = parseJson(responseJson)
            // Parsed rows go through makeSpaceDataList together with the current first row before
            // they are appended.
            appendData(makeSpaceDataList(tempList, dataList.firstOrNull()))
        }, endHandler = endHandler)
    }

    fun selectMatchingItems(target: Model) {
        // Works on a reversed snapshot, so removing a higher index never shifts a lower match
        // still to come. For example, matches at 1 and 3 remove index 3 first, then 1. Equality is
        // ==, so every equal row goes, not only the first.
        dataList.toList().withIndex().reversed().asSequence().filter { (_, model) ->
            model == target
        }.forEach {
            removeAt(it.index)
        }
    }

    fun getPrepaymentEvent() = prepaymentEvent
}

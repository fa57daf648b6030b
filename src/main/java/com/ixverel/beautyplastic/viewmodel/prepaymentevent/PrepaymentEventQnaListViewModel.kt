/*
 * Loads one prepayment event's question list page by page and removes questions that have been
 * reported. getDataList builds a request, and NetworkManager runs it with the caller's handlers.
 * On success the parsed models are spaced and appended to dataList. reportedPrepaymentEventQna
 * edits the same dataList in place.
 */
package com.ixverel.beautyplastic.viewmodel.prepaymentevent

import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.prepaymentevent.PrepaymentEvent
import com.ixverel.beautyplastic.networks.DataRequestService
import com.ixverel.beautyplastic.networks.NetworkManager
import com.ixverel.beautyplastic.viewmodel.DataListViewModel

class PrepaymentEventQnaListViewModel(val prepaymentEvent: PrepaymentEvent?): DataListViewModel() {

    override fun getDataList(
        startHandler: Runnable?,
        successHandler: Runnable?,
        failureHandler: Runnable?,
        endHandler: Runnable?
    ) {
        // The first page has no nextLink, so it comes from the event's "questions" resource; after
        // that the stored link is followed.
        val call = if (nextLink?.isNotEmpty() == true) {
            DataRequestService.api().getUrl(nextLink)
        } else {
            DataRequestService.api().getResourcesTargetAction("prepayment_events", prepaymentEvent?.id, "questions")
        }

        NetworkManager.request(call, startHandler, { response ->
            runCallback(successHandler)
            // The success handler runs before the new page is appended.
            appendDataList(makeSpaceDataList(parseModels(response.body()), dataList.firstOrNull()))
        }, endHandler = endHandler)
    }

    fun reportedPrepaymentEventQna(target: Model) {
        // Matches are found by equality, so every duplicate of target is removed.
        dataList.toList().asSequence().withIndex().filter { it.value == target }.run {
            // Indices are removed in descending order, so removing one does not shift the
            // positions still to be removed.
            for (i in this.toList().asReversed()) {
                removeAt(i.index)
            }
        }
    }
}

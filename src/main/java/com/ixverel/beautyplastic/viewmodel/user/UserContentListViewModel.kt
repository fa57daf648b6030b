/*
 * Loads a user's contents for one tab page by page into DataListViewModel's list. Each successful
 * response is parsed into models, marked for display on the user screen, spaced by
 * makeSpaceDataList and appended, and then the total count is refreshed from the pagination
 * metadata.
 */
package com.ixverel.beautyplastic.viewmodel.user

import com.google.gson.JsonParser
import com.ixverel.beautyplastic.fragment.user.UserContentsListFragment
import com.ixverel.beautyplastic.model.content.comment.Comment
import com.ixverel.beautyplastic.model.content.review.Review
import com.ixverel.beautyplastic.networks.DataRequestService
import com.ixverel.beautyplastic.viewmodel.DataListViewModel

class UserContentListViewModel(private var tab: UserContentsListFragment.TabTitle?
                               , private var id: String?, private var isSetMe: Boolean) : DataListViewModel() {

    override fun getDataList(startHandler: Runnable?, successHandler: Runnable?, failureHandler: Runnable?, endHandler: Runnable?) {
        runCallback(startHandler)

        // With a null or empty next link, the first page is requested; when isSetMe is true, "me"
        // is sent in place of id.
        val call = if (nextLink?.isNotEmpty() == true) {
            (DataRequestService.api().getUrl(nextLink))
        } else {
            DataRequestService.api().getResourcesTargetAction("users", if(isSetMe) "me" else id, tab?.getScheme())
        }
        request(call, startHandler, successHandler = { response ->
            runCallback(successHandler)
            appendDataList(makeSpaceDataList(parseModels(response.body()).map { model ->
                when (model) {
                    is Review -> {
                        model.type = "review.cell"
                    }
                    is Comment -> {
                        model.isUserComment = true
                    }
                }
                return@map model
            }.toMutableList()))
            try {
                // Reads meta.pagination.total: if the body reports 42 while totalCount holds 40,
                // the count becomes 42. A missing or malformed meta throws into the empty catch
                // and leaves the count unchanged.
                val meta = JsonParser.parseString(response.body()).asJsonObject["meta"].asJsonObject
                val pagination = meta["pagination"].asJsonObject
                val total = pagination["total"].asInt
                if (total != totalCount.get()) {
                    totalCount.set(total)
                }
            } catch (e: Exception) {
            }
        }, null, endHandler = endHandler)
    }

}

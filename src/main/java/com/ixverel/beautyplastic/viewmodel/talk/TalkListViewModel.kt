/*
 * Loads talk lists page by page, filtered by category, consulting types and doctor-answer status.
 * getDataList builds the query from those fields, picks an endpoint and passes the call to the
 * inherited request helper, relaying each stage to the caller's handlers. Loads run only while
 * isActive is true, and isLoading blocks overlapping requests.
 */
package com.ixverel.beautyplastic.viewmodel.talk

import com.ixverel.beautyplastic.helper.NetworkErrorHelper
import com.ixverel.beautyplastic.model.content.event.EventCategory
import com.ixverel.beautyplastic.model.content.talk.TalkCategory
import com.ixverel.beautyplastic.networks.DataRequestService
import com.ixverel.beautyplastic.utils.ProxyRetrofitQueryMap
import com.ixverel.beautyplastic.viewmodel.DataListViewModel
import kotlin.properties.Delegates

class TalkListViewModel (category: TalkCategory?): DataListViewModel() {

    /**
     * Runs refresh() on every assignment, even when the category is unchanged.
     */
    var currentCategory : TalkCategory? by Delegates.observable(category) { prop, old, new ->
        refresh()
    }

    var isActive = false
    private var isLoading = false

    var selectedConsultingTypeFilters : List<EventCategory> = listOf()
    var isCheckedDoctorAnswerStatus : Boolean = true

    override fun getDataList(
        startHandler: Runnable?,
        successHandler: Runnable?,
        failureHandler: Runnable?,
        endHandler: Runnable?
    ) {
        // When inactive or busy, end the caller's cycle at once without making a request.
        if (!isActive || isLoading == true) {
            runCallback(endHandler)
            return
        }
        isLoading = true

        var queryMap = hashMapOf<String, Any>()
        queryMap.let {
            if (selectedConsultingTypeFilters.isNotEmpty()) {
                // For example, filters with ids 3 and 7 send consulting_types[] as the list [3,
                // 7].
                queryMap["consulting_types[]"] = selectedConsultingTypeFilters.map { it.id }
            }
            if (isCheckedDoctorAnswerStatus) {
                queryMap["doctor_answer_status"] = "1"
            }
        }

        // A non-empty nextLink takes priority and reuses the same filters. Otherwise a category
        // with id "5" calls getResourcesTargetAction("talks", "categories", "5"), and no category
        // uses plain "talks".
        val call =
            if (!nextLink.isNullOrEmpty()) {
                DataRequestService.api().getUrl(nextLink, ProxyRetrofitQueryMap(queryMap))
            } else if (currentCategory != null && !currentCategory?.id.isNullOrEmpty()) {
                DataRequestService.api().getResourcesTargetAction(
                    "talks",
                    "categories",
                    currentCategory?.id.toString(),
                    ProxyRetrofitQueryMap(queryMap)
                )
            } else {
                DataRequestService.api().getResources("talks", ProxyRetrofitQueryMap(queryMap))
            }

        request(call,
            startHandler = {
                isLoading = true
                runCallback(startHandler)
            },
            successHandler = {
                runCallback(successHandler)
                appendDataList(parseModels(it.body()))
            },
            failureHandler = {
                NetworkErrorHelper.handleError(it, null)
                runCallback(failureHandler)
            },
            endHandler = {
                isLoading = false
                runCallback(endHandler)
            }
        )
    }

    fun updateCurrentCategory(category: TalkCategory?) {
        this.currentCategory = category
    }
}

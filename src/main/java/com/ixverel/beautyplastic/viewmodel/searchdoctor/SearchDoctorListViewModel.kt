/*
 * Builds a doctor search query from the selected filters and loads result pages into the inherited
 * list. getDataList runs only while isActive is true and no request is in flight; it then picks
 * the inherited nextLink if set, else a category-scoped or general search_doctors request. On
 * success it appends parsed items and copies meta.pagination.total into totalCount. refresh swaps
 * in new filters before delegating to the base refresh, and reset clears the items and the next
 * link.
 */
package com.ixverel.beautyplastic.viewmodel.searchdoctor

import com.google.gson.JsonParser
import com.ixverel.beautyplastic.helper.NetworkErrorHelper
import com.ixverel.beautyplastic.model.content.Category
import com.ixverel.beautyplastic.networks.DataRequestService
import com.ixverel.beautyplastic.utils.ProxyRetrofitQueryMap
import com.ixverel.beautyplastic.utils.Variable
import com.ixverel.beautyplastic.viewmodel.DataListViewModel
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class SearchDoctorListViewModel(
    val category : Category? = null,
    private var selectedGenders: ArrayList<String>,
    private var selectedSubjects : ArrayList<String>,
    private var selectedCareers : ArrayList<String>,
    private var onlyDoctorEvent : Boolean = true
) : DataListViewModel() {
    var isActive : Boolean = false
    private var isLoading = false
    val filterChanged : Variable<Boolean> = Variable(false)

    override fun getDataList(startHandler: Runnable?, successHandler: Runnable?, failureHandler: Runnable?, endHandler: Runnable?) {
        // Inactive or busy calls skip startHandler but still run endHandler, so a caller's end
        // logic always runs.
        if (!isActive) {
            endHandler?.run()
            return
        }

        // isLoading is cleared only inside the callbacks, which blocks overlapping page requests
        // until one finishes.
        if (isLoading) {
            endHandler?.run()
            return
        }

        isLoading = true

        val queryMap = hashMapOf<String, Any>()
        if (selectedGenders.isNotEmpty()) {
            // Only the first gender is sent. For example, ["female", "male"] gives gender=female,
            // and the career filter below works the same way.
            val gender = selectedGenders.firstOrNull()
            if (!gender.isNullOrEmpty()) {
                queryMap["gender"] = gender
            }
        }

        if (selectedSubjects.isNotEmpty()) {
            // Subjects go out as the whole list under an array-style key, unlike gender and
            // career.
            queryMap["subjects[]"] = selectedSubjects
        }

        if (selectedCareers.isNotEmpty()) {
            val career = selectedCareers.firstOrNull()
            if (!career.isNullOrEmpty()) {
                queryMap["career"] = career
            }
        }

        if (onlyDoctorEvent) {
            // When onlyDoctorEvent is false, the key is left out entirely rather than sent with
            // another value.
            queryMap["doctor_event_status"] = 0
        }

        val params = ProxyRetrofitQueryMap(queryMap)

        // A non-empty nextLink is followed with the same filter params. Without one, a category
        // with a non-empty id selects the category endpoint.
        val call : Call<String> = if (!nextLink.isNullOrEmpty()) {
            DataRequestService.api().getUrl(nextLink!!, params)
        }
        else {
            if (category != null && !category.id.isNullOrEmpty()) {
                DataRequestService.api().getResourcesTargetAction("search_doctors", "categories", category.id, params)
            }
            else {
                DataRequestService.api().getResources("search_doctors", params)
            }
        }

        startHandler?.run()
        call.enqueue(object : Callback<String> {
            override fun onFailure(call: Call<String>, t: Throwable) {
                failureHandler?.run()
                endHandler?.run()
                isLoading = false
            }

            override fun onResponse(call: Call<String>, response: Response<String>) {
                if (response.isSuccessful && response.body() != null) {
                    runCallback(successHandler)

                    appendDataList(parseJson(response.body()))

                    try {
                        val jsonObject = JsonParser().parse(response.body()!!).asJsonObject
                        // If meta, pagination or total is missing, an exception is thrown and
                        // swallowed, and totalCount keeps its old value.
                        val total = jsonObject.get("meta").asJsonObject.get("pagination").asJsonObject.get("total").asInt
                        if (total != totalCount.get()) {
                            totalCount.set(total)
                        }
                    }
                    catch (_: Exception) {}
                }
                else {
                    runCallback(failureHandler)
                    NetworkErrorHelper.handleError(response, null)
                }

                endHandler?.run()
                isLoading = false
            }
        })
    }

    /**
     * A null list keeps the current filter. onlyDoctorEvent has no null option, so leaving it out
     * sets it back to true.
     */
    fun refresh(selectedGenders: ArrayList<String>? = null, selectedSubjects: ArrayList<String>? = null, selectedCareers: ArrayList<String>? = null, onlyDoctorEvent: Boolean = true, endHandler: () -> Unit = {}) {
        this.selectedGenders = selectedGenders ?: this.selectedGenders
        this.selectedSubjects = selectedSubjects ?: this.selectedSubjects
        this.selectedCareers = selectedCareers ?: this.selectedCareers
        this.onlyDoctorEvent = onlyDoctorEvent
        super.refresh(null) { endHandler() }
    }

    fun reset() {
        clearItems()
        resetNextLink()
    }
}

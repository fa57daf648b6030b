/*
 * Loads pages of hospitals into the inherited list, either for one category or for all hospitals.
 * getDataList does nothing but run endHandler while the model is inactive or a request is already
 * in flight. Otherwise it picks the next-page link if there is one, then the category endpoint,
 * then the plain hospitals endpoint, and adds an optional doctor_event_status filter. On a
 * non-empty first page it appends a HospitalRegister banner after the parsed hospitals. refresh
 * and reset both restart paging through the parent's refresh.
 */
package com.ixverel.beautyplastic.viewmodel.hospital

import com.ixverel.beautyplastic.helper.NetworkErrorHelper
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.Category
import com.ixverel.beautyplastic.model.content.hospital.HospitalRegister
import com.ixverel.beautyplastic.networks.DataRequestService
import com.ixverel.beautyplastic.utils.ProxyRetrofitQueryMap
import com.ixverel.beautyplastic.utils.Variable
import com.ixverel.beautyplastic.viewmodel.DataListViewModel
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class HospitalListViewModel(
    private val category: Category?,
    private var onlyDoctorEvent: Boolean = true) : DataListViewModel() {

    /**
     * True only when the category id is exactly "safe"; a null category gives false. The value is
     * computed once, on first access.
     */
    val isSafe: Boolean by lazy { "safe" == category?.id }
    /**
     * The caller must set this to true before any fetch happens; while it is false, every
     * getDataList call only runs endHandler.
     */
    var isActive: Boolean = false
    /**
     * Set before the request and cleared only in the callbacks, so a call made while a page is
     * loading ends at once instead of sending a duplicate request.
     */
    var isLoading = false
    val filterChanged: Variable<Boolean> = Variable(false)

    override fun getDataList(startHandler: Runnable?,
                             successHandler: Runnable?,
                             failureHandler: Runnable?,
                             endHandler: Runnable?) {
        if (!isActive) {
            runCallback(endHandler)
            return
        }
        if (isLoading) {
            runCallback(endHandler)
            return
        }

        isLoading = true
        val map = HashMap<String, Any>()

        if(onlyDoctorEvent) {
            // With onlyDoctorEvent false, no filter is sent at all, rather than a different value.
            map["doctor_event_status"] = 0
        }

        val safeMap = ProxyRetrofitQueryMap(map)

        // nextLink takes precedence, so from the second page on the category endpoint is never
        // used, although the filter map is still attached to the link.
        val call = if (!nextLink.isNullOrEmpty()) {
            DataRequestService.api().getUrl(nextLink, safeMap)
        } else if (!category?.id.isNullOrEmpty()) {
            // The check above guarantees that a non-empty id reaches this point.
            DataRequestService.api().getResourcesTargetAction("hospitals", "categories", category?.id!!, safeMap)
        } else {
            DataRequestService.api().getResources("hospitals", safeMap)
        }

        // This runs only after both guards pass, so an early return fires endHandler without
        // startHandler.
        runCallback(startHandler)

        call.enqueue(object : Callback<String> {

            override fun onFailure(call: Call<String>, t: Throwable) {
                runCallback(failureHandler)
                runCallback(endHandler)
                isLoading = false
            }

            override fun onResponse(call: Call<String>, response: Response<String>) {
                // A successful status with a null body is handled as a failure.
                if (response.isSuccessful && response.body() != null) {
                    runCallback(successHandler)

                    val list: MutableList<Model> = parseJson(response.body()).toMutableList()

                    if (!list.isEmpty()) {
                        // 첫페이지이고, 응답받은 dataList가 존재하면 병원가입 배너를 아이템으로 추가
                        if (nextLink.isNullOrEmpty()) {
                            val hospitalRegister = HospitalRegister()
                            hospitalRegister.isSafe = isSafe
                            // The banner goes after the hospitals, so a first page of 20 hospitals
                            // becomes 21 items before spacing.
                            list.add(hospitalRegister)
                        }
                    }

                    appendDataList(makeSpaceDataList(list))
                } else {
                    runCallback(failureHandler)
                    // The error helper runs after failureHandler, and endHandler runs after both,
                    // as it does on success.
                    NetworkErrorHelper.handleError(response, null)
                }
                runCallback(endHandler)
                isLoading = false
            }
        })
    }

    /**
     * The new filter is stored before the parent refresh so that the reload uses it.
     */
    fun refresh(onlyDoctorEvent: Boolean = true, endHandler: () -> Unit = {}) {
        this.onlyDoctorEvent = onlyDoctorEvent
        super.refresh(null) { endHandler() }
    }

    /**
     * Items are cleared before reloading, and the current filter is kept.
     */
    fun reset() {
        clearItems()
        super.refresh(null, null)
    }
}

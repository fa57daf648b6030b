/*
 * Loads one tab's paged coupon list, filtered by the status given at construction. Construction
 * starts the first load with the loading flag shown and begins listening for reservation events.
 * Each load requests either the filtered first page or the stored next-page link, then appends the
 * parsed items. A reservation event triggers a full refresh.
 */
package com.ixverel.beautyplastic.viewmodel.mypage

import androidx.lifecycle.viewModelScope
import com.ixverel.beautyplastic.helper.NetworkErrorHandler
import com.ixverel.beautyplastic.networks.ServerUrlConfig
import com.ixverel.beautyplastic.viewmodel.DataListViewModel
import com.ixverel.beautyplastic.viewmodel.reservation.ReservationDetailViewModel
import kotlinx.coroutines.launch

class MyCouponBookListViewModel(private val status: MyCouponBookHeaderViewModel.CouponStatus) :
    DataListViewModel() {

    override fun showLoading() {
        boolState.value = true
    }

    override fun hideLoading() {
        boolState.value = false
    }

    init {
        // The first page loads while boolState is true and clears it when the request ends.
        refresh(startHandler = { showLoading() }, endHandler = { hideLoading() })
        observeReservationUpdated()
    }

    override fun onLoadCallbacks(
        onStartRequest: Runnable?,
        onSuccess: Runnable?,
        onError: Runnable?,
        onEndRequest: Runnable?,
    ) {
        // The filter value is the lowercased status, so AVAILABLE sends "available".
        val params = hashMapOf(
            "filter" to status.name.lowercase(),
            "hackle_variation" to "B"
        )
        // A null or empty link means the first page. A later page's link is used as is, without
        // adding the filter params again.
        val url = nextPageLink.let { url ->
            if (url.isNullOrEmpty()) {
                ServerUrlConfig.apiService.getUrlWithParams("/v2/users/me/coupon_book", HashMap<String, Any>(params))
            } else {
                ServerUrlConfig.apiService.getUrl(url)
            }
        }
        request(
            url,
            onStartRequest,
            successHandler = { r ->
                run {
                    runCallback(onSuccess)
                    // The current last item is passed with the parsed page so the new rows follow
                    // on from the existing list.
                    addItems(
                        makeSpaceDataList(
                            parseJson(r.body()), items.lastOrNull()
                        )
                    )
                }
            },
            failureHandler = { r ->
                run {
                    NetworkErrorHandler.handleResponseError(r)
                    runCallback(onError)
                }
            },
            onEndRequest,
        )
    }

    private fun observeReservationUpdated() {
        viewModelScope.launch {
            ReservationDetailViewModel.events.collect {
                // These refreshes pass no handlers, so boolState is not toggled. Collection lasts
                // as long as viewModelScope.
                refresh()
            }
        }
    }
}

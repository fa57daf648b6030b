/*
 * Loads a paged list of reservations for the given statuses into the list held by
 * DataListViewModel, and refreshes it whenever ReservationDetailViewModel emits an event.
 * getDataList fetches the first page and stores its next link. nextPage then follows that link and
 * appends the results until the link is null or empty. The optional callbacks run around each load
 * so the caller can show progress and results.
 */
package com.ixverel.beautyplastic.viewmodel.reservation

import androidx.lifecycle.viewModelScope
import com.ixverel.beautyplastic.domain.usecase.GetPagedListUseCase
import com.ixverel.beautyplastic.domain.usecase.GetReservationListUseCase
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.networks.ServerUrlConfig
import com.ixverel.beautyplastic.viewmodel.DataListViewModel
import kotlinx.coroutines.launch
import network.ApiService2
import network.ApiServiceFactory

class ReservationListViewModel constructor(
    private val statuses: List<String> = emptyList(),
    val tabLabel: String                = "",
    apiService: ApiService2 = ApiServiceFactory.createApiService(ServerUrlConfig.createClientConfig()),
    private val getReservationListUseCase: GetReservationListUseCase = GetReservationListUseCase(apiService),
    private val getPagedListUseCase: GetPagedListUseCase            = GetPagedListUseCase(apiService),
) : DataListViewModel() {

    var filter: ReservationListFilter = ReservationListFilter.ALL

    init {
        observeReservationUpdated()
    }

    private fun observeReservationUpdated() {
        // Collection lasts as long as viewModelScope, so every event triggers a refresh until the
        // view model is cleared.
        viewModelScope.launch {
            // 予約が更新されたら一覧を再読み込みする
            ReservationDetailViewModel.events.collect {
                refresh()
            }
        }
    }

    override fun getDataList(startHandler: Runnable?, onLoadSuccess: Runnable?, onLoadFailure: Runnable?, onComplete: Runnable?) {
        startHandler?.run()
        viewModelScope.launch {
            val result = getReservationListUseCase(statuses)
            if (result != null) {
                onLoadSuccess?.run()
                nextPageLink = result.nextLink
                // Only items that are Model are kept, and any other element type is dropped before
                // appending.
                appendData(result.items.filterIsInstance<Model>().toMutableList())
            } else {
                onLoadFailure?.run()
            }
            onComplete?.run()
        }
    }

    override fun nextPage(callback: Runnable?) {
        val url = nextPageLink
        // With no next link, the callback still runs so the caller stops waiting for more data.
        if (url.isNullOrEmpty()) {
            callback?.run()
            return
        }
        viewModelScope.launch {
            // Any exception from the fetch becomes null, which leaves both the data and
            // nextPageLink unchanged, and the callback runs in either case.
            runCatching {
                getPagedListUseCase(url)
            }.getOrNull()?.let { result ->
                appendData(result.items.filterIsInstance<Model>().toMutableList())
                nextPageLink = result.nextLink
            }
            callback?.run()
        }
    }
}

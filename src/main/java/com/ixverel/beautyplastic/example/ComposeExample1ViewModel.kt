package com.ixverel.beautyplastic.example

import androidx.lifecycle.viewModelScope
import com.ixverel.beautyplastic.networks.DataRequestService
import com.ixverel.beautyplastic.networks.NetworkManager
import com.ixverel.beautyplastic.viewmodel.DataListViewModel
import kotlinx.coroutines.launch

class ComposeExample1ViewModel : DataListViewModel() {

    override fun getDataList(startHandler: Runnable?, successHandler: Runnable?, failureHandler: Runnable?, endHandler: Runnable?) {
        // The coroutine belongs to viewModelScope and is cancelled when this ViewModel is cleared.
        viewModelScope.launch {
            startHandler?.run()
            // Follow the next-page link when there is one, otherwise load the first page
            val request = if (hasNextPage())
                DataRequestService.api().getUrl(nextLink)
            else
                DataRequestService.api().getUrl("events/categories/0?service=SURGERY")
            // successHandler runs before the parsed page is appended, so the callback still sees the
            // list without this page's items.
            NetworkManager.request(request, successHandler = { response ->
                successHandler?.run()
                appendDataList(parseModels(response.body()))
                endHandler?.run()
            }, failureHandler = {
                failureHandler?.run()
                endHandler?.run()
            })
        }
    }
}

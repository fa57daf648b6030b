package com.ixverel.beautyplastic.viewmodel.mypage

import com.ixverel.beautyplastic.helper.ContentUpdateHelper
import com.ixverel.beautyplastic.helper.NetworkErrorHelper
import com.ixverel.beautyplastic.model.content.etc.Empty
import com.ixverel.beautyplastic.model.content.etc.ServiceLauncher
import com.ixverel.beautyplastic.networks.DataRequestService
import com.ixverel.beautyplastic.viewmodel.DataListViewModel

class EventAskedMemoListViewModel : DataListViewModel() {
    override fun getDataList(
        startHandler: Runnable?,
        successHandler: Runnable?,
        failureHandler: Runnable?,
        endHandler: Runnable?
    ) {
        val url = if (nextLink.isNullOrEmpty()) DataRequestService.api()
            .getUrl("users/me/event_ask_memos") else DataRequestService.api().getUrl(nextLink)
        // paging is passed as the inverse of hasNextPage().
        request(url, startHandler, {
            this.runCallback(successHandler)
            val result = this.parseModels(it.body()).toMutableList()
            // replace the first empty spacer with a copy 240 taller, moved to the end of the list
            result.filterIsInstance<Empty>().firstOrNull()?.copy(viewHeight = result.filterIsInstance<Empty>().firstOrNull()?.viewHeight?.plus(240))?.let {
                // This removes the original spacer, because the copy is not the same instance.
                result.remove(result.filterIsInstance<Empty>().first())
                result.add(it)
            }

            this.appendDataList(result)
            // The total count is read from the same body after the items are appended.
            this.updateTotalCount(it.body())
            // After each successful load, an update is published for the users/me/asks scheme.
            ContentUpdateHelper.setUpdateVariable(ServiceLauncher(null, null, false).apply {
                scheme = "babi://users/me/asks"
            })
        }, {
            NetworkErrorHelper.handleError(it)
            this.runCallback(failureHandler)
        }, endHandler, showLoading = !hasNextPage())
    }
}

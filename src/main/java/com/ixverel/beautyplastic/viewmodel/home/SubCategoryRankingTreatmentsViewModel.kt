/*
 * Loads one page of ranked treatments for an optional mid category and appends them to the
 * inherited list, sending the request through the base request helper with closures that wrap the
 * caller's handlers.
 */
package com.ixverel.beautyplastic.viewmodel.home

import com.ixverel.beautyplastic.domain.usecase.categoryhome.ContentsViewUseCase
import com.ixverel.beautyplastic.extension.filterNotNull
import com.ixverel.beautyplastic.helper.NetworkErrorHelper
import com.ixverel.beautyplastic.model.content.category.FavoriteCategory
import com.ixverel.beautyplastic.networks.DataRequestService
import com.ixverel.beautyplastic.utils.ProxyRetrofitQueryMap
import com.ixverel.beautyplastic.viewmodel.DataListViewModel

class SubCategoryRankingTreatmentsViewModel(private val category: FavoriteCategory?) : DataListViewModel() {
    override fun getDataList(startHandler: Runnable?, successHandler: Runnable?, failureHandler: Runnable?, endHandler: Runnable?) {
        val query = hashMapOf("mid_category_id" to category?.id)

        // On success, successHandler runs before the parsed models are spaced and appended; on
        // failure, the error is handled before failureHandler runs.
        request(DataRequestService.api().getUrl("home/category/rank", ProxyRetrofitQueryMap(query.filterNotNull())),
            startHandler,{ response ->
                runCallback(successHandler)
                appendDataList(makeSpaceDataList(parseModels(response.body())))
            },{ response ->
                NetworkErrorHelper.handleError(response)
                runCallback(failureHandler)
            },endHandler)
    }

    fun updateContentsView(contentsId:String) {
        ContentsViewUseCase().invoke(contentsId,null)
    }
}

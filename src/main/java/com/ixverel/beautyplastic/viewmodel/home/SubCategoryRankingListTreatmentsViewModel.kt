/*
 * Loads a ranking list for a mid category and its currently selected sub category through the base
 * DataListViewModel. getDataList builds the query from both ids, hands the parsed models to
 * appendDataList and routes errors to the shared error helper. Changing currentCategory to a
 * different value triggers refresh from the base class.
 */
package com.ixverel.beautyplastic.viewmodel.home

import com.ixverel.beautyplastic.domain.usecase.categoryhome.ContentsViewUseCase
import com.ixverel.beautyplastic.extension.filterNotNull
import com.ixverel.beautyplastic.helper.NetworkErrorHelper
import com.ixverel.beautyplastic.model.content.category.FavoriteCategory
import com.ixverel.beautyplastic.networks.DataRequestService
import com.ixverel.beautyplastic.utils.ProxyRetrofitQueryMap
import com.ixverel.beautyplastic.viewmodel.DataListViewModel
import kotlin.properties.Delegates

class SubCategoryRankingListTreatmentsViewModel(
    val midCategory: FavoriteCategory?
) : DataListViewModel() {

    override fun getDataList(
        startHandler: Runnable?,
        successHandler: Runnable?,
        failureHandler: Runnable?,
        endHandler: Runnable?
    ) {
        request(
            DataRequestService.api().getUrl(
                "home/category/rank", ProxyRetrofitQueryMap(
                    hashMapOf(
                        "mid_category_id" to midCategory?.id,
                        "sub_category_id" to currentCategory?.id,
                    ).filterNotNull()
                )
            ), startHandler, {
                // successHandler is invoked before appendDataList receives the parsed models.
                runCallback(successHandler)
                appendDataList(parseModels(it.body()))
            }, {
                NetworkErrorHelper.handleError(it)
                runCallback(failureHandler)
            }, endHandler
        )
    }

    // Reloads the ranking whenever the selected sub category changes
    var currentCategory: FavoriteCategory? by Delegates.observable(midCategory?.subCategories?.firstOrNull()) { p, oldValue, newValue ->
        if (oldValue != newValue) refresh()
    }

    fun updateContentsView(contentsId: String) {
        // Fire-and-forget: the use case result is not observed here.
        ContentsViewUseCase()(contentsId, null)
    }
}

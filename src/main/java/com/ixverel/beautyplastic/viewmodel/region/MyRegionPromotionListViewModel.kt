/*
 * Pages through promotions filtered by region, category and the selected type tab, then tags each
 * loaded `Promotion` with this screen's category and region. Writing a new index to
 * `selectedTypeTabState` triggers `refresh()` through the collector started in `init`.
 * `getDataList` follows `nextLink` when one is set and otherwise requests the first page of
 * `promotions`. Both paths send the same filter parameters.
 */
package com.ixverel.beautyplastic.viewmodel.region

import androidx.lifecycle.viewModelScope
import com.ixverel.beautyplastic.databinder.DataBinder
import com.ixverel.beautyplastic.extension.filterNotNull
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.region.Promotion
import com.ixverel.beautyplastic.model.content.region.PromotionCategory
import com.ixverel.beautyplastic.networks.DataRequestService
import com.ixverel.beautyplastic.networks.NetworkManager
import com.ixverel.beautyplastic.utils.ProxyRetrofitQueryMap
import com.ixverel.beautyplastic.viewmodel.DataListViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.launch

class MyRegionPromotionListViewModel(
    regionId: String?,
    categoryId: String?,
    val types: List<PromotionCategory>?,
    customBinders: List<DataBinder<out Model>> = listOf()
) : DataListViewModel(customBinders) {
    /**
     * Index into `types` for the selected tab, starting at the first entry.
     */
    val selectedTypeTabState = MutableStateFlow(0)
    val regionId: String? = regionId
    val categoryId: String? = categoryId

    init {
        viewModelScope.launch {
            // A StateFlow emits its current value to each new collector, so `drop(1)` stops a
            // refresh at construction and reacts only to later tab changes.
            selectedTypeTabState.drop(1).collect {
                refresh()
            }
        }
    }

    override fun getDataList(
        startHandler: Runnable?,
        successHandler: Runnable?,
        failureHandler: Runnable?,
        endHandler: Runnable?
    ) {
        // Example: if the selected entry has id "0", `typeId` is null and no type filter is sent.
        // An index past the end of `types` also gives null.
        val typeId = types?.getOrNull(selectedTypeTabState.value).let {
            if (it?.id == "0") null else it?.id
        }

        val params = mapOf(
            "category_ids" to categoryId,
            "type_ids" to typeId,
            "region_ids" to regionId
        ).filterNotNull()

        // When set, `nextLink` is requested with the same filters, so later pages keep the current
        // filters.
        val request = if (!nextLink.isNullOrEmpty())
            DataRequestService.api().getUrl(nextLink, ProxyRetrofitQueryMap(params))
        else
            DataRequestService.api().getResources("promotions", ProxyRetrofitQueryMap(params))

        NetworkManager.request(request, startHandler, {
            // The success callback runs before the new page is appended, so it sees the list as it
            // was before this page.
            runCallback(successHandler)

            appendDataList(parseModels(it.body()))

            // The whole `dataList` is walked, so items from earlier pages are tagged again on each
            // load.
            dataList.forEach {
                (it as? Promotion)?.let {
                    it.currentCategoryId = categoryId
                    it.regionId = regionId
                }
            }
        }, { runCallback(failureHandler) }, endHandler = endHandler)
    }
}

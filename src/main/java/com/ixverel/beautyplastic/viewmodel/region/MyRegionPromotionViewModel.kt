/*
 * Fetches promotion categories, optionally limited to one region, and promotion types, and
 * publishes each as a list in its own StateFlow. Both flows hold an empty list until their first
 * response arrives. Each response's `data` array is converted element by element with the
 * date-aware Gson. A localized "all" entry built from a string resource is then placed at the
 * front of the list.
 */
package com.ixverel.beautyplastic.viewmodel.region

import com.google.gson.JsonParser
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.extension.filterNotNull
import com.ixverel.beautyplastic.model.content.region.PromotionCategory
import com.ixverel.beautyplastic.networks.DataRequestService
import com.ixverel.beautyplastic.utils.GsonUtil
import com.ixverel.beautyplastic.utils.ProxyRetrofitQueryMap
import com.ixverel.beautyplastic.viewmodel.DataViewModel
import kotlinx.coroutines.flow.MutableStateFlow

class MyRegionPromotionViewModel : DataViewModel() {
    val categoriesFlow = MutableStateFlow<List<PromotionCategory>>(listOf())
    val typesFlow = MutableStateFlow<List<PromotionCategory>>(listOf())

    fun getPromotionCategories(regionId: String?) {
        val params = mapOf(
            "region_ids" to regionId
        ).filterNotNull()

        val request =
            DataRequestService.api().getUrl("promotions/categories", ProxyRetrofitQueryMap(params))

        // Uses the inherited `request` with no start handler, so only the success path updates
        // `categoriesFlow`.
        request(request, null, {
            val json = JsonParser.parseString(it.body()).asJsonObject
            // Each array element is turned back into a JSON string before Gson parses it into a
            // `PromotionCategory`.
            categoriesFlow.value = json["data"].asJsonArray.map {
                GsonUtil.getDateConvertGson().fromJson(it.toString(), PromotionCategory::class.java)
            }.toMutableList().apply {
                // Inserted at index 0, so the "all" entry is the first tab. Example: a server list
                // [A, B] becomes [all, A, B].
                add(0, PromotionCategory(Global.appContext.getString(R.string.cate_all)))
            }
        })
    }

    fun getPromotionTypes() {
        val request = DataRequestService.api().getUrl("promotions/types")

        request(request, null, {
            val json = JsonParser.parseString(it.body()).asJsonObject
            // Same parsing as for categories, but the request carries no region filter and the
            // result goes to `typesFlow`.
            typesFlow.value = json["data"].asJsonArray.map {
                GsonUtil.getDateConvertGson().fromJson(it.toString(), PromotionCategory::class.java)
            }.toMutableList().apply {
                add(0, PromotionCategory(Global.appContext.getString(R.string.cate_all)))
            }
        })
    }
}

/*
 * Fetches the opened-regions list from the server and passes it to a callback as FavoriteCategory
 * objects. Nothing is cached, so each call makes a fresh request.
 */
package com.ixverel.beautyplastic.domain.usecase.region

import com.ixverel.beautyplastic.extension.toDataJsonArray
import com.ixverel.beautyplastic.model.content.category.FavoriteCategory
import com.ixverel.beautyplastic.networks.DataRequestService
import com.ixverel.beautyplastic.networks.NetworkManager
import com.ixverel.beautyplastic.utils.GsonUtil

class OpenedRegionUseCase {
    operator fun invoke(successHandler: (List<FavoriteCategory>) -> Unit) {
        NetworkManager.request(DataRequestService.api().getUrl("region_home/opened_regions")) {
            // If the body is null or holds no data array, the chain stops and successHandler is
            // never called.
            it.body()?.toDataJsonArray()?.map { jsonElements ->
                GsonUtil.getDateConvertGson().fromJson(jsonElements.toString(), FavoriteCategory::class.java)
            }?.apply {
                successHandler(this)
            }
        }
    }
}

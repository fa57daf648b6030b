/*
 * Fetches the user's favorite regions and hands the caller a list of FavoriteCategory items, each
 * flagged as favorite; a missing body or data array skips the handler.
 */
package com.ixverel.beautyplastic.domain.usecase.region

import com.ixverel.beautyplastic.extension.toDataJsonArray
import com.ixverel.beautyplastic.model.content.category.FavoriteCategory
import com.ixverel.beautyplastic.networks.DataRequestService
import com.ixverel.beautyplastic.networks.NetworkManager
import com.ixverel.beautyplastic.utils.GsonUtil

class UserFavoriteRegionUseCase {
    operator fun invoke(successHandler: (List<FavoriteCategory>) -> Unit) {
        NetworkManager.request(
            DataRequestService.api().getUrl(
                "users/regions"
            ),
            successHandler = {
                val data = it.body()?.toDataJsonArray() ?: return@request
                val list = data.map {
                    // Unlike the region-group fetch, a parse failure here is not caught, so one
                    // bad element stops the list from being delivered.
                    GsonUtil.getDateConvertGson().fromJson(it.toString(), FavoriteCategory::class.java).apply {
                        isFavorite = true
                    }
                }

                successHandler(list)
            }
        )
    }
}

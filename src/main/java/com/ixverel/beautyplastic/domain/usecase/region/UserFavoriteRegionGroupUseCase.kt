/*
 * Fetches the user's favorite region groups and parses each JSON element into a FavoriteCategory
 * marked as favorite. It passes the resulting list to the handler and drops elements that fail to
 * parse.
 */
package com.ixverel.beautyplastic.domain.usecase.region

import com.ixverel.beautyplastic.extension.toDataJsonArray
import com.ixverel.beautyplastic.model.content.category.FavoriteCategory
import com.ixverel.beautyplastic.networks.DataRequestService
import com.ixverel.beautyplastic.networks.NetworkManager
import com.ixverel.beautyplastic.utils.GsonUtil

class UserFavoriteRegionGroupUseCase {
    operator fun invoke(successHandler: (List<FavoriteCategory>) -> Unit) {
        // When the body or its data array is null, the handler is not invoked at all.
        NetworkManager.request(
            DataRequestService.api().getUrl(
                "users/region_groups"
            ),
            successHandler = {
                successHandler(it.body()?.toDataJsonArray()?.asSequence()?.mapNotNull {
                    // A malformed element becomes null and is skipped, so it does not fail the
                    // whole list.
                    try {
                        GsonUtil.getDateConvertGson().fromJson(it.toString(), FavoriteCategory::class.java)
                    } catch (e: Exception) {
                        null
                    }
                }?.onEach {
                    it.isFavorite = true
                }?.toList() ?: return@request)
            }
        )
    }
}

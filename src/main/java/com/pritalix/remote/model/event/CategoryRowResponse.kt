/*
 * Models one row of a switching category launcher: a tab value from the launcher's TabResponse
 * enum and the favorite categories read from the nested items.data array.
 */
package com.pritalix.remote.model.event

import app.remote.model.ContentItem
import com.pritalix.remote.model.category.FavoriteCategoryResponse
import com.google.gson.annotations.SerializedName

data class CategoryRowResponse(
        @SerializedName("items") private var items: ItemsResponse,
        @SerializedName("tab") private var tab: SwitchingTabCategoryLauncherResponse.TabResponse

) : ContentItem() {

    enum class ModelType(val value: String) {
        CELL("category_launcher.list");

        companion object
    }

    data class ItemsResponse(
            @SerializedName("data") private var data: List<FavoriteCategoryResponse>

    )
}

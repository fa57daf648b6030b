/*
 * Models a category launcher with switchable tabs: switchTypes lists the tabs, and items.data
 * holds CategoryRowResponse rows, each tagged with one of the same TabResponse values.
 */
package com.pritalix.remote.model.event

import app.remote.model.ContentItem
import com.google.gson.annotations.SerializedName

/**
* 서브 스위칭 탭이 있는 카테고리 런처 모델.
*      type: "category_launcher.switch"
*/

data class SwitchingTabCategoryLauncherResponse(
        @SerializedName("switch_types") private var switchTypes: List<TabResponse>,
        @SerializedName("items") private var items : ItemsResponse

): ContentItem() {

    enum class ModelType(val value: String) {
        CELL("category_launcher.switch");

        companion object
    }

    /**
     * Gson matches these by constant name, so the JSON must send exactly ALL, SURGERY or
     * TREATMENTS; any other string becomes null.
     */
    enum class TabResponse() {
        ALL, SURGERY,TREATMENTS
    }

    data class ItemsResponse(
            @SerializedName("data") private var data: List<CategoryRowResponse>

    )
}

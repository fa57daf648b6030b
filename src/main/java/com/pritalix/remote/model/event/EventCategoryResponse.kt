/*
 * Adds subcategory tabs to a CategoryTab. Gson reads each entry as the declared CategoryTab type,
 * and a missing key keeps the empty ArrayList.
 */
package com.pritalix.remote.model.event

import app.remote.model.CategoryTab
import com.google.gson.annotations.SerializedName

// 이벤트 카테고리 클릭시 나오는 탭들
open class EventCategoryResponse :
        CategoryTab() {
    @SerializedName("subcategories") val subcategories: List<CategoryTab> = ArrayList()

    enum class ModelType(val value: String) {
        HOME_EVENT_CATEGORY("event.category");

        companion object
    }

    companion object
}

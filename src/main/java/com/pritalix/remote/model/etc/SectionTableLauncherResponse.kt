/*
 * Models a launcher table from JSON holding a column count, the number of initially open lines, a
 * tab flag and a list of ContentItem children.
 */
package com.pritalix.remote.model.etc

import app.remote.model.ContentItem
import com.google.gson.annotations.SerializedName

class SectionTableLauncherResponse(
    @SerializedName("column_count") private val columnCount: Int = 4,
    @SerializedName("initial_open_lines") private var initialOpenLines: Int = 2
) : ContentItem() {
    /**
     * Initializers run in the generated no-argument constructor, so missing keys leave false and
     * an empty list.
     */
    @SerializedName("is_tab_possible") private var isTabPossible: Boolean = false
    @SerializedName("items") private var items: List<ContentItem> = emptyList()

    enum class ModelType(val value: String) {
        RAW_TABLE_LAUNCHER("raw.table.launcher"),
        CATEGORY_LAUNCHER_GRID("category_launcher.grid"),
        CATEGORY_LAUNCHER_HORIZONTAL("category_launcher.horizontal"),
        ;
    }
}

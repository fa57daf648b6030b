/*
 * Models a horizontal row of ContentItem children with a line count, plus a contents_id declared
 * in the class body.
 */
package com.pritalix.remote.model.etc

import app.remote.model.ContentItem
import com.google.gson.annotations.SerializedName

data class SectionTableHorizontalResponse(
    @SerializedName("items")
    var items: List<ContentItem> = listOf(),
    @SerializedName("line_count")
    private val lineCount: Int = 1,
) : ContentItem() {
    /**
     * Declared outside the constructor, so the data class's equals, hashCode, toString and copy
     * ignore it.
     */
    @SerializedName("contents_id") var contentsId: String? = null

    enum class ModelType(val value: String) {
        SECTION_TABLE_HORIZONTAL("raw.table.horizontal"),
        SECTION_SLIDE_HORIZONTAL("raw.slide.horizontal"),
        SECTION_PAGER_HORIZONTAL("raw.pager.horizontal"),
        SECTION_TABLE_HORIZONTAL_AD("section.table.horizontal.ad"),
        SECTION_TABLE_HORIZONTAL_AI("section.table.horizontal.ai"),
        SECTION_REGION("section.region"),
        SECTION_TAB_HORIZONTAL("raw.tab.horizontal");

        companion object
    }
}

/*
 * Models a titled section from JSON whose child items arrive wrapped in an ItemsDataWrapper,
 * together with a line count. ModelType lists the dotted strings for table, grid, keyword, slide,
 * ranking and launcher layouts. The class is open, so other types can extend it.
 */
package com.pritalix.remote.model.etc

import app.remote.model.ContentItem
import app.remote.model.ItemsDataWrapper
import com.google.gson.annotations.SerializedName

/**
 * When items or line_count are missing from the JSON, the generated no-argument constructor leaves
 * a fresh default ItemsDataWrapper and a line count of 1, rather than null or 0.
 */
open class SectionContainerResponse(
    @SerializedName("title")
    var title: String? = null,
    @SerializedName("items")
    var items: ItemsDataWrapper = ItemsDataWrapper(),
    @SerializedName("line_count")
    var lineCount: Int = 1
) : ContentItem() {
    /**
     * Values share prefixes: section.table.horizontal is a constant of its own and also the start
     * of the .a to .d and .ai variants, so each constant holds its full string.
     */
    enum class ModelType(val value: String) {
        SECTION_TABLE("section.table"),
        SECTION_TABLE_HORIZONTAL("section.table.horizontal"),
        SECTION_TABLE_HORIZONTAL_A("section.table.horizontal.a"),
        SECTION_TABLE_HORIZONTAL_B("section.table.horizontal.b"),
        SECTION_TABLE_HORIZONTAL_C("section.table.horizontal.c"),
        SECTION_TABLE_HORIZONTAL_D("section.table.horizontal.d"),
        SECTION_GRID("section.grid"),
        SECTION_KEYWORD("section.keyword"),
        SECTION_SLIDE("section.slide"),
        SECTION_SLIDE_SMALL("section.slidesmall"),
        SECTION_SLIDE_SPECIAL("section.slide.special_exhibitions"),
        SECTION_SLIDE_HORIZONTAL("section.slide.horizontal"),
        SECTION_SLIDE_AD("section.slide.ad"),
        SECTION_IMAGE_SLIDE("section.image_slide"),
        SECTION_RANKING_HORIZONTAL("section.ranking.horizontal"),
        SECTION_TABLE_RANKING_TREATMENTS("section.table.ranking.treatments"),
        SECTION_TABLE_HORIZONTAL_AI_TAG("section.table.horizontal.ai.tag"),
        SECTION_TABLE_HORIZONTAL_AI_EVENT("section.table.horizontal.ai.event"),
        SECTION_TABLE_HORIZONTAL_AI_REVIEW("section.table.horizontal.ai.review"),
        SERVICE_LAUNCHER_GRID("service_launcher.grid"),
        ;

        companion object
    }
}

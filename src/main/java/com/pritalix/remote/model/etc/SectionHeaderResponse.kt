/*
 * Models a section header from JSON with title text and colors, images, description, counts, badge
 * styling, a point type and top and bottom padding sizes. The class is open, and its nested enums
 * give the header kinds and the padding sizes.
 */
package com.pritalix.remote.model.etc

import app.remote.model.ContentItem
import com.google.gson.annotations.SerializedName

/**
 * Missing keys keep these defaults through the generated no-argument constructor, so both paddings
 * stay SMALL, pointType stays PLASTIC_SURGERY, titlePointColor stays 0 and isFullClickable stays
 * false.
 */
open class SectionHeaderResponse(
    @SerializedName("title")
    var title: String? = null,
    @SerializedName("title_point_color")
    var titlePointColor: Int = 0,
    @SerializedName("prev_title")
    var prevTitle: String? = null,
    @SerializedName("image")
    var image: String? = null,
    @SerializedName("description")
    var description: String? = null,
    @SerializedName("sub_text")
    var subText: String? = null,
    @SerializedName("total_count")
    var totalCount: Int? = null,
    @SerializedName("background_color_res")
    var backgroundColorRes: Int? = null,
    @SerializedName("sub_image")
    var subImage: Int? = null,
    @SerializedName("scroll_position")
    var scrollPosition: Int? = null,
    @SerializedName("badge_text")
    var badgeText: String? = null,
    @SerializedName("badge_size")
    var badgeSize: String? = null,
    @SerializedName("badge_color")
    var badgeColor: String? = null,
    @SerializedName("badge_icon_url")
    var badgeIconUrl: String? = null,
    @SerializedName("is_full_clickable")
    var isFullClickable: Boolean = false,
    @SerializedName("section_header_point_type")
    private var pointType: SectionHeaderPointType = SectionHeaderPointType.PLASTIC_SURGERY,
    @SerializedName("section_header_bottom_padding")
    var bottomPadding: SectionHeaderSize? = SectionHeaderSize.SMALL,
    @SerializedName("section_header_top_padding")
    var topPadding: SectionHeaderSize? = SectionHeaderSize.SMALL
) : ContentItem() {

    enum class ModelType(val value: String) {
        COMMENT("section.header.comment"),
        TOGGLE("section.header.toggle"),
        REGION("section.header.region"),
        /**
         * DEFAULT's value is the bare prefix section. that every other value here begins with.
         */
        DEFAULT("section."),
        GRID("section.table.grid"),
        ;

        companion object
    }

    /**
     * Gson reads small and medium into SMALL and MEDIUM. REVIEW_DETAIL_BEST_REVIEW has no
     * annotation, so only that exact name matches it, and any other text yields null.
     */
    enum class SectionHeaderSize {
        @SerializedName("small") SMALL,
        REVIEW_DETAIL_BEST_REVIEW,
        @SerializedName("medium") MEDIUM
    }

    /**
     * Without annotations, the JSON must give PLASTIC_SURGERY or SKIN_TREATMENT verbatim.
     */
    enum class SectionHeaderPointType {
        PLASTIC_SURGERY,
        SKIN_TREATMENT
    }
}

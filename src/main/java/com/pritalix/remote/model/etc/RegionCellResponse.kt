/*
 * Models a region cell read from JSON by Gson, holding a name, a nested destination, info text, a
 * favorite flag, a badge, an image URL and whether it is the current region.
 */
package com.pritalix.remote.model.etc

import app.remote.model.ContentItem
import com.google.gson.annotations.SerializedName
import com.ixverel.beautyplastic.model.content.category.CategoryBadge

/**
 * isCurrentRegion is the one public, non-nullable field here, and because all parameters have
 * defaults it reads false whenever is_current_region is absent.
 */
data class RegionCellResponse(
    @SerializedName("name")
    private var name: String? = null,
    @SerializedName("destination")
    private var destination: DestinationResponse? = null,
    @SerializedName("info_text")
    private var infoText: String? = null,
    @SerializedName("is_favorite")
    private var isFavorite: Boolean? = null,
    @SerializedName("badge")
    private var badge: CategoryBadge? = null,
    @SerializedName("image_url")
    private var imageUrl: String? = null,
    @SerializedName("is_current_region")
    var isCurrentRegion: Boolean = false,
) : ContentItem() {

    /**
     * The nested destination carries only a name and is itself a ContentItem.
     */
    data class DestinationResponse(
        @SerializedName("name")
        private var name: String? = null
    ) : ContentItem()

    enum class ModelType(val value: String) {
        CELL_CURRENT_REGION_CALLOUT("current_region_callout.cell"),
        CELL_CURRENT_REGION_CIRCLE("current_region.circle.cell"),
        CELL_REGION_CIRCLE("region.circle.cell"),
        ;

        companion object
    }

    companion object
}

/*
 * Gson-mapped gateway banner carrying a title, subtitle, thumbnail image, exhibition id and
 * campaign id. ModelType names a raw callout type and a feed cell type.
 */
package com.pritalix.remote.model.etc

import app.remote.model.ContentItem
import com.google.gson.annotations.SerializedName

/**
 * Gson fills these without the constructor's null checks, so a missing key leaves a String
 * property holding null and exhibitionId at 0.
 */
data class CallOutGatewayResponse (
    @SerializedName("title") val title: String,
    @SerializedName("sub_title") val subTitle: String,
    @SerializedName("thumbnail_image") val thumbnailImage: String,
    @SerializedName("exhibition_id") val exhibitionId: Long,
    @SerializedName("campaign_id") val campaignId: String
) : ContentItem() {

    enum class ModelType(val type: String) {
        GROWTH_LOOP_GATEWAY("raw.callout_growth_loop_gateway"),
        GROWTH_LOOP_GATEWAY_FEED("growth_loop_gateway.cell.feed");

        companion object
    }

}

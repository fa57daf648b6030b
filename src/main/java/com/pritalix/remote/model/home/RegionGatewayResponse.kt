/*
 * Holds the title, subtitle, image and region name of a region gateway cell. Every property is
 * mutable, nullable and null by default, so a missing JSON key stays null.
 */
package com.pritalix.remote.model.home

import com.google.gson.annotations.SerializedName
import app.remote.model.ContentItem

data class RegionGatewayResponse(
    @SerializedName("title")
    var title: String? = null,
    @SerializedName("sub_title")
    var subTitle: String? = null,
    @SerializedName("image")
    var image: String? = null,
    @SerializedName("ubl_region_name")
    var ublRegionName: String? = null
) : ContentItem() {

    enum class ModelType(val type: String) {
        CELL_FEED("region_gateway.cell.feed"),
        ;

        companion object
    }
}

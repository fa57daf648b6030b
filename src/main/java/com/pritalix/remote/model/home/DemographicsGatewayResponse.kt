/*
 * Holds the title, subtitle, image and age-gender value of a home-feed gateway cell. Each is a
 * mutable nullable property that defaults to null, so a JSON key that is absent leaves it null.
 */
package com.pritalix.remote.model.home

import com.google.gson.annotations.SerializedName
import app.remote.model.ContentItem

data class DemographicsGatewayResponse(
    @SerializedName("title")
    var title: String? = null,
    @SerializedName("sub_title")
    var subTitle: String? = null,
    @SerializedName("image")
    var image: String? = null,
    @SerializedName("ubl_age_gender")
    var ublAgeGender: String? = null
) : ContentItem() {

    enum class ModelType(val type: String) {
        CELL_FEED("age_gender_gateway.cell.feed"),
        ;

        companion object
    }
}

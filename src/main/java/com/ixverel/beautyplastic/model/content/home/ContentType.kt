/*
 * Gson maps the JSON strings lottie and image to these constants.
 */
package com.ixverel.beautyplastic.model.content.home

import com.google.gson.annotations.SerializedName

enum class ContentType {
    @SerializedName("lottie") LOTTIE,
    @SerializedName("image") IMAGE
}

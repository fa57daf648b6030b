/*
 * Maps a persona's image links from JSON: a full-size and a small image URL, plus an optional
 * version string.
 */
package com.ixverel.beautyplastic.viewmodel.face_scanner

import com.google.gson.annotations.SerializedName

data class FaceAnalysisAssets(
    @SerializedName("version") val version: String?,
    @SerializedName("image_url") val imageUrl: String,
    @SerializedName("small_image_url") val smallImageUrl: String
)

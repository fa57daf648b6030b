/*
 * Gson model for a carousel heading: optional eyebrow text, a required title, and an integer
 * max_items limit.
 */
package com.ixverel.beautyplastic.viewmodel.face_scanner

import com.google.gson.annotations.SerializedName

data class FaceAnalysisBottomCarousel(
    @SerializedName("eyebrow") val eyebrow: String?,
    @SerializedName("title") val title: String,
    @SerializedName("max_items") val maxItems: Int
)

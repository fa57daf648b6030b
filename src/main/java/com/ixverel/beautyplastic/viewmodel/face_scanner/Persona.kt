/*
 * A persona as read from JSON, with its key, label, hashtags and an integer similarity score.
 */
package com.ixverel.beautyplastic.viewmodel.face_scanner

import com.google.gson.annotations.SerializedName

data class Persona(
    @SerializedName("key") val key: String,
    @SerializedName("label") val label: String,
    @SerializedName("hashtags") val hashtags: List<String>,
    @SerializedName("similarity_score") val similarityScore: Int
)

/*
 * Describes one persona's display data from the config catalog: its theme, image assets, label and
 * title, plus optional hashtags, emoji, description and share settings.
 */
package com.ixverel.beautyplastic.viewmodel.face_scanner

import com.google.gson.annotations.SerializedName

data class FaceAnalysisPersonaConfig(
    @SerializedName("theme") val theme: FaceAnalysisTheme,
    @SerializedName("assets") val assets: FaceAnalysisAssets,
    @SerializedName("hashtags") val hashtags: List<String> = emptyList(),
    @SerializedName("emoji") val emoji: String? = null,
    @SerializedName("label") val label: String,
    @SerializedName("title") val title: String,
    @SerializedName("description") val description: String? = null,
    @SerializedName("share") val share: FaceAnalysisShare? = null
)

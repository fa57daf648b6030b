/*
 * Gson model for one face-analysis result, mapping snake_case JSON keys to properties: an overlay
 * image URL, a summary text, two plain score items and four labeled score items.
 */
package com.ixverel.beautyplastic.viewmodel.face_scanner

import com.google.gson.annotations.SerializedName

data class Analysis(
    @SerializedName("overlay_image_url") val overlayImageUrl: String,
    @SerializedName("summary") val summary: String,
    @SerializedName("symmetry") val symmetry: ScoreItem,
    @SerializedName("proportion") val proportion: ScoreItem,
    @SerializedName("face_shape") val faceShape: LabeledScoreItem,
    @SerializedName("eyes") val eyes: LabeledScoreItem,
    @SerializedName("nose") val nose: LabeledScoreItem,
    @SerializedName("lips") val lips: LabeledScoreItem
)

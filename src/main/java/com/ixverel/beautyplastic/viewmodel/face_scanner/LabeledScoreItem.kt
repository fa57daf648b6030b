/*
 * Pairs a display label with an integer score read from JSON.
 */
package com.ixverel.beautyplastic.viewmodel.face_scanner

import com.google.gson.annotations.SerializedName

data class LabeledScoreItem(
    @SerializedName("label") val label: String,
    @SerializedName("score") val score: Int
)

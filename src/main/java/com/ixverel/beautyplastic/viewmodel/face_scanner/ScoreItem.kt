/*
 * Holds one integer score bound to the score JSON key.
 */
package com.ixverel.beautyplastic.viewmodel.face_scanner

import com.google.gson.annotations.SerializedName

data class ScoreItem(
    @SerializedName("score")
    val score: Int
)

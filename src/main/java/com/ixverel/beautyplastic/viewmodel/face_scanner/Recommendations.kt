/*
 * Wraps the list of solutions read from the solutions JSON key.
 */
package com.ixverel.beautyplastic.viewmodel.face_scanner

import com.google.gson.annotations.SerializedName

data class Recommendations(
    @SerializedName("solutions") val solutions: List<Solution>
)

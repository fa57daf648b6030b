/*
 * Pairs a solution name with its procedures, which are given as a list of strings.
 */
package com.ixverel.beautyplastic.viewmodel.face_scanner

import com.google.gson.annotations.SerializedName

data class Solution(
    @SerializedName("solution_name") val solutionName: String,
    @SerializedName("procedures") val procedures: List<String>
)

/*
 * Holds an error body parsed by Gson, with a "message" field that may be null.
 */
package com.ixverel.beautyplastic.viewmodel.face_scanner

import com.google.gson.annotations.SerializedName

data class ErrorResponse(
    @SerializedName("message") val message: String?
)

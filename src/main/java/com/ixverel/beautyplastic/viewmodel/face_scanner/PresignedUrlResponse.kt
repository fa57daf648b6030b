/*
 * Describes an upload target: the URL, HTTP method and headers to send, the s3 key, and the
 * expires_in value.
 */
package com.ixverel.beautyplastic.viewmodel.face_scanner

import com.google.gson.annotations.SerializedName

data class PresignedUrlResponse(
    @SerializedName("upload_url") val uploadUrl: String,
    @SerializedName("method") val method: String,
    @SerializedName("headers") val headers: Map<String, String>,
    @SerializedName("s3_key") val s3Key: String,
    @SerializedName("expires_in") val expiresIn: Int
)

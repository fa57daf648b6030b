// Stands in for the payment SDK's response type (renamed vendor payment SDK, not served here): how a
// payment ended.
package com.melvotra.sdk.data.sdk

data class IamPortResponse(
    val success: Boolean? = null,
    val imp_success: Boolean? = null,
    val imp_uid: String? = null,
    val merchant_uid: String? = null,
    val error_code: String? = null,
    val error_msg: String? = null,
)

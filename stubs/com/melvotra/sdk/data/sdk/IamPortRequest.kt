// Stands in for the payment SDK's request type (renamed vendor payment SDK, not served here): what a
// payment is asked for.
package com.melvotra.sdk.data.sdk

data class IamPortRequest(
    val pg: String,
    val pay_method: String,
    val name: String? = null,
    val merchant_uid: String,
    val amount: String,
    val buyer_name: String? = null,
    val notice_urls: List<String>? = null,
)

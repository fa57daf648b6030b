/*
 * Gson-mapped pair of nullable from and to strings, which stay null if absent.
 */
package com.ixverel.beautyplastic.model.content.hospital

import com.google.gson.annotations.SerializedName

data class LunchBreak(
    @SerializedName("from")
    val from: String? = null,
    @SerializedName("to")
    val to: String? = null,

    )

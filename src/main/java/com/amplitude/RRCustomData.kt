/*
 * Gson payload for custom events. The public constructor always tags a SessionStateSnapshot as
 * debug-info.
 */
package com.amplitude

import com.google.gson.annotations.SerializedName

data class RRCustomData private constructor(
    @SerializedName("tag")
    val tag : String,
    @SerializedName("payload")
    val payload: Any
) {
    constructor(payload: SessionStateSnapshot) : this("debug-info", payload)
}

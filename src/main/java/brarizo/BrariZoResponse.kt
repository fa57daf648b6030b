/*
 * Wraps the JSON data array as a list, which is null when that key is absent.
 */
package brarizo

import com.google.gson.annotations.SerializedName

data class WBrariZoResponse(
    @SerializedName("data")
    private val brariZoList: List<BrariZo2>? = null
)

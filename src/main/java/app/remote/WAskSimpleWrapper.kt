/*
 * Wraps one ProductResponse under "data", and is null when the key is absent.
 */
package app.remote

import com.google.gson.annotations.SerializedName

data class WAskSimpleWrapper(
    @SerializedName("data")
    private val askSimple : ProductResponse? = null
)

/*
 * Gson holder for a list of ContentItem entries under "data".
 */
package app.remote.model

import com.google.gson.annotations.SerializedName

data class ItemsDataWrapper(
    @SerializedName("data")
    private val data: List<ContentItem> = emptyList()
)

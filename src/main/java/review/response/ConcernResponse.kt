/*
 * Holds one concern as decoded from JSON: id, name, numeric parent id and scheme, all nullable.
 */
package review.response

import com.google.gson.annotations.SerializedName

data class ConcernResponse(
    @SerializedName("id") val id: String? = null,
    @SerializedName("name") val name: String? = null,
    @SerializedName("parent_id") val parentId: Int? = null,
    @SerializedName("scheme") val scheme: String? = null,
)

/*
 * Pagination block of MetaResponse with private totals and page counters, each defaulting to zero,
 * plus public next and previous links.
 */
package app.remote.model

import com.google.gson.annotations.SerializedName

data class PaginationResponse(
    @SerializedName("total")
    private val total: Int = 0,
    @SerializedName("count")
    private val count: Int = 0,
    @SerializedName("per_page")
    private val perPage: Int = 0,
    @SerializedName("current_page")
    private val currentPage: Int = 0,
    @SerializedName("total_page")
    private val totalPage: Int = 0,
    @SerializedName("links")
    val links: PaginationLinksResponse? = null
)

/*
 * Loads the region tree from "/meta/regions" and maps it to Region models. The body of a Success
 * result is read as a JSON string. Its top-level "data" array is parsed element by element into
 * nested RegionDto objects with Gson, and each DTO then converts itself recursively. A Failure, a
 * null body or any parse error yields an empty list instead of an error.
 */
package com.pritalix.android.data.repository.region

import com.pritalix.android.data.model.Region
import com.google.gson.JsonParser
import com.google.gson.annotations.SerializedName
import network.ApiResult
import network.ApiService2
import app.network2.DateGsonProvider

class RegionRepositoryImpl(
    private val apiService: ApiService2,
) : RegionRepository {
    data class RegionDto(
        @SerializedName("id") private val id: String?,
        @SerializedName("name") private val name: String?,
        @SerializedName("depth") private val depth: Int?,
        @SerializedName("parent_id") private val parent_id: String?,
        @SerializedName("subcategories") private val subcategories: List<RegionDto>?,
    ) {
        /**
         * A null id or name becomes an empty string, and null subcategories become no sub-regions;
         * depth and parent_id are dropped.
         */
        fun toRegion(): Region =
            Region(
                id = id.orEmpty(),
                name = name.orEmpty(),
                subRegions = subcategories?.map { it.toRegion() }.orEmpty(),
            )
    }

    override suspend fun getRegions(): List<Region> {

        val response = apiService.get("/meta/regions")

        val json = when (response) {
            is ApiResult.Success -> response.data as String?
            is ApiResult.Failure -> return emptyList()
        }

        val regionDtos = json?.let {
            DateGsonProvider().gson.run {
                try {
                    JsonParser.parseString(it).asJsonObject
                        .get("data")
                        .asJsonArray
                        .map { elem ->
                            fromJson(elem, RegionDto::class.java)
                        }
                } catch (e: Exception) {
                    // One malformed element or a missing "data" key empties the whole list.
                    emptyList()
                }
            }
        } ?: emptyList()

        return regionDtos.map { it.toRegion() }
    }
}

/*
 * Gson model holding a type string and a count, mapped into a CalraTorEntity.
 */
package app.remote

import app.mapper.DtoMapper
import com.google.gson.annotations.SerializedName
import calrator.CalraTorEntity

data class CalraTorResponse(
    @SerializedName("type")
    private val type: String? = null,

    @SerializedName("count")
    private val count: Int? = null
) : DtoMapper<CalraTorEntity> {
    /**
     * Both fields pass through unchanged, so an absent key reaches the entity as null.
     */
    override fun toModel(): CalraTorEntity {
        return CalraTorEntity(type, count)
    }
}

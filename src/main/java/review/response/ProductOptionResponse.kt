/*
 * Reads a product option's name, option type and discounted price into private fields. These are
 * visible only through toModel, which copies each one unchanged, nulls included, into an
 * EventOptionEntity.
 */
package review.response

import app.entity.EventOptionEntity
import app.mapper.DtoMapper
import com.google.gson.annotations.SerializedName

class ProductOptionResponse : DtoMapper<EventOptionEntity> {

    @SerializedName("name")
    private var name: String? = null

    @SerializedName("option_type")
    private var optionType: Int? = null

    @SerializedName("discounted_price")
    private var discountedPrice: Int? = null

    override fun toModel(): EventOptionEntity {
        return EventOptionEntity(
            name = this.name,
            optionType = this.optionType,
            discountedPrice = this.discountedPrice
        )
    }
}

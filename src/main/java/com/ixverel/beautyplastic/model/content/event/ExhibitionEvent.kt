/*
 * Models one event shown inside an exhibition, with price, discount and hospital details that Gson
 * reads from JSON. getLayoutId asks RemoteConfigManager for the Hackle A/B variation on the
 * Exhibition key on every call. Variation.A gets the original cell layout, and every other
 * variation gets the B layout. isEqualTo compares the content fields but leaves out region, and
 * equals and hashCode defer to Model.
 */
package com.ixverel.beautyplastic.model.content.event

import com.google.gson.annotations.SerializedName
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.manager.RemoteConfigManager
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.ModelLayoutBindable

import io.hackle.sdk.common.Variation

data class ExhibitionEvent(
    val name : String,
    @SerializedName("image_url")
    val imageUrl : String,
    val price : Long,
    @SerializedName("discount_rate")
    val discountRate : Int,
    @SerializedName("location_name")
    val region : String? = null,
    @SerializedName("hospital_name")
    val hospitalName : String
) : Model(), ModelLayoutBindable{

    override fun getLayoutId(): Int =
        when(RemoteConfigManager.getHackleABTestVariation(RemoteConfigManager.HackleABTestKey.Exhibition)){
            Variation.A -> R.layout.viewholder_exhibition_event_cell
            else -> R.layout.viewholder_exhibition_event_cell_b
        }

    override fun isEqualTo(model: Model?): Boolean {
        return super.isEqualTo(model) && model is ExhibitionEvent &&
                name == model.name &&
                imageUrl == model.imageUrl &&
                price == model.price &&
                discountRate == model.discountRate &&
                hospitalName == model.hospitalName
    }

    /**
     * As in ExhibitionB, identity comes from Model rather than from the data-class fields.
     */
    override fun equals(other: Any?): Boolean {
        return super.equals(other)
    }

    override fun hashCode(): Int {
        return super.hashCode()
    }
}

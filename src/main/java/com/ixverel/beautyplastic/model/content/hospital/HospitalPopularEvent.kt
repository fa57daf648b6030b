/*
 * A popular-event entry that Gson fills from JSON keys and that draws itself through a Compose
 * item component. At construction it enables its impression context and reports impressions with a
 * fixed category and object type, keyed by the event id.
 */
package com.ixverel.beautyplastic.model.content.hospital

import androidx.compose.runtime.Composable
import com.google.gson.annotations.SerializedName
import com.ixverel.beautyplastic.compose.component.item.HospitalPopularEventItemComponent
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.ModelComposable
import impressions.DiffItem
import impressions.UblImpressionContext

/**
 * Every constructor parameter has a default, so Kotlin emits a no-argument constructor, and JSON
 * keys that are absent keep these defaults.
 */
data class HospitalPopularEvent(
    @SerializedName("banner_id")
    val bannerId: Int = 0,
    @SerializedName("event_id")
    val eventId: Int = 0,
    @SerializedName("name")
    val name: String = "",
    @SerializedName("image")
    val image: String? = null,
    @SerializedName("price")
    val price: Int = 0,
    @SerializedName("discount_price")
    val discountPrice: Int = 0,
) : Model(), ModelComposable, DiffItem {

    init {
       // Kotlin runs initializers in declaration order, so this runs before the two private
       // properties below are assigned.
       setUblImpressionContext(UblImpressionContext(isDisabled = false))
    }
    private val ublImpressionCategory = "event_impression"

    private val ublImpressionObjectType = "event"

    override fun getImpressionObjectType(): String = ublImpressionObjectType
    override val impressionCategory: String get() = ublImpressionCategory

    /**
     * An entry without event_id gets the default 0, so its id is the string "0".
     */
    override fun objectId(): String = eventId.toString()

    @Composable
    override fun ComposeModel() {
        HospitalPopularEventItemComponent(this)
    }
}
